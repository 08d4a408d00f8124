/*
 * Builds the three profile card views, one for each category_type_id from 1 to 3, from a
 * MyQcardListBean reply. Each builder inflates its own layout and picks the first list entry of
 * its category. It then fills the avatar, name, quoted self-introduction and three detail fields,
 * and makes the card's main button open IQcardActivity for that entry. The three methods differ
 * only in layout, matched category and the order of their lookups.
 */
package com.tf.chatforum.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.MyQcardListBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewFactory {

    /**
     * Card for category 1. The list must contain an entry with category_type_id 1; otherwise data
     * stays null and getId throws a NullPointerException.
     */
    public static View getView1(final Context context, MyQcardListBean qcardListBean) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the layout's root layout_* attributes are not applied, so the caller
        // sets the size when adding the view.
        final View itemView = inflater.inflate(R.layout.q_card_1, null);
        MyQcardListBean.DataBean data = null;
        // Stops at the first match, so with duplicate entries of one category only the earliest is
        // shown.
        for (int i = 0; i < qcardListBean.getData().size(); i++) {
            if (qcardListBean.getData().get(i).getCategory_type_id() == 1) {
                data = qcardListBean.getData().get(i);
                break;
            }
        }
        // Copied into a final local so the click listener can capture the id.
        final int qcardId = data.getId();
        itemView.findViewById(R.id.ll_btn_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, IQcardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", qcardId);
                // The detail screen gets the card id with category_type_id and fans_id both fixed
                // at 0, whichever card was tapped.
                bundle.putInt("category_type_id", 0);
                bundle.putInt("fans_id", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //头像
        CircleImageView avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        GlideUtil.ImageLoad(context, data.getAvatar(), avatar);
        //所属机构
        TextView belong_org = (TextView) itemView.findViewById(R.id.tv_belong_org);
        //文化程度
        TextView education = (TextView) itemView.findViewById(R.id.tv_education);
        //主要研究方向
        TextView main_research = (TextView) itemView.findViewById(R.id.tv_main_research);
        //姓名
        TextView realname = (TextView) itemView.findViewById(R.id.tv_realname);
        realname.setText(data.getRealname());
        //自我介绍
        TextView sub_content = (TextView) itemView.findViewById(R.id.sub_content);
        // The font is loaded from assets again on every call rather than cached.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansongti.otf");
        sub_content.setTypeface(typeFace);
        // The text is wrapped in quotation marks; a null introduction is shown as the word null
        // between them.
        sub_content.setText("“ " + data.getSub_content() + " ”");
        // Each detail field falls back to the same fixed placeholder text when the value is null
        // or empty.
        if (!TextUtils.isEmpty(data.getBelong_org())) {
            belong_org.setText(data.getBelong_org());
        } else {
            belong_org.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getEducation())) {
            education.setText(data.getEducation());
        } else {
            education.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getMain_research())) {
            main_research.setText(data.getMain_research());
        } else {
            main_research.setText("暂未设置");
        }
        return itemView;
    }

    /**
     * Card for category 2, built the same way as getView1 from layout q_card_2, with the same
     * requirement that a matching entry exists.
     */
    public static View getView2(final Context context, MyQcardListBean qcardListBean) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View itemView = inflater.inflate(R.layout.q_card_2, null);
        MyQcardListBean.DataBean data = null;
        for (int i = 0; i < qcardListBean.getData().size(); i++) {
            if (qcardListBean.getData().get(i).getCategory_type_id() == 2) {
                data = qcardListBean.getData().get(i);
                break;
            }
        }
        final int qcardId = data.getId();
        itemView.findViewById(R.id.ll_btn_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, IQcardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", qcardId);
                bundle.putInt("category_type_id", 0);
                bundle.putInt("fans_id", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //所属机构
        TextView belong_org = (TextView) itemView.findViewById(R.id.tv_belong_org);
        //文化程度
        TextView education = (TextView) itemView.findViewById(R.id.tv_education);
        //主要研究方向
        TextView main_research = (TextView) itemView.findViewById(R.id.tv_main_research);
        //头像
        CircleImageView avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        GlideUtil.ImageLoad(context, data.getAvatar(), avatar);
        //自我介绍
        TextView sub_content = (TextView) itemView.findViewById(R.id.sub_content);
        //姓名
        TextView realname = (TextView) itemView.findViewById(R.id.tv_realname);
        realname.setText(data.getRealname());
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansongti.otf");
        sub_content.setTypeface(typeFace);
        sub_content.setText("“ " + data.getSub_content() + " ”");
        if (!TextUtils.isEmpty(data.getBelong_org())) {
            belong_org.setText(data.getBelong_org());
        } else {
            belong_org.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getEducation())) {
            education.setText(data.getEducation());
        } else {
            education.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getMain_research())) {
            main_research.setText(data.getMain_research());
        } else {
            main_research.setText("暂未设置");
        }
        return itemView;
    }

    /**
     * Card for category 3 from layout q_card_3; it also needs a matching entry, or getId fails on
     * null.
     */
    public static View getView3(final Context context, MyQcardListBean qcardListBean) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View itemView = inflater.inflate(R.layout.q_card_3, null);
        MyQcardListBean.DataBean data = null;
        for (int i = 0; i < qcardListBean.getData().size(); i++) {
            if (qcardListBean.getData().get(i).getCategory_type_id() == 3) {
                data = qcardListBean.getData().get(i);
                break;
            }
        }
        final int qcardId = data.getId();
        itemView.findViewById(R.id.ll_btn_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, IQcardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", qcardId);
                bundle.putInt("category_type_id", 0);
                bundle.putInt("fans_id", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //姓名
        TextView realname = (TextView) itemView.findViewById(R.id.tv_realname);
        realname.setText(data.getRealname());
        //所属机构
        TextView belong_org = (TextView) itemView.findViewById(R.id.tv_belong_org);
        //文化程度
        TextView education = (TextView) itemView.findViewById(R.id.tv_education);
        //主要研究方向
        TextView main_research = (TextView) itemView.findViewById(R.id.tv_main_research);
        //头像
        CircleImageView avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        GlideUtil.ImageLoad(context, data.getAvatar(), avatar);
        //自我介绍
        TextView sub_content = (TextView) itemView.findViewById(R.id.sub_content);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansongti.otf");
        sub_content.setTypeface(typeFace);
        sub_content.setText("“ " + data.getSub_content() + " ”");
        if (!TextUtils.isEmpty(data.getBelong_org())) {
            belong_org.setText(data.getBelong_org());
        } else {
            belong_org.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getEducation())) {
            education.setText(data.getEducation());
        } else {
            education.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(data.getMain_research())) {
            main_research.setText(data.getMain_research());
        } else {
            main_research.setText("暂未设置");
        }
        return itemView;
    }
}

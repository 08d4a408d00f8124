/*
 * Binds one market post into a list row. Up to three category tags are routed to fixed tag slots,
 * and a card-type icon is picked. The avatar and up to three post images are loaded rounded
 * through GlideUtil, then the text fields and role label are filled in. Each branch sets the
 * visibility of every view it controls, so a recycled row takes on only the current post's layout.
 * Avatar taps go to the adapter's child-click listener.
 */
package com.tf.chatforum.ui.market.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.util.List;

public class MarketListAdapter extends BaseQuickAdapter<MarketListBean.DataBeanX.DataBean,BaseViewHolder> {

    public MarketListAdapter(int layoutResId, List<MarketListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketListBean.DataBeanX.DataBean item) {
        helper.addOnClickListener(R.id.avatar);
        TextView tvQ1, tvQ2, tvQ3;
        tvQ1 = (TextView) helper.getView(R.id.tv_q1);
        tvQ2 = (TextView) helper.getView(R.id.tv_q2);
        tvQ3 = (TextView) helper.getView(R.id.tv_q3);
        LoggerUtils.e("aaa:" + item.getCategory_type_des());
        // A tag's slot follows its category id: id 1 goes to tv_q1, id 2 to tv_q2, and any other
        // id to tv_q3. With three tags they fill the slots in list order without checking ids.
        if (item.getCategory_type_des().size() == 3) {
            tvQ1.setVisibility(View.VISIBLE);
            tvQ1.setText(item.getCategory_type_des().get(0).getName());
            tvQ2.setVisibility(View.VISIBLE);
            tvQ2.setText(item.getCategory_type_des().get(1).getName());
            tvQ3.setVisibility(View.VISIBLE);
            tvQ3.setText(item.getCategory_type_des().get(2).getName());
        } else if (item.getCategory_type_des().size() == 2) {
            // With two tags and a first id of 1, that tag takes tv_q1. The second tag goes to
            // tv_q2 if its id is 2, otherwise to tv_q3. For example, ids 1 and 3 show tv_q1 and
            // tv_q3 and hide tv_q2. A first id other than 1 puts the two tags in tv_q2 and tv_q3
            // without checking ids.
            if (item.getCategory_type_des().get(0).getId() == 1) {
                tvQ1.setVisibility(View.VISIBLE);
                tvQ1.setText(item.getCategory_type_des().get(0).getName());
                if (item.getCategory_type_des().get(1).getId() == 2) {
                    tvQ2.setVisibility(View.VISIBLE);
                    tvQ2.setText(item.getCategory_type_des().get(1).getName());
                    tvQ3.setVisibility(View.GONE);
                } else {
                    tvQ2.setVisibility(View.GONE);
                    tvQ3.setVisibility(View.VISIBLE);
                    tvQ3.setText(item.getCategory_type_des().get(1).getName());
                }
            } else {
                tvQ1.setVisibility(View.GONE);
                tvQ2.setVisibility(View.VISIBLE);
                tvQ2.setText(item.getCategory_type_des().get(0).getName());
                tvQ3.setVisibility(View.VISIBLE);
                tvQ3.setText(item.getCategory_type_des().get(1).getName());
            }
        } else {
            // Any other list size lands here and reads element 0, so the list is expected to hold
            // at least one tag. That tag goes to the slot its id selects, and the other two slots
            // are hidden.
            if (item.getCategory_type_des().get(0).getId() == 1) {
                tvQ2.setVisibility(View.GONE);
                tvQ3.setVisibility(View.GONE);
                tvQ1.setVisibility(View.VISIBLE);
                tvQ1.setText(item.getCategory_type_des().get(0).getName());
            } else if (item.getCategory_type_des().get(0).getId() == 2) {
                tvQ1.setVisibility(View.GONE);
                tvQ3.setVisibility(View.GONE);
                tvQ2.setVisibility(View.VISIBLE);
                tvQ2.setText(item.getCategory_type_des().get(0).getName());
            } else {
                tvQ1.setVisibility(View.GONE);
                tvQ2.setVisibility(View.GONE);
                tvQ3.setVisibility(View.VISIBLE);
                tvQ3.setText(item.getCategory_type_des().get(0).getName());

            }
        }
        //用户头像
        GlideUtil.ImageFilletLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        //卡片图标
        ImageView imgType = helper.getView(R.id.img_type);
        // Types 1 and 2 have their own icons. Every other value falls back to the third icon.
        if (item.getMain_card_type() == 1) {
            imgType.setImageResource(R.drawable.icon_type_1);
        } else if (item.getMain_card_type() == 2) {
            imgType.setImageResource(R.drawable.icon_type_2);
        } else {
            imgType.setImageResource(R.drawable.icon_type_3);
        }

        // Commas in the keywords become three spaces, so "a,b" reads "a   b". The answer count is
        // passed through String.valueOf because an int given to setText would be taken as a string
        // resource id.
        helper.setText(R.id.tv_username, item.getRealname()) //用户名
                .setText(R.id.tv_created_at_str, item.getCreated_at_str()) //创建时间
                .setText(R.id.tv_title, item.getTitle()) //标题
                .setText(R.id.tv_content, item.getContent()) //内容
                .setText(R.id.tv_keywords, item.getKeywords().replace(",", "   ")) //关键字
                .setText(R.id.tv_answer_count, String.valueOf(item.getAnswer_count())) ;//回复量

        // Only an exact match with this label shows tv_type_des_1. Any other value shows
        // tv_type_des_2, and the two labels are never both visible.
        if (item.getType_des().equals("需求者")) {
            helper.setGone(R.id.tv_type_des_1, true);
            helper.setGone(R.id.tv_type_des_2, false);
            helper.setText(R.id.tv_type_des_1, item.getType_des());
        } else {
            helper.setGone(R.id.tv_type_des_2, true);
            helper.setGone(R.id.tv_type_des_1, false);
            helper.setText(R.id.tv_type_des_2, item.getType_des());

        }
        // Three or more images fill the three-slot row ll_imgs and ignore any extras. Two images
        // use the same row with img_pic3 hidden. One image switches to the single-image layout
        // ll_imgs_2. A null or empty list hides both layouts.
        if (item.getImages_list() != null && item.getImages_list().size() > 0) {
            if (item.getImages_list().size() >= 3) {
                helper.setGone(R.id.ll_imgs, true);
                helper.setGone(R.id.ll_imgs_2, false);
                helper.setGone(R.id.img_pic3, true);
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(0), (ImageView) helper.getView(R.id.img_pic1));
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(1), (ImageView) helper.getView(R.id.img_pic2));
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(2), (ImageView) helper.getView(R.id.img_pic3));

            } else if (item.getImages_list().size() == 2) {
                helper.setGone(R.id.ll_imgs, true);
                helper.setGone(R.id.ll_imgs_2, false);
                helper.setGone(R.id.img_pic3, false);
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(0), (ImageView) helper.getView(R.id.img_pic1));
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(1), (ImageView) helper.getView(R.id.img_pic2));

            } else if (item.getImages_list().size() == 1) {
                helper.setGone(R.id.ll_imgs, false);
                helper.setGone(R.id.ll_imgs_2, true);
                GlideUtil.ImageFilletLoad(mContext, item.getImages_list().get(0), (ImageView) helper.getView(R.id.img_pic1_1));

            }
        } else {
            helper.setGone(R.id.ll_imgs, false);
            helper.setGone(R.id.ll_imgs_2, false);
        }
    }
}

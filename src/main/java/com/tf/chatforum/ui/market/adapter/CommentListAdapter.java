/*
 * Binds each comment item into a list row. The item's is_select flag drives a pair of check icons
 * and the content text color. The avatar is loaded rounded through GlideUtil, and the name,
 * content and time texts are filled in. The signM value passed at construction decides whether
 * unselected rows show the empty-check icon. A payload rebind marks one row as selected without
 * redrawing the whole row.
 */
package com.tf.chatforum.ui.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.market.bean.MarketCommentListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.util.List;

/**
 * 评价列表适配器
 */
public class CommentListAdapter extends BaseQuickAdapter<MarketCommentListBean.DataBeanX.DataBean,BaseViewHolder> {

     /**
      * Set once in the constructor and read on every bind. Any value above zero makes the
      * unselected icon visible.
      */
     int signM;

    public CommentListAdapter(int layoutResId, List<MarketCommentListBean.DataBeanX.DataBean> data, int signm) {
        super(layoutResId, data);
        signM=signm;
    }

    /**
     * setGone(id, true) shows a view and setGone(id, false) hides it (gone). With is_select 0,
     * signM 1 shows the empty icon, while signM 0 hides both icons. Every branch sets both icons
     * and the text color, so a recycled row never keeps the previous item's look.
     */
    @Override
    protected void convert(BaseViewHolder helper, MarketCommentListBean.DataBeanX.DataBean item) {
        LoggerUtils.e("是否自己："+signM);
        TextView tvContent = helper.getView(R.id.tv_content);
        if (signM >0){
            if (item.getIs_select() == 1) {
                helper.setGone(R.id.img_check_true, true);
                helper.setGone(R.id.img_check_fase, false);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.main_text));
            } else {
                helper.setGone(R.id.img_check_true, false);
                helper.setGone(R.id.img_check_fase, true);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.text_99));
            }
        }else {
            if (item.getIs_select() == 1) {
                helper.setGone(R.id.img_check_true, true);
                helper.setGone(R.id.img_check_fase, false);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.main_text));
            } else {
                helper.setGone(R.id.img_check_true, false);
                helper.setGone(R.id.img_check_fase, false);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.text_99));
            }
        }

        //用户头像
        GlideUtil.ImageFilletLoad(mContext, item.getFans_avatar(), (ImageView) helper.getView(R.id.img_head));

        helper.setText(R.id.tv_fans_name, item.getFans_name())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_create_time_str, item.getCreate_time_str());

        // Taps on the avatar and the check button go to the adapter's child-click listener, not
        // the row click.
        helper.addOnClickListener(R.id.img_head);
        helper.addOnClickListener(R.id.ll_btn_check);
    }

    /**
     * 重写该方法更新局部刷新
     * @param holder
     * @param position
     * @param payloads item中需要刷新的数据项的id组成的List，当notifyItemChanged绑定payloads时会收到此数据
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        //如果不需要局部刷新按照原来的方式 直接传如bindView 会进行整个item全部刷新
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Any non-empty payload is treated as "now selected". Its first element is only
            // logged. The row shows the check icon, hides the empty icon and switches to the main
            // text color.
            LoggerUtils.d("局部刷新的状态："+position+"数量:"+payloads.get(0));
            holder.setGone(R.id.img_check_true, true);
            holder.setGone(R.id.img_check_fase, false);
            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.main_text));
        }
    }
}

/*
 * BaseQuickAdapter for comment rows. A full bind through convert fills the avatar, name, text and
 * time, and setZan switches between two like buttons that share one count. After a like or unlike,
 * a CustCommentZanBean payload makes onBindViewHolder skip convert and update only those buttons.
 */
package com.tf.chatforum.ui.explore.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.explore.bean.CommentListBean;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.utils.GlideUtil;

import java.util.List;

/**
 * Comments under a post (IDetailsActivity). Same row layout as the market's CommentListAdapter,
 * with the answer markers hidden, a like button that shows its liked or unliked state and the
 * link to all replies.
 */
public class CommentListToAdapter extends BaseQuickAdapter<CommentListBean.DataBeanX.DataBean, BaseViewHolder> {

    public CommentListToAdapter(int layoutResId, @Nullable List<CommentListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBeanX.DataBean item) {
        GlideUtil.ImageFilletLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));
        // In this library setGone(id, false) hides a view and true shows it. So the two check
        // marks are hidden here and ll_content is shown.
        helper.setText(R.id.tv_fans_name, item.getrealname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_create_time_str, item.getCreate_time_str())
                .setGone(R.id.img_check_true, false)
                .setGone(R.id.img_check_fase, false)
                .setGone(R.id.ll_content, true);
        // Any is_like value other than 1 maps to sign 2, the unliked state.
        setZan(helper, item.getIs_like() == 1 ? 1 : 2, item.getLike_count());
        // These child clicks reach the adapter's item child click listener, where the caller tells
        // them apart by view id.
        helper.addOnClickListener(R.id.img_head)
                .addOnClickListener(R.id.ll_btn_comment_zan)
                .addOnClickListener(R.id.ll_btn_comment_zan_true)
                .addOnClickListener(R.id.ll_content)
                .addOnClickListener(R.id.tv_content);
    }

    /**
     * sign 1 shows the liked button, any other value the unliked one; both show the count.
     */
    private void setZan(BaseViewHolder helper, int sign, int count) {
        // Exactly one of the two buttons is visible: sign 1 shows ll_btn_comment_zan_true and
        // hides ll_btn_comment_zan. Both count texts are set, so a later switch needs no second
        // write.
        helper.setGone(R.id.ll_btn_comment_zan_true, sign == 1)
                .setGone(R.id.ll_btn_comment_zan, sign != 1)
                .setText(R.id.tv_comment_zan_count, String.valueOf(count))
                .setText(R.id.tv_comment_zan_count_true, String.valueOf(count));
    }

    /**
     * A CustCommentZanBean payload (after a like or unlike) refreshes only the like button.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it is cast to CustCommentZanBean; any other
            // payload type throws ClassCastException.
            CustCommentZanBean bean = (CustCommentZanBean) payloads.get(0);
            setZan(holder, bean.getSign(), bean.getCount());
        }
    }
}

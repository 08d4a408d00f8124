/*
 * Binds explore-feed posts into list rows, choosing one of two layouts per row: an image layout
 * when the post has a cover URL, and a text-only layout that uses the _n view ids otherwise.
 * convert does the full bind and registers the like buttons and the avatar as child clicks. The
 * payload form of onBindViewHolder takes a CustCommentZanBean and updates only the like button
 * pair and its count, so a like toggle can be shown through a partial refresh.
 */
package com.tf.chatforum.ui.explore.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.util.List;

/**
 * Each row holds both layout variants. In BaseQuickAdapter, setGone(id, true) shows a view and
 * setGone(id, false) sets it to GONE, so every bind hides one variant and shows the other.
 */
public class MainIndexAdapter extends BaseQuickAdapter<ExploreListBean.DataBeanX.DataBean, BaseViewHolder> {
    public MainIndexAdapter(int layoutResId, List<ExploreListBean.DataBeanX.DataBean
            > data) {
        super(layoutResId, data);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a post with no cover at all goes to the
     * text-only branch. Both branches write the same fields, each into its own view ids.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExploreListBean.DataBeanX.DataBean item) {
        //如果为空的话设置没有图的版式
        if (!TextUtils.isEmpty(item.getCover_url())) {
            // Image layout: show l_img_yes and hide l_img_no. The like count is first written to
            // the unliked counter and is written again below according to the like state.
            helper.setGone(R.id.l_img_yes, true);
            helper.setGone(R.id.l_img_no, false);
            helper.setText(R.id.username, item.getRealname())
                    .setText(R.id.create_time_str, item.getCreate_time_str())
                    .setText(R.id.title, item.getTitle())
                    .setText(R.id.content, item.getContent())
                    .setText(R.id.keywords, item.getKeywords())
                    .setText(R.id.like_count, String.valueOf(item.getLike_count()))
                    .setText(R.id.comment_count, String.valueOf(item.getComment_count()));
            // An empty body hides the content view instead of leaving a blank line in the row.
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.content, false);
            } else {
                helper.setGone(R.id.content, true);
            }
            //图片加载
            GlideUtil.ImageLoad(mContext, item.getCover_url(), helper.getView(R.id.cover_url));
            //头像加载
            GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            //点击事件的绑定
            helper.addOnClickListener(R.id.ll_btn_zan);
            // Both like buttons and the avatar are registered, so a tap on either the liked or the
            // unliked button reaches the adapter's item-child click listener.
            helper.addOnClickListener(R.id.ll_btn_zan_);
            helper.addOnClickListener(R.id.avatar);
            // is_like 0 means not liked: ll_btn_zan is shown with like_count. Any other value
            // shows ll_btn_zan_ and writes the count into like_count_. After each bind exactly one
            // button of the pair is visible.
            if (item.getIs_like() == 0) {//没有收藏
                helper.setGone(R.id.ll_btn_zan, true);
                helper.setGone(R.id.ll_btn_zan_, false);
                helper.setText(R.id.like_count, String.valueOf(item.getLike_count()));
            } else {
                helper.setGone(R.id.ll_btn_zan, false);
                helper.setGone(R.id.ll_btn_zan_, true);
                helper.setText(R.id.like_count_, String.valueOf(item.getLike_count()));
            }

        } else {
            // Text-only layout: the same data goes into the _n ids, and only the avatar is loaded
            // as an image.
            helper.setGone(R.id.l_img_yes, false);
            helper.setGone(R.id.l_img_no, true);
            helper.setText(R.id.username_n, item.getRealname())
                    .setText(R.id.create_time_str_n, item.getCreate_time_str())
                    .setText(R.id.title_n, item.getTitle())
                    .setText(R.id.content_n, item.getContent())
                    .setText(R.id.keywords_n, item.getKeywords())
                    .setText(R.id.like_count_n, String.valueOf(item.getLike_count()))
                    .setText(R.id.comment_count_n, String.valueOf(item.getComment_count()));
            GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id
                    .avatar_n));
            // Same rule as the image branch: an empty body hides content_n.
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.content_n, false);
            } else {
                helper.setGone(R.id.content_n, true);
            }
            //判断是否已经收藏
            if (item.getIs_like() == 0) {//没有收藏
                // Same like-state rule as the image branch, using the ll_btn_zan_n / ll_btn_zan_n_
                // pair and their counters.
                helper.setGone(R.id.ll_btn_zan_n, true);
                helper.setGone(R.id.ll_btn_zan_n_, false);
                helper.setText(R.id.like_count_n, String.valueOf(item.getLike_count()));
            } else {
                helper.setGone(R.id.ll_btn_zan_n, false);
                helper.setGone(R.id.ll_btn_zan_n_, true);
                helper.setText(R.id.like_count_n_, String.valueOf(item.getLike_count()));
            }
            // Registered after the like state is set, so taps on both buttons and the avatar reach
            // the child click listener.
            helper.addOnClickListener(R.id.ll_btn_zan_n);
            helper.addOnClickListener(R.id.ll_btn_zan_n_);
            helper.addOnClickListener(R.id.avatar_n);
        }
    }

    /**
     * An empty payload list falls back to the two-argument bind. Otherwise only the first payload
     * is read, and it must be a CustCommentZanBean or the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position,
            List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CustCommentZanBean obj = (CustCommentZanBean) payloads.get(0);
            LoggerUtils.d("局部刷新的状态：" + obj.getSign() + "数量:" +
                    obj.getCount() + "有图无图标识:" + obj.getSignSize());
            //sign 为 1 时显示已点赞状态
            if (obj.getSign() == 1) {
                // signSize picks which layout's controls to change: 1 means the image layout, any
                // other value the text-only one. It has to match the layout the row was bound
                // with, because the other pair is hidden. Example: sign 1, signSize 0, count 5
                // hides ll_btn_zan_n, shows ll_btn_zan_n_ and sets like_count_n_ to "5".
                if (obj.getSignSize() == 1) {//有图
                    holder.setGone(R.id.ll_btn_zan, false);
                    holder.setGone(R.id.ll_btn_zan_, true);
                    holder.setText(R.id.like_count_, String.valueOf(obj.getCount()));
                } else {
                    holder.setGone(R.id.ll_btn_zan_n, false);
                    holder.setGone(R.id.ll_btn_zan_n_, true);
                    holder.setText(R.id.like_count_n_, String.valueOf(obj.getCount()));
                }
            } else {
                // A sign other than 1 restores the unliked button and writes the count into its
                // plain counter.
                if (obj.getSignSize() == 1) {//有图
                    holder.setGone(R.id.ll_btn_zan, true);
                    holder.setGone(R.id.ll_btn_zan_, false);
                    holder.setText(R.id.like_count, String.valueOf(obj.getCount()));
                } else {
                    holder.setGone(R.id.ll_btn_zan_n, true);
                    holder.setGone(R.id.ll_btn_zan_n_, false);
                    holder.setText(R.id.like_count_n, String.valueOf(obj.getCount()));
                }
            }
        }
    }


}

/*
 * Binds each paper item to the caller's row layout: the text always, and the image only when the
 * item has an image URL.
 */
package com.tf.chatforum.ui.news.fragment.qcard.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.utils.GlideUtil;

import java.util.List;

/**
 * Paper rows of a Q-card, bound as ListQ1Adapter binds them in the profile wizard: the image row
 * is hidden when the paper has no image.
 */
public class PaperAdapter extends BaseQuickAdapter<CardDetailsBean.DataBean.PaperBean, BaseViewHolder> {

    public PaperAdapter(int layoutResId, @Nullable List<CardDetailsBean.DataBean.PaperBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetailsBean.DataBean.PaperBean item) {
        // Null and empty URLs both count as no image, since TextUtils.isEmpty covers both.
        boolean hasImage = !TextUtils.isEmpty(item.getImages_url());
        // setGone with true keeps the image visible and with false removes it from layout, so rows
        // without an image collapse.
        helper.setGone(R.id.img_item, hasImage)
                .setText(R.id.tv_title_item, item.getContent());
        if (hasImage) {
            // Loads only for rows that show the image; a recycled row that is now hidden keeps its
            // old bitmap but stays gone.
            GlideUtil.ImageBannerLoad(mContext, item.getImages_url(), (ImageView) helper.getView(R.id.img_item));
        }
    }
}

/*
 * Renders each string item as a picture by handing it to GlideUtil.ImageFilletLoad together with
 * the row's img_pic view.
 */
package com.tf.chatforum.ui.main.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.utils.GlideUtil;

import java.util.List;

public class PicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicsAdapter( int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.ImageFilletLoad(mContext,item, (ImageView) helper.getView(R.id.img_pic));
    }
}

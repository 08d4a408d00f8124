/*
 * Loads each image URL in the list into the row's img_pic view with GlideUtil's rounded loader.
 * The rows have no text or click wiring.
 */
package com.tf.chatforum.ui.market.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.utils.GlideUtil;

import java.util.List;

public class PisListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PisListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.ImageFilletLoad(mContext, item, (ImageView) helper.getView(R.id.img_pic));
    }
}

/*
 * Fills each row with the item's content text and its get_year text, chaining both setText calls
 * on the same holder.
 */
package com.tf.chatforum.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.UpJsonTextBean;

import java.util.List;

public class ListQ2Adapter extends BaseQuickAdapter<UpJsonTextBean, BaseViewHolder> {

    /**
     * The layout passed here must contain the content and get_year views that convert writes to.
     */
    public ListQ2Adapter(int layoutResId, @Nullable List<UpJsonTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpJsonTextBean item) {
        helper.setText(R.id.content,item.getContent())
                .setText(R.id.get_year,item.getGet_year());
    }
}

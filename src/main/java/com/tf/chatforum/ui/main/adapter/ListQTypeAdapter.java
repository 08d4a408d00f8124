/*
 * Shows one text per row: the item's main_research value goes into the title view, and its id is
 * not displayed.
 */
package com.tf.chatforum.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.UpJsonResearchBean;

import java.util.List;

public class ListQTypeAdapter extends BaseQuickAdapter<UpJsonResearchBean, BaseViewHolder> {
    /**
     * The layout id must provide a tv_title_item view for convert to write into.
     */
    public ListQTypeAdapter(int layoutResId, @Nullable List<UpJsonResearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpJsonResearchBean item) {
            helper.setText(R.id.tv_title_item,item.getMain_research());
    }
}

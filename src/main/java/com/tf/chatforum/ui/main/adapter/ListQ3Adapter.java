/*
 * Binds each item's title, organisation name, start date and end date strings into four text views
 * of the row layout. The dates are shown exactly as the bean holds them, with no parsing or
 * formatting.
 */
package com.tf.chatforum.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.UpJsonTextDateBean;

import java.util.List;

public class ListQ3Adapter extends BaseQuickAdapter<UpJsonTextDateBean, BaseViewHolder> {

    public ListQ3Adapter(int layoutResId, @Nullable List<UpJsonTextDateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpJsonTextDateBean item) {
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.org_name,item.getOrg_name())
                .setText(R.id.start_date,item.getStart_date())
                .setText(R.id.end_date,item.getEnd_date());
    }
}

/*
 * Binds each honour item of a card to a row layout chosen by the caller, filling in its title and
 * date text.
 */
package com.tf.chatforum.ui.news.fragment.qcard.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;

import java.util.List;

/**
 * Honour rows of a Q-card, bound as ListQ2Adapter binds them in the profile wizard.
 */
public class HonorAdapter extends BaseQuickAdapter<CardDetailsBean.DataBean.HonorBean, BaseViewHolder> {

    /**
     * The layout must contain views with the ids content and get_year, or convert fails when it
     * sets their text.
     */
    public HonorAdapter(int layoutResId, @Nullable List<CardDetailsBean.DataBean.HonorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetailsBean.DataBean.HonorBean item) {
        // A null title or date leaves the view showing empty text rather than failing.
        helper.setText(R.id.content, item.getTitle())
                .setText(R.id.get_year, item.getGet_date());
    }
}

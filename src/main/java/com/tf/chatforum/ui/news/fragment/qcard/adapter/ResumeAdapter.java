/*
 * Binds each resume entry to the caller's row layout: title, organisation, start date and end
 * date, each into its own text view.
 */
package com.tf.chatforum.ui.news.fragment.qcard.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;

import java.util.List;

/**
 * Resume rows of a Q-card, bound as ListQ3Adapter binds them in the profile wizard.
 */
public class ResumeAdapter extends BaseQuickAdapter<CardDetailsBean.DataBean.ResumeBean, BaseViewHolder> {

    /**
     * The layout must contain views with the ids title, org_name, start_date and end_date.
     */
    public ResumeAdapter(int layoutResId, @Nullable List<CardDetailsBean.DataBean.ResumeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetailsBean.DataBean.ResumeBean item) {
        // Dates are shown as the strings the bean holds; nothing here formats or checks them, and
        // a null value shows as empty.
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.org_name, item.getOrg_name())
                .setText(R.id.start_date, item.getStart_date())
                .setText(R.id.end_date, item.getEnd_date());
    }
}

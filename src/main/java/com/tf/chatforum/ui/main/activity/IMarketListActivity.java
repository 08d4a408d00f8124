/*
 * Shows two tabs, one per title in mList, each backed by an IMarketListFragment created with its
 * tab index and paged through a ViewPager linked to a SlidingTabLayout. The screen has no
 * presenter, and its tab selection callbacks take no action.
 */
package com.tf.chatforum.ui.main.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.ui.adapter.PagerAdapter;
import com.tf.chatforum.ui.main.fragment.IMarketListFragment;

import java.util.ArrayList;
import java.util.List;

public class IMarketListActivity extends IBaseActivity implements OnTabSelectListener {
    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_type)
    ViewPager vpType;

    List<String> mList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    PagerAdapter mAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("我的市集");

        // Titles must be filled before the loop, since the fragment count and order follow mList;
        // index 0 is the first title.
        AddTitleListData();
        for (int i = 0; i < mList.size(); i++) {
            mFragments.add(IMarketListFragment.getInstance(i));
        }
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, mFragments);
        vpType.setAdapter(mAdapter);
        // With two titles the limit is 1, so both pages stay in memory when switching tabs.
        vpType.setOffscreenPageLimit(mList.size() - 1);
        slitab.setViewPager(vpType);
        slitab.setOnTabSelectListener(this);
        slitab.setCurrentTab(0);

    }

    private void AddTitleListData() {
        mList.clear();
        mList.add("我应答的");
        mList.add("我发布的");
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_markets;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}

/*
 * Shows the user's collections as two swipeable tabs, a market list and an explore list. A
 * ViewPager holds the pages and is linked to a SlidingTabLayout. The adapter pairs titles in mList
 * with fragments in mFragments by index, so both lists must match in length and order.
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
import com.tf.chatforum.ui.main.fragment.ICollectionExploreListFragment;
import com.tf.chatforum.ui.main.fragment.ICollectionMarketListFragment;

import java.util.ArrayList;
import java.util.List;

public class ICollectionListActivity extends IBaseActivity implements OnTabSelectListener {

    List<String> mList = new ArrayList<>();
    PagerAdapter mAdapter;
    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_type)
    ViewPager vpType;

    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_markets;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("我的收藏");
        // Titles are filled before the adapter is built, so index 0 pairs with the market fragment
        // and index 1 with the explore fragment.
        AddTitleListData();
        mFragments.add(ICollectionMarketListFragment.getInstance(1));
        mFragments.add(ICollectionExploreListFragment.getInstance(2));
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, mFragments);
        vpType.setAdapter(mAdapter);
        // With two titles this gives a limit of 1, so both pages are kept alive while the other is
        // shown.
        vpType.setOffscreenPageLimit(mList.size() - 1);
        slitab.setViewPager(vpType);
        slitab.setOnTabSelectListener(this);
        slitab.setCurrentTab(0);
    }

    private void AddTitleListData() {
        // Clearing first keeps a repeated call from doubling the titles.
        mList.clear();
        mList.add("集市");
        mList.add("探索");
    }

    /**
     * Left empty because setViewPager already links tab clicks to page changes.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}

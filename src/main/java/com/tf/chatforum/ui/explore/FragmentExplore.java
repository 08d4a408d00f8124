/*
 * Explore screen fragment. initView binds the views, fills three placeholder titles and asks the
 * presenter for the navigation types. On success it builds three pages in an order picked by the
 * response, wires a PagerAdapter to the ViewPager and the tab strip, and posts the response on the
 * RxBus so other subscribers get the same data. Error codes show a toast, and a re-login code also
 * sends the user to the login screen. The list and like/unlike callbacks are empty here.
 */
package com.tf.chatforum.ui.explore;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.adapter.PagerAdapter;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.explore.fragment.FragmentArtQ2;
import com.tf.chatforum.ui.explore.fragment.FragmentInternetQ3;
import com.tf.chatforum.ui.explore.fragment.FragmentScienceQ1;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentExplore extends LazyFragment<FragmentExploreView, FragmentExplorePresenter> implements FragmentExploreView, OnTabSelectListener {
    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_type)
    ViewPager vpType;
    /**
     * Tab titles, shared with the adapter; they must be filled before onNavTypeSuccess builds the
     * adapter.
     */
    List<String> mList = new ArrayList<>();
    PagerAdapter mAdapter;
    /**
     * Pages handed to the adapter; they are rebuilt on each nav-type success.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private boolean mIsChanged = false;
    private static final int FIRST_ITEM_INDEX = 1;
    private static final int POINT_LENGTH = 3;
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;

    @Override
    protected FragmentExplorePresenter createPresenter() {
        return new FragmentExplorePresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores;
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Fills slitab and vpType through FragmentExplore_ViewBinding, so this must run before
        // anything touches those views.
        ButterKnife.bind(this, view);
        // Titles go in before the request, so they are ready when the response builds the adapter.
        AddTitleListData();
        // The presenter sends this time string and signs it as well.
        mPresenter.onNavTypeData(TimeUtils.getTime10());
    }

    private void AddTitleListData() {
        mList.clear();
        mList.add("1");
        mList.add("2");
        mList.add("3");
    }


    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        // Shows the server message first, then opens the login screen again.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {
        // The first nav entry's id only rotates the page order. 1 gives Science, Art, Internet; 2
        // gives Art, Internet, Science; anything else gives Internet, Science, Art. Titles stay
        // "1", "2", "3" in every case. The data list must be non-empty. mFragments is cleared
        // first, so a repeated success still yields three pages.
        mFragments.clear();
        if (bean.getData().get(0).getId() == 1) {
            mFragments.add(FragmentScienceQ1.getInstance());
            mFragments.add(FragmentArtQ2.getInstance());
            mFragments.add(FragmentInternetQ3.getInstance());
        } else if (bean.getData().get(0).getId() == 2) {
            mFragments.add(FragmentArtQ2.getInstance());
            mFragments.add(FragmentInternetQ3.getInstance());
            mFragments.add(FragmentScienceQ1.getInstance());
        } else {
            mFragments.add(FragmentInternetQ3.getInstance());
            mFragments.add(FragmentScienceQ1.getInstance());
            mFragments.add(FragmentArtQ2.getInstance());
        }
        // A new adapter is built on every success, fed the same title and fragment lists.
        mAdapter = new PagerAdapter(getChildFragmentManager(),mList,mFragments);
        vpType.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page alive while the user swipes.
        vpType.setOffscreenPageLimit(3);

        // Runs after setAdapter, so the tabs are built from the adapter's titles.
        slitab.setViewPager(vpType);
        slitab.setOnTabSelectListener(this);
        // Passes the whole nav response on with id 203 and sign 203, letting subscribers read the
        // categories without requesting them again.
        RxBus.getDefault().post(new RxBusBean(203,203,bean));
    }

    @Override
    public void onNavTypeListSuccess(ExploreListBean bean) {

    }

    @Override
    public void onZanTrueSuccess(ZanBean bean) {

    }

    @Override
    public void onZanFalseSuccess(ZanBean bean) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}

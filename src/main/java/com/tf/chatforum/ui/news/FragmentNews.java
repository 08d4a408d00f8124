/*
 * Hosts a two-tab ViewPager. Tab titles and the two list fragments are built in matching order,
 * wired into a PagerAdapter and a SlidingTabLayout, and the first tab is selected. An RxBus
 * subscription shows or clears a dot on the second tab. The left header button posts an RxBus
 * event, and the right one opens the contacts list activity.
 */
package com.tf.chatforum.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.adapter.PagerAdapter;
import com.tf.chatforum.ui.news.activity.IContactsListActivity;
import com.tf.chatforum.ui.news.fragment.INewsListFragment;
import com.tf.chatforum.ui.news.fragment.ISystemListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FragmentNews extends LazyFragment implements OnTabSelectListener {

    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_type)
    ViewPager vpType;

    /**
     * Titles are kept in the same order as mFragments. PagerAdapter pairs them by index, so title
     * 0 labels the first fragment.
     */
    List<String> mList=new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    PagerAdapter mAdapter;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Must run before slitab and vpType are used below, because those fields stay null until
        // bound.
        ButterKnife.bind(this,view);

        AddTitleListData();
        //创建对应的fragment并添加进集合
        mFragments.add(INewsListFragment.getInstance());
        mFragments.add(ISystemListFragment.getInstance());

        //设置Adapter
        mAdapter = new PagerAdapter(getChildFragmentManager(), mList, mFragments);
        vpType.setAdapter(mAdapter);
        // With two titles the limit is 1, so both pages stay alive and neither list fragment is
        // recreated when the user switches tabs.
        vpType.setOffscreenPageLimit(mList.size() - 1);
        //添加Tab
        slitab.setViewPager(vpType);
        slitab.setOnTabSelectListener(this);
        slitab.setCurrentTab(0);

        // Only events whose id and sign are both 201 are handled. The event object's string form
        // is parsed as an int: 1 shows a dot on tab index 1, and any other number hides that tab's
        // badge.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean bean) {
                        if (bean.getId() == 201 && bean.getSign()== 201) {
                            if (Integer.parseInt(bean.getObjBean().toString())==1) {
                                slitab.showDot(1);
                            } else {
                                slitab.hideMsg(1);
                            }
                        }
                    }
                });

    }

    private void AddTitleListData(){
        // Clearing first keeps exactly two titles even if initView runs again on the same
        // instance.
        mList.clear();
        mList.add("消息");
        mList.add("通知");
    }


    @OnClick({R.id.ll_btn_left, R.id.ll_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left:
                //广播
                RxBus.getDefault().post(new RxBusBean(200,200));
                break;
            case R.id.ll_btn_right:
                Bundle bundle =new Bundle();
                // The started activity reads sign = 1 from its extras.
                bundle.putInt("sign",1);
                $startActivity(IContactsListActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}

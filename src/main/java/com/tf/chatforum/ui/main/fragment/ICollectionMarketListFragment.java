/*
 * Shows a paged, pull-to-refresh list of collected market items for the type id given to
 * getInstance, and opens an item's detail screen on tap. initView sets up the list and refresh
 * callbacks, then requests page 1. getListData sends type, page and per_page to the presenter's
 * collection request, and replies are handled in onMarketListSuccess or onError. The inherited
 * pagehttp counter is advanced by load-more and decides whether a reply replaces the list or
 * extends it.
 */
package com.tf.chatforum.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.market.adapter.MarketListAdapter;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICollectionMarketListFragment extends LazyFragment<CollectionListView, CollectionListPresenter> implements CollectionListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View notDataView;
    MarketListAdapter mAdapter;
    List<MarketListBean.DataBeanX.DataBean> mList;
    private int mId;

    /**
     * Only the field is set; unlike the explore list, nothing is stored in the arguments and
     * initView reads none.
     */
    public static ICollectionMarketListFragment getInstance(int id) {
        ICollectionMarketListFragment sf = new ICollectionMarketListFragment();
        sf.mId = id;
        return sf;
    }

    @Override
    protected CollectionListPresenter createPresenter() {
        return new CollectionListPresenter();
    }


    @Override
    protected void onUserVisible() {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_market_list;
    }




    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        mList = new ArrayList<>();
        LinearLayoutManager layout = new LinearLayoutManager(getMe());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        layout.setSmoothScrollbarEnabled(true);
        layout.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layout);
        recyclerview.setNestedScrollingEnabled(false);
        // Uses MarketListAdapter with the collection row layout, inside the same
        // fragment_market_list layout as the explore list.
        mAdapter = new MarketListAdapter(R.layout.fragment_collection_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        // Shown only when page 1 returns no rows; tapping it triggers a refresh back to page 1.
        notDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(v1 -> refreshLayout.autoRefresh());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MarketListBean.DataBeanX.DataBean vo = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail screen receives the item's id as bazaar_id, together with signM 0.
            bundle.putInt("bazaar_id", vo.getId());
            bundle.putInt("signM", 0);
            $startActivity(IMarketDetailsActivity.class, bundle);
        });

        initRefreshLayout();
        pagehttp = 1;
        getListData();
    }

    /***
     * 初始化下拉刷新和上拉加载
     */
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            //刷新
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }

            //加载更多
            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so onMarketListSuccess and onError see the page
                // being loaded.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /***
     * pagehttp  页码
     * pageNum   一页条数
     */
    public void getListData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", mId);
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        // No loading flag is kept here, so onError treats every error the same way.
        mPresenter.onCollecttListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onZanFalseSuccess(ZanBean result) {

    }

    @Override
    public void onZanTrueSuccess(ZanBean result) {

    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // The page counter is replaced by the value RefreshHelper.finishFailed returns for the
        // failed page.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMarketListSuccess(MarketListBean result) {
        // Called before the data is applied, with the page that was requested.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // Page 1 replaces the list and shows the empty view when no rows come back, including when
        // data is null.
        if (pagehttp == 1) {
            if (result.getData() != null && result.getData().getData().size() > 0) {
                mAdapter.replaceData(result.getData().getData());
            } else {
                mAdapter.replaceData(result.getData() != null ? result.getData().getData() : new ArrayList<>());
                mAdapter.setEmptyView(notDataView);
            }

        } else {
            if (result.getData() != null && result.getData().getData().size() > 0) {
                mAdapter.addData(result.getData().getData());
            }
            // With last_page 4, the reply for page 4 ends load-more; page 1 replies are never
            // checked.
            if (result.getData() != null && result.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public void onExploreListSuccess(ExploreListBean result) {

    }
}

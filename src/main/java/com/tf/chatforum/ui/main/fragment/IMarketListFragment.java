/*
 * Shows one category of market listings as a paged vertical list with pull-to-refresh and
 * load-more. initView wires up the list, the empty view and item clicks, installs the refresh
 * listeners and asks for page one. getListData builds the query from mId and the inherited page
 * counter pagehttp, and the presenter replies through onMarketListSuccess, onError or
 * onReLoggedIn. pagehttp is the state these paths share: the listeners set it before each request,
 * and the result handler reads it to choose between replacing and appending rows.
 */
package com.tf.chatforum.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.main.adapter.PicsAdapter;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.market.adapter.MarketListAdapter;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.see.CompleteImageView;
import com.tf.chatforum.view.see.FileDownLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMarketListFragment extends LazyFragment<IMarketListView, IMarketListPresenter> implements IMarketListView {
    /**
     * Category index given at creation; requests send it as type mId + 1.
     */
    private int mId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MarketListAdapter mAdapter;
    /**
     * Backing list handed to the adapter, which then fills it through replaceData and addData.
     */
    List<MarketListBean.DataBeanX.DataBean> mList;

    /**
     * Set as the adapter's empty view when page one comes back empty; tapping it starts a refresh.
     */
    private View notDataView;

    /**
     * The index goes straight into the field, so getInstance(2) produces requests with type 3.
     */
    public static IMarketListFragment getInstance(int mId) {
        IMarketListFragment sf = new IMarketListFragment();
        sf.mId = mId;
        return sf;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected IMarketListPresenter createPresenter() {
        return new IMarketListPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_market_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new MarketListAdapter(R.layout.fragment_market_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // attaches this view itself when it becomes the empty view.
        notDataView = getLayoutInflater().inflate(
                R.layout.show_empty_view, (ViewGroup) recyclerview.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        // Opens the details screen with the tapped item's id as bazaar_id and signM fixed at 0.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MarketListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("bazaar_id", item.getId());
                bundle.putInt("signM", 0);
                $startActivity(IMarketDetailsActivity.class, bundle);
            }
        });
        // Listeners are installed before the first load, and pagehttp is reset so the opening
        // request asks for page 1.
        initRefreshLayout();
        pagehttp = 1;
        getListData();
    }

    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request is built, because getListData reads
                // pagehttp at call time.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Sends whatever pagehttp holds at the moment of the call, together with the inherited page
     * size pageNum.
     */
    public void getListData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Server types start at 1 while mId starts at 0: mId 0 sends type 1.
        hashMap.put("type", mId + 1);
        hashMap.put("page", pagehttp);
        hashMap.put("per_page", pageNum);
        // The timestamp is passed separately so the presenter can send it and also sign with it.
        mPresenter.onMarketListData(hashMap, TimeUtils.getTime10());
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onReLoggedIn(String msg) {
        // Shows the server message, then sends the user back to the login screen.
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        // pagehttp takes the page number that RefreshHelper.finishFailed returns for the failed
        // load.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    /**
     * Adapter of strings whose rows each hold a horizontal strip of pictures. convert fills the
     * strip with eight copies of one fixed image address, and a tap opens a full-screen viewer at
     * that picture.
     */
    class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            List<String> mListPics = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                mListPics.add("http://pic.sc.chinaz.com/files/pic/pic9/201911/zzpic21475.jpg");
            }
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_pics);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // This local mAdapter hides the fragment's field inside convert, and a new PicsAdapter
            // is made on each bind.
            PicsAdapter mAdapter = new PicsAdapter(R.layout.list_pic_item, mListPics);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String url = mListPics.get(position);
                    // mContext is cast to Activity, so this adapter must be created with an
                    // Activity context or the cast throws.
                    CompleteImageView completeImageView = new CompleteImageView((Activity) mContext,
                            new FileDownLoader());
                    completeImageView.setUrls(mListPics, position);
                    completeImageView.create();
                }
            });
        }
    }

    @Override
    public void onMarketListSuccess(MarketListBean data) {
        // The refresh state is ended first, using the current page, whatever the reply contains.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // Page 1 replaces all rows and any later page appends; both cases show the empty view only
        // after a page-1 reply.
        if (pagehttp == 1) {
            if (data.getData() != null && data.getData().getData().size() > 0) {   //有数据
                mAdapter.replaceData(data.getData().getData());
            } else {   //无数据
                // An empty list and a missing data block both leave the adapter with no rows, so
                // the empty view appears.
                if (data.getData() != null) {
                    mAdapter.replaceData(data.getData().getData());
                } else {
                    mAdapter.replaceData(new ArrayList<MarketListBean.DataBeanX.DataBean>());
                }
                mAdapter.setEmptyView(notDataView);
            }
        } else {//上拉加载
            if (data.getData() != null && data.getData().getData().size() > 0) {   //有数据
                mAdapter.addData(data.getData().getData());
            }
            // Load-more stops once the server's last page is reached: with last_page 3 and
            // pagehttp 3, no further pages are requested.
            if (data.getData() != null && data.getData().getPage().getLast_page() <= pagehttp) {//最后一页
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of explore posts for the type id given to getInstance, and
 * lets the user like or unlike a post in place. initView sets up the list, click handlers and
 * refresh callbacks, then requests page 1. getListData sends type, page and per_page to the
 * presenter, and its replies come back through onExploreListSuccess or onError. The inherited
 * pagehttp counter is advanced before a load-more request and rolled back when that request fails.
 * zanSgin and zanPosition carry the tapped row from the click handler to the like callbacks.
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
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.adapter.MainIndexAdapter;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICollectionExploreListFragment extends LazyFragment<CollectionListView, CollectionListPresenter> implements CollectionListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View notDataView;
    MainIndexAdapter mAdapter;
    List<ExploreListBean.DataBeanX.DataBean> mList;
    private int mId;
    /**
     * True from getListData until the list reply or its error arrives, so onError can tell a
     * failed list request from a failed like request and roll back the page only for the former.
     */
    private boolean mListLoading;

    /**
     * Stores the id both in the field and in the arguments under "type"; initView reads the
     * argument back, so the id survives when the system recreates the fragment from its arguments.
     */
    public static ICollectionExploreListFragment getInstance(int id) {
        ICollectionExploreListFragment sf = new ICollectionExploreListFragment();
        sf.mId = id;
        Bundle args = new Bundle();
        args.putInt("type", id);
        sf.setArguments(args);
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


    /**
     * Set by the last like tap and read in the like callbacks: 1 and 2 come from the ll_btn_zan
     * and ll_btn_zan_ views, 3 and 4 from ll_btn_zan_n and ll_btn_zan_n_.
     */
    int zanSgin;//1、3：点赞  2、4：取消点赞
    /**
     * Adapter position of the last tapped like button, -1 until the first tap; only the latest tap
     * is kept, so a reply updates the row tapped most recently.
     */
    int zanPosition = -1;

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            // Falls back to the field value when the argument is absent.
            mId = getArguments().getInt("type", mId);
        }
        mList = new ArrayList<>();
        LinearLayoutManager layout = new LinearLayoutManager(getMe());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        layout.setSmoothScrollbarEnabled(true);
        layout.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layout);
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        // Inflated against the list's parent for its layout params but not attached; it appears
        // only through setEmptyView when page 1 comes back empty, and tapping it starts a pull
        // refresh that reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(v1 -> refreshLayout.autoRefresh());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExploreListBean.DataBeanX.DataBean vo = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // For example, a post with two images sends sign 1 and one with an empty image list
            // sends 2; the detail screen always gets data_type 1 and signM 0.
            bundle.putInt("sign", (vo.getImages_list().size() > 0) ? 1 : 2);//1有图片进入判断  2没有图片
            bundle.putInt("dynamic_id", vo.getId());
            bundle.putInt("data_type", 1);
            bundle.putInt("signM", 0);
            $startActivity(IDetailsActivity.class, bundle);
        });

        //点赞和取消点赞
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExploreListBean.DataBeanX.DataBean vo = mAdapter.getItem(position);
            // Saved before the request so the success callback knows which row to update.
            zanPosition = position;
            int id = view.getId();
            switch (id) {
                case R.id.ll_btn_zan:   //点赞
                    zanSgin = 1;
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("dynamic_id", vo.getId());
                    map1.put("data_type", vo.getData_type());
                    // Likes and unlikes send the post's own data_type, while the detail screen
                    // opened on item click always gets 1.
                    mPresenter.onZanTrueData(map1, TimeUtils.getTime10());
                    break;
                case R.id.ll_btn_zan_:   //取消点赞
                    zanSgin = 2;
                    HashMap<String, Object> map2 = new HashMap<>();
                    map2.put("dynamic_id", vo.getId());
                    map2.put("data_type", vo.getData_type());
                    mPresenter.onZanFalseData(map2, TimeUtils.getTime10());
                    break;
                case R.id.ll_btn_zan_n: //点赞
                    zanSgin = 3;
                    HashMap<String, Object> map3 = new HashMap<>();
                    map3.put("dynamic_id", vo.getId());
                    map3.put("data_type", vo.getData_type());
                    mPresenter.onZanTrueData(map3, TimeUtils.getTime10());
                    break;
                case R.id.ll_btn_zan_n_: //取消点赞
                    zanSgin = 4;
                    HashMap<String, Object> map4 = new HashMap<>();
                    map4.put("dynamic_id", vo.getId());
                    map4.put("data_type", vo.getData_type());
                    mPresenter.onZanFalseData(map4, TimeUtils.getTime10());
                    break;
            }
        });

        initRefreshLayout();
        // The first request asks for page 1; load-more counts up from here.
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
                // The page advances before the request; onExploreListSuccess and onError read this
                // same counter to know which page the reply belongs to.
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
        // Marks a list request as in flight; both the success and the error path clear it.
        mListLoading = true;
        mPresenter.onExploreListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onZanFalseSuccess(ZanBean result) {
        // In the payload, the first value 2 marks an unlike, the second is the server's new like
        // count, and the third picks the button set, 1 for ll_btn_zan_ and 2 for ll_btn_zan_n_;
        // the payload form of notifyItemChanged lets the adapter refresh just that row.
        if (zanSgin == 2) {
            CustCommentZanBean zans = new CustCommentZanBean(2, result.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, zans);
        } else {
            CustCommentZanBean zans = new CustCommentZanBean(2, result.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, zans);
        }
    }

    @Override
    public void onZanTrueSuccess(ZanBean result) {
        // Same mapping for likes, with first value 1: zanSgin 1 gives button set 1 and zanSgin 3
        // gives set 2.
        if (zanSgin == 1) {
            CustCommentZanBean zans = new CustCommentZanBean(1, result.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, zans);
        } else {
            CustCommentZanBean zans = new CustCommentZanBean(1, result.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, zans);
        }
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        // Shows the server message, then sends the user to log in again.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // Only a failed list request rolls the page back; a failed like leaves paging alone.
        if (mListLoading) {
            mListLoading = false;
            RefreshHelper.finishRefresh(refreshLayout, pagehttp);
            // Undoes the increment from _onLoadMore so the next load-more asks for the same page
            // again: if page 3 fails, pagehttp returns to 2 and the next pull requests 3. Page 1
            // is never lowered.
            if (pagehttp > 1) {
                pagehttp--;
            }
        }
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMarketListSuccess(MarketListBean result) {

    }

    @Override
    public void onExploreListSuccess(ExploreListBean result) {
        mListLoading = false;
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // Page 1 replaces the whole list; later pages append to it.
        if (pagehttp == 1) {
            if (result.getData() != null && result.getData().getData().size() > 0) {
                mAdapter.replaceData(result.getData().getData());
            } else {
                // A null data block still clears old rows by replacing them with an empty list
                // before the empty view is set.
                mAdapter.replaceData(result.getData() != null ? result.getData().getData() : new ArrayList<>());
                mAdapter.setEmptyView(notDataView);
            }

        } else {
            if (result.getData() != null && result.getData().getData().size() > 0) {
                mAdapter.addData(result.getData().getData());
            }
            // The no-more-data check runs only on later pages: with last_page 3, the reply for
            // page 3 stops further load-more, while the reply for page 2 does not.
            if (result.getData() != null && result.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }
}

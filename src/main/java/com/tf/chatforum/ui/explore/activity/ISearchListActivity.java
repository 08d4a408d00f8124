/*
 * Search screen that lists explore items for one type id, taken from the intent, filtered by the
 * keyword the user submits. The search action, pull-to-refresh and load-more all call getListData,
 * which builds the query from keys and pagehttp. Results return to onNavTypeListSuccess, which
 * replaces the list on page 1 and appends to it on later pages. Tapping an item opens its details.
 * Tapping a like button records the tapped position and button in zanPosition and zanSgin, and the
 * like callbacks read these to build a partial item update, so the fields always reflect the most
 * recent tap.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.explore.adapter.MainIndexAdapter;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索列表
 */
public class ISearchListActivity extends IBaseActivity<ISearchListView, ISearchListPresenter> implements ISearchListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.et_search)
    EditText etSearch;
    Bundle bundle;
    /**
     * The type id from the launching intent, sent as the "type" field of every query.
     */
    int id;
    List<ExploreListBean.DataBeanX.DataBean> mList;
    MainIndexAdapter mAdapter;
    private View notDataView;
    /**
     * Empty until the first search, so the first load on opening runs with an empty keyword.
     */
    private String keys = "";
    /**
     * Which of the four like buttons was tapped: 1 and 3 send a like, 2 and 4 send an unlike. The
     * callbacks turn 1 or 2 into payload variant 1, and 3 or 4 into variant 2.
     */
    int zanSgin;
    /**
     * -1 until the first child click on an item.
     */
    int zanPosition = -1;

    @Override
    protected ISearchListPresenter createPresenter() {
        return new ISearchListPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("搜索");

        bundle = getIntent().getExtras();
        // The launching intent must carry extras; an absent "id" key reads as 0.
        id = bundle.getInt("id");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search key is handled. Returning false in every case leaves the event
                // unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = etSearch.getText().toString().trim();
                    // Blank or whitespace-only input is ignored and the previous keyword stays in
                    // force.
                    if (TextUtils.isEmpty(s)) {
                        return false;
                    }
                    etSearch.clearFocus();
                    if (!TextUtils.isEmpty(s)) {
                        ISearchListActivity.this.hideKeyboard(etSearch);
                        keys = s;
                        // Going back to page 1 makes the result replace the list instead of adding
                        // to it.
                        pagehttp = 1;
                        getListData();
                    }
                }
                return false;
            }
        });

        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getMe());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // sign is 1 when the item has at least one image and 2 when it has none; signM is
                // always sent as 0.
                bundle.putInt("sign", (item.getImages_list().size() > 0) ? 1 : 2);
                bundle.putInt("dynamic_id", item.getId());
                bundle.putInt("data_type", item.getData_type());
                bundle.putInt("signM", 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                // The position is recorded before the switch, so a click on any child view updates
                // it, not only clicks on the like buttons.
                zanPosition = position;
                HashMap<String, Object> map;
                switch (view.getId()) {
                    case R.id.ll_btn_zan:
                        zanSgin = 1;
                        map = new HashMap<>();
                        map.put("dynamic_id", item.getId());
                        map.put("data_type", item.getData_type());
                        mPresenter.onZanTrueData(map, TimeUtils.getTime10());
                        break;
                    case R.id.ll_btn_zan_:
                        zanSgin = 2;
                        map = new HashMap<>();
                        map.put("dynamic_id", item.getId());
                        map.put("data_type", item.getData_type());
                        mPresenter.onZanFalseData(map, TimeUtils.getTime10());
                        break;
                    case R.id.ll_btn_zan_n:
                        zanSgin = 3;
                        map = new HashMap<>();
                        map.put("dynamic_id", item.getId());
                        map.put("data_type", item.getData_type());
                        mPresenter.onZanTrueData(map, TimeUtils.getTime10());
                        break;
                    case R.id.ll_btn_zan_n_:
                        zanSgin = 4;
                        map = new HashMap<>();
                        map.put("dynamic_id", item.getId());
                        map.put("data_type", item.getData_type());
                        mPresenter.onZanFalseData(map, TimeUtils.getTime10());
                        break;
                }
            }
        });

        // The empty-state view is built once here and reused whenever a first page comes back
        // empty.
        notDataView = NotDataView.notDataView(this, recyclerView, refreshHome);

        pagehttp = 1;
        getListData();
    }

    @OnClick(R.id.ll_btn_delete)
    public void onViewClicked() {
        etSearch.setText("");
    }

    @Override
    public void initRefreshLayout() {
        super.initRefreshLayout();
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagehttp = 1;
                getListData();
            }
        });

        refreshHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. If the request fails, onError replaces
                // it with the value that RefreshHelper.finishFailed returns.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    private void finishRefresh() {
        if (refreshHome != null) {
            // Because pagehttp still holds the page that was requested, page 1 means a refresh or
            // a new search, and any other page means load-more.
            if (pagehttp == 1) {
                refreshHome.finishRefresh();
            } else {
                refreshHome.finishLoadMore();
            }
        }
    }

    private void getListData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", id);
        // category_id, child_type and filter are fixed at 0; only type, keys, page and per_page
        // change between queries.
        map.put("category_id", 0);
        map.put("child_type", 0);
        map.put("filter", 0);
        map.put("keys", keys);
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        mPresenter.onNavTypeListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        pagehttp = RefreshHelper.finishFailed(refreshHome, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNavTypeListSuccess(ExploreListBean bean) {
        // The refresh or load-more indicator is closed before the list changes, based on the page
        // that was requested.
        finishRefresh();
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            } else {
                // An empty page 1 still replaces the old rows: with the server's empty list, or
                // with a new list if data is null. The empty view is then shown.
                mAdapter.replaceData(bean.getData() != null ? bean.getData().getData() : new ArrayList<ExploreListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            // Load-more is switched off once the last page is reached. For example, with last_page
            // 3 and pagehttp 3, no more data is offered, and that page's items are still appended
            // below.
            if (bean.getData() != null && bean.getData().getPage().getLast_page() <= pagehttp) {
                refreshHome.finishLoadMoreWithNoMoreData();
            }
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.addData(bean.getData().getData());
            }
        }
    }

    @Override
    public void onZanTrueSuccess(ZanBean bean) {
        if (zanSgin == 1) {
            // The payload is (1 = liked, new like count, button group), and notifyItemChanged
            // passes it to the adapter for a partial update of that row. zanSgin 1 gives group 1,
            // and any other value gives group 2.
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(1, bean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }else {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(1, bean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }
    }

    @Override
    public void onZanFalseSuccess(ZanBean bean) {
        // Unlike variant: the first value is 2. zanSgin 2 gives group 1, and any other value, such
        // as 4, gives group 2.
        if (zanSgin == 2) {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(2, bean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }else {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(2, bean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }
    }
}

/*
 * Shows a paged, filterable market list: each filter tap, search, pull-to-refresh or resume stores
 * its choice in a field and calls getListData. getListData packs type, category, keyword, sort and
 * page into a map for FragmentMarketPresenter. The presenter answers through the
 * FragmentMarketView callbacks, where onMarketListSuccess replaces or appends adapter data
 * depending on the page. Category choices come from a response requested in onUserVisible, so the
 * first filter button does nothing until that response arrives. The page fields pagehttp and
 * pageNum come from the base class, and every request path shares them.
 */
package com.tf.chatforum.ui.market;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.market.activity.IMarketAddActivity;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.market.adapter.MarketListAdapter;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;
import com.tf.chatforum.view.dialogView.DialogMarketType1;
import com.tf.chatforum.view.dialogView.DialogMarketType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMarket extends LazyFragment<FragmentMarketView, FragmentMarketPresenter> implements
        FragmentMarketView{

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_btn_type_1)
    TextView tvBtnType1;
    @BindView(R.id.tv_btn_type_2)
    TextView tvBtnType2;
    @BindView(R.id.tv_btn_type_3)
    TextView tvBtnType3;

    /**
     * Empty-state view built once in initView; it is installed on the adapter only when the first
     * page comes back empty.
     */
    private View notDataView;
    /**
     * Backing list given to the adapter at construction; it is created in initView before
     * initRefreshLayout, so it already exists when any load-more fires.
     */
    List<MarketListBean.DataBeanX.DataBean> mList;
    MarketListAdapter mAdapter;
    /**
     * Both dialogs are created on the first tap and then reused; their button listeners are set
     * again on every tap, replacing the earlier ones.
     */
    DialogMarketType1 dialogMarketType1;
    DialogMarketType2 dialogMarketType2;

    //三大分类
    NavTypeBean typeBean;
    //供求、需求
    int type = 0;
    /**
     * Category id sent to the server. The "3Q" choice resets it to 0, and the other three choices
     * copy the id of entry 0, 1 or 2 of typeBean's data.
     */
    int category_type_id = 0;
    //搜索关键字
    String keys = "";
    //排序
    private int count = 0;
    @Override
    protected FragmentMarketPresenter createPresenter() {
        return new FragmentMarketPresenter();
    }

    /**
     * Requests the categories with TimeUtils.getTime10() as the time value; typeBean stays null
     * until onNavTypeSuccess stores the reply.
     */
    @Override
    protected void onUserVisible() {
        mPresenter.onNavTypeData(TimeUtils.getTime10());
    }

    /**
     * Reloads page 1 on every resume without touching the filter fields, so coming back to this
     * screen shows fresh rows under the same type, category, keyword and sort.
     */
    @Override
    public void onResume() {
        super.onResume();
        pagehttp = 1;
        getListData();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_markets;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        //初始化
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMe());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // 创建Adapter，并指定数据集
        mAdapter = new MarketListAdapter(R.layout.fragment_market_list_item, mList);
        // 设置Adapter
        recyclerview.setAdapter(mAdapter);
        // Built against the recycler and refresh layout but not attached here; onMarketListSuccess
        // sets it as the adapter's empty view.
        notDataView = NotDataView.notDataView(getActivity(), recyclerview, refreshLayout);
        //RecyclerView的item 点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen keyed by the tapped item's id; signM is always 0 from
                // this list.
                MarketListBean.DataBeanX.DataBean item = mAdapter.getItem(position); //Item 实体

                Bundle bundle = new Bundle();
                bundle.putInt("bazaar_id",item.getId());
                bundle.putInt("signM",0);
                $startActivity(IMarketDetailsActivity.class,bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MarketListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    // An avatar tap opens IQcardActivity for the poster's fans_id. The id and
                    // category_type_id extras are fixed at 0, not taken from this fragment's
                    // filter.
                    case R.id.avatar:
                        Bundle mbBundle = new Bundle();
                        mbBundle.putInt("id", 0);
                        mbBundle.putInt("category_type_id",0);
                        mbBundle.putInt("fans_id",item.getFans_id());
                        $startActivity(IQcardActivity.class,mbBundle);

                        break;

                }
            }
        });

        // Pull-to-refresh resets the page to 1 and load-more increments it, and both then call
        // getListData.
        initRefreshLayout();

        ///搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box, for example by deleting the last character, drops the keyword
                // and refreshes, so the list returns to unfiltered results without a search press.
                // Non-empty edits do nothing until the search key is pressed.
                if (TextUtils.isEmpty(editable.toString())){
                    hideKeyboard(etSearch);
                    keys = "";
                    //执行一次刷新
                    refreshLayout.autoRefresh();
                }
            }

        });

        // Only IME_ACTION_SEARCH is handled. Trimmed non-empty text becomes keys, while text of
        // only spaces is treated like an empty box and clears keys. Either way, autoRefresh starts
        // the same refresh path as a pull, which resets to page 1.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String s = etSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {

                            etSearch.clearFocus();
                            if(!TextUtils.isEmpty(s)){
                                //开始执行搜索
                                hideKeyboard(etSearch);
                                keys = s;
                                //执行一次刷新
                                refreshLayout.autoRefresh();
                            }
                        }else {
                            keys = "";
                            hideKeyboard(etSearch);
                            //执行一次刷新
                            refreshLayout.autoRefresh();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_btn_type_1,
            R.id.tv_btn_type_2,
            R.id.tv_btn_type_3,
            R.id.img_btn_left,
            R.id.ll_btn_search,
            R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Adding a listing requires is_auth == 1 on the stored user; any other value sends
                // the user to OpenHelper.startAuthAliUser instead.
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() ==  1) {
                    $startActivity(IMarketAddActivity.class);
                }else{
                    OpenHelper.startAuthAliUser(getMe());
                }
                break;
            case R.id.img_btn_left:
                // Only posts RxBusBean(200, 200) on the shared bus; any reaction happens in that
                // event's subscribers.
                RxBus.getDefault().post(new RxBusBean(200,200));
                break;
            case R.id.ll_btn_search:
                // Tapping the search bar only shows a toast; actual searching goes through the
                // keyboard action on etSearch.
                RxToast.success("搜索");
                break;
            //选择三大分类
            case R.id.tv_btn_type_1:
                // Ignored until onNavTypeSuccess has stored typeBean. After that, getData() must
                // hold at least three entries, since indexes 0 to 2 are read directly.
                if (typeBean == null) {
                    break;
                }
                if (dialogMarketType1 == null) {
                    dialogMarketType1 = new DialogMarketType1(getMe());
                }
                // Button 0 is the fixed "3Q" entry, and buttons 1 to 3 show the names of entries 0
                // to 2, so each button index is one higher than its data index.
                dialogMarketType1.getTv_btn_0().setText("3Q");
                dialogMarketType1.getTv_btn_1().setText(typeBean.getData().get(0).getName());
                dialogMarketType1.getTv_btn_2().setText(typeBean.getData().get(1).getName());
                dialogMarketType1.getTv_btn_3().setText(typeBean.getData().get(2).getName());

                // Every choice resets pagehttp to 1 before fetching, because a new filter must
                // start from the first page. If the page were left above 1, onMarketListSuccess
                // would append the new results to the old rows.
                dialogMarketType1.getTv_btn_0().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialogMarketType1.dismiss();
                        tvBtnType1.setText("3Q");
                        category_type_id = 0;
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType1.getTv_btn_1().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialogMarketType1.dismiss();
                        category_type_id = typeBean.getData().get(0).getId();
                        tvBtnType1.setText(dialogMarketType1.getTv_btn_1().getText().toString().trim());
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType1.getTv_btn_2().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialogMarketType1.dismiss();
                        category_type_id = typeBean.getData().get(1).getId();
                        tvBtnType1.setText(dialogMarketType1.getTv_btn_2().getText().toString().trim());
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType1.getTv_btn_3().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialogMarketType1.dismiss();
                        category_type_id = typeBean.getData().get(2).getId();
                        tvBtnType1.setText(dialogMarketType1.getTv_btn_3().getText().toString().trim());
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType1.show();
                break;

            //选择供求分类
            case R.id.tv_btn_type_2:
                if (dialogMarketType2 == null) {
                    dialogMarketType2 = new DialogMarketType2(getMe());
                }

                // type 0 clears this filter and resets the label to 类型, while the other two
                // choices send 1 and 2. These labels are set from literals, not read from the
                // dialog's buttons.
                dialogMarketType2.getTv_btn_1().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialogMarketType2.dismiss();
                        tvBtnType2.setText("类型");
                        type = 0;
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType2.getTv_btn_2().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        tvBtnType2.setText("我需要");
                        dialogMarketType2.dismiss();
                        type = 1;
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType2.getTv_btn_3().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        tvBtnType2.setText("我拥有");
                        dialogMarketType2.dismiss();
                        type = 2;
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogMarketType2.show();
                break;

            //排序
            case R.id.tv_btn_type_3:
                // Sort toggle: the first tap moves count from 0 to 1, and later taps alternate
                // between 1 and 2. Count never returns to 0, which is only its starting value.
                // Example: three taps send count 1, then 2, then 1, each from page 1.
                if (count == 0) {
                    count = 1;
                    pagehttp = 1;
                    getListData();
                }else if (count == 1){
                    count = 2;
                    pagehttp = 1;
                    getListData();
                }else{
                    count = 1;
                    pagehttp = 1;
                    getListData();
                }

                break;
        }
    }
    //初始化刷新控件 下拉与上拉
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. On success, a page above 1 makes
                // onMarketListSuccess append rows. On failure, onError stores whatever
                // RefreshHelper.finishFailed returns for it.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Every request carries all seven keys, which the presenter reads with toString(), so none may
     * be left out or set to null; price is always sent empty. Example: with type 1, category id 5,
     * keyword "bike" and one sort tap, the map holds type=1, category_type_id=5, key=bike,
     * count=1, price=empty, page=1, per_page=pageNum.
     */
    public void getListData() {
        HashMap<String, Object> map = new HashMap();
        map.put("type", type);
        map.put("category_type_id",category_type_id);
        map.put("key",keys);
        map.put("count",count);
        map.put("price","");
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        mPresenter.onMarketListData( map,TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String message) {
        // The server asked for a new login, so its message is shown and the user is sent back to
        // the login screen.
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // Hands the layout and the current page to RefreshHelper.finishFailed and keeps the page
        // it returns, so the next load-more builds on that value.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMarketListSuccess(MarketListBean marketListBean) {
        // Page 1 replaces the list and later pages append. On page 1, an empty or missing data
        // block still replaces the list, with a new empty list when data is null, so stale rows
        // disappear before the empty view is set. A later page with null data appends nothing.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        if (pagehttp == 1) {
            if (marketListBean.getData() != null && marketListBean.getData().getData().size() > 0) {
                mAdapter.replaceData(marketListBean.getData().getData());
            }else{
                mAdapter.replaceData(marketListBean.getData() != null
                        ? marketListBean.getData().getData()
                        : new ArrayList<MarketListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else if (marketListBean.getData() != null) {
            mAdapter.addData(marketListBean.getData().getData());
        }
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean navTypeBean) {
        // Only stored here; the category dialog reads it the next time tv_btn_type_1 is tapped.
        typeBean = navTypeBean;
    }

    /**
     * Uses the given view's window token to close the soft keyboard, and does nothing when the
     * input method service is unavailable.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

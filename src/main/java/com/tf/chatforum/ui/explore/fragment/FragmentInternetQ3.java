/*
 * Shows one explore channel, the navigation entry whose id is 3, as a paged feed with
 * pull-to-refresh. It has a collapsing header, three filter tabs, a category picker, search and
 * post shortcuts, and like/unlike buttons on each row. Work starts when an RxBus event with id and
 * sign 203 delivers the navigation list: the handler stores the matching entry in `bean`, fills
 * the header and calls initType(3). initType sets `filter`, resets the page to 1 and calls
 * getListData, which builds the request and hands it to the presenter. Results return through
 * onNavTypeListSuccess, which replaces or appends rows and stops the spinner. Like actions record
 * the tapped row and a button code before the request, and the success callbacks read both to
 * redraw that one row.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.FragmentExplorePresenter;
import com.tf.chatforum.ui.explore.FragmentExploreView;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.activity.IReleaseAddActivity;
import com.tf.chatforum.ui.explore.activity.ISearchListActivity;
import com.tf.chatforum.ui.explore.adapter.MainIndexAdapter;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.dialogView.DialogExploresType;
import com.tf.chatforum.view.dialogView.DialogReleaseAddView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own presenter view: the presenter answers through the onXxx callbacks below, and
 * those callbacks share the paging and like state held in fields.
 */
public class FragmentInternetQ3 extends LazyFragment<FragmentExploreView, FragmentExplorePresenter> implements FragmentExploreView, OnTabSelectListener {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_content_1)
    TextView tvSubContent1;
    @BindView(R.id.ll_btn_category_id)
    RoundLinearLayout ll_btn_category_id;
    @BindView(R.id.tv_type_all)
    TextView tv_type_all;
    @BindView(R.id.ll_mian_list)
    NestedScrollView ll_mian_list;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_x_1)
    TextView tvTypeX1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_x_2)
    TextView tvTypeX2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_x_3)
    TextView tvTypeX3;
    @BindView(R.id.sub_username)
    TextView subUsername;
    @BindView(R.id.tv_sub_content_2)
    TextView tvSubContent2;
    @BindView(R.id.tv_sub_content_3)
    TextView tvSubContent3;
    //成员数据
    MainIndexAdapter mAdapter;
    /**
     * Channel entry taken from the 203 RxBus event; it is assigned only there, and getListData
     * sends nothing while it is null.
     */
    NavTypeBean.DataBean bean;
    List<ExploreListBean.DataBeanX.DataBean> mList;
    static FragmentInternetQ3 fragment;
    DialogReleaseAddView dialogReleaseAddView;

    //请求数据
    private int category_id = 0; //资源类别菜单
    private int child_type = 0;  //父级type, 0为查询所有
    private int filter = 1;  //筛选：1为最新推荐，2是最热推荐，0是附近推荐
    private String keys = "";   //搜索关键词

    /**
     * Returns the static instance when one is set, otherwise constructs a new fragment.
     */
    public static FragmentInternetQ3 getInstance() {
        return fragment == null ? new FragmentInternetQ3() : fragment;
    }

    /**
     * Reloads the font from assets each time the fragment becomes visible and applies it to the
     * three quote lines and the username.
     */
    @Override
    protected void onUserVisible() {
        //初始化字体样式
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/siyuansongti.otf");
        tvSubContent1.setTypeface(typeface);
        tvSubContent2.setTypeface(typeface);
        tvSubContent3.setTypeface(typeface);
        subUsername.setTypeface(typeface);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_internet_q3;
    }


    @Override
    protected FragmentExplorePresenter createPresenter() {
        return new FragmentExplorePresenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Views must be bound before anything below touches appbar, recyclerview or refreshHome,
        // since the bound fields stay null until then.
        ButterKnife.bind(this, view);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 如果滚到最顶端的时侯值是为零的
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                // The list background fades from transparent to opaque white as the header
                // collapses. Example: with a range of 300 and an offset of -150, alpha is
                // (150/300)*255 = 127. At offset 0 alpha is 0, and when fully collapsed it is 255.
                // With a range of 0 and offset 0, the division gives NaN, which casts to alpha 0.
                int absOffset = Math.abs(verticalOffset);
                if (absOffset <= totalScrollRange) {
                    //背景色动画
                    ll_mian_list.setBackgroundColor(
                            Color.argb((int) ((absOffset / (float) (totalScrollRange)) * 255), 255, 255, 255));
                }
            }

        });

        //RxBus取值
        rxBusSubscription =
                RxBus.getDefault().toObservable(RxBusBean.class).compose(new SchedulerTransformer<RxBusBean>()).subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(final RxBusBean rxBusBean) {
                        // Only events whose id and sign are both 203 carry the navigation list;
                        // every other RxBus event is ignored here.
                        if (rxBusBean.getId() == 203 && rxBusBean.getSign() == 203) {
                            NavTypeBean objBean = (NavTypeBean) rxBusBean.getObjBean();
                            // Scans the whole list, so the last entry with id 3 wins. If none
                            // matches, `bean` keeps its earlier value.
                            for (int i = 0; i < objBean.getData().size(); i++) {
                                if (objBean.getData().get(i).getId() == 3) {
                                    FragmentInternetQ3.this.bean = objBean.getData().get(i);
                                }
                            }

                            if (!TextUtils.isEmpty(FragmentInternetQ3.this.bean.getName())) {
                                tvTitle.setText(FragmentInternetQ3.this.bean.getName());
                            }
                            LoggerUtils.e("分类的1：" + FragmentInternetQ3.this.bean.getSub_content() + FragmentInternetQ3.this.bean.getSub_username());
                            // The quote text is always replaced, while the title and username are
                            // only overwritten when the new value is non-empty.
                            String sContent = "“" + FragmentInternetQ3.this.bean.getSub_content() + "”";
                            tvSubContent1.setText(sContent);
                            if (!TextUtils.isEmpty(FragmentInternetQ3.this.bean.getSub_username())) {
                                subUsername.setText(FragmentInternetQ3.this.bean.getSub_username());
                            }

                            // Selects the third tab (filter 0) and requests page 1, which is the
                            // first load for this channel.
                            initType(3);
                        }
                    }
                });

        //RecyclerView初始配置
        mList = new ArrayList<>();

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getMe());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager1);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer containers handle scrolling.
        recyclerview.setNestedScrollingEnabled(false);

        // The adapter starts on the empty mList; later pages come in through replaceData and
        // addData in onNavTypeListSuccess.
        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean mBean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // Details open in image mode (sign 1) when the item has at least one image,
                // otherwise in text mode (sign 2). For example, an item with 3 images sends sign
                // 1.
                bundle.putInt("sign", mBean.getImages_list().size() > 0 ? 1 : 2);
                bundle.putInt("dynamic_id", mBean.getId());
                bundle.putInt("data_type", mBean.getData_type());
                bundle.putInt("signM", 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                ExploreListBean.DataBeanX.DataBean mBean = mAdapter.getItem(position);
                // The row index is saved before any like request so the success callback knows
                // which row to redraw. It is overwritten by every child click, including taps on
                // the avatar.
                zanPosition = position;

                switch (view.getId()) {
                    case R.id.avatar:   //头像进入名片会带入type
                case R.id.avatar_n:
                    //打开我的名片
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        // Opening the card requires is_auth == 1; other users are sent to the
                        // authorization flow instead, as in every branch of this switch.
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 0);    //id=0就是我的名片
                        bundle.putInt("category_type_id", bean.getId());
                        bundle.putInt("fans_id", mBean.getFans_id());
                        $startActivity(IQcardActivity.class, bundle);
                    }
                    else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                    break;
                // Each like button sets its own zanSgin code: 1 likes via ll_btn_zan, 2 unlikes
                // via ll_btn_zan_, 3 likes via ll_btn_zan_n, and 4 unlikes via ll_btn_zan_n_. The
                // success callbacks use this code to pick the row variant they report.
                case R.id.ll_btn_zan:
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        // 给自己找下赞
                        zanSgin = 1;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dynamic_id", mBean.getId());
                        params.put("data_type", mBean.getData_type());
                        mPresenter.onZanTrueData(params, TimeUtils.getTime10());
                    }
                    else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                    break;
                case R.id.ll_btn_zan_:
                    // 接触自己找下赞
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        zanSgin = 2;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dynamic_id", mBean.getId());
                        params.put("data_type", mBean.getData_type());
                        mPresenter.onZanFalseData(params, TimeUtils.getTime10());
                    }
                    else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                    break;

                case R.id.ll_btn_zan_n: //接触自己找下赞
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        zanSgin = 3;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dynamic_id", mBean.getId());
                        params.put("data_type", mBean.getData_type());
                        mPresenter.onZanTrueData(params, TimeUtils.getTime10());
                    }
                    else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                    break;
                case R.id.ll_btn_zan_n_:
                    // 接触自己找下赞
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        zanSgin = 4;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dynamic_id", mBean.getId());
                        params.put("data_type", mBean.getData_type());
                        mPresenter.onZanFalseData(params, TimeUtils.getTime10());
                    }
                    else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                    break;
                default:
                    break;
                }
            }
        });
        // Only logs the channel name when `bean` is already set by the time the view is built.
        if (bean != null) {

            LoggerUtils.e("测试是否有数据11：" + bean.getName());
        }
        initRefreshLayout();
    }

    /**
     * Pull-down resets to page 1, and pull-up advances the page before the request, so getListData
     * sends the next number, for example 2 after the first page.
     */
    public void initRefreshLayout() {
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }
        });
        refreshHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pagehttp += 1;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Uses pagehttp to choose which spinner to stop: refresh on page 1, load-more otherwise. It
     * therefore has to run before anything changes pagehttp for the next request.
     */
    private void finishRefresh() {
        if (refreshHome != null) {
            if (pagehttp == 1) {
                refreshHome.finishRefresh();
            }
            else {
                refreshHome.finishLoadMore();
            }
        }
    }

    /**
     * With no channel yet, it only stops the spinner, so a pull never leaves it spinning.
     */
    private void getListData(){
        if (bean == null) {
            finishRefresh();
            return;
        }
        //请求数据
        HashMap<String, Object> params = new HashMap<>();
        // Example request after the first 203 event: type 3, category_id 0, child_type 0, filter
        // 0, keys "", page 1 and per_page pageNum.
        params.put("type",bean.getId());
        params.put("category_id",category_id);
        params.put("child_type", child_type);
        params.put("filter",filter);
        params.put("keys",keys);
        params.put("page",pagehttp);
        params.put("per_page",pageNum);//pageSize
        mPresenter.onNavTypeListData(params,TimeUtils.getTime10());
    }

    @OnClick({R.id.img_btn_left, R.id.img_btn_add, R.id.ll_btn_category_id, R.id.ll_btn_type1, R.id.ll_btn_type2, R.id.ll_btn_type3, R.id.ll_btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.img_btn_left:
            // Posts a plain 200/200 event for other RxBus subscribers; this fragment itself only
            // reacts to 203.
            RxBus.getDefault().post(new RxBusBean(200, 200));
            break;
        case R.id.img_btn_add:
            // The dialog is created once and reused, while its two click handlers are set again on
            // every open. Both open the editor with type 3: sign 1 for short posts and sign 2 for
            // long posts.
            if (dialogReleaseAddView == null) {
                dialogReleaseAddView = new DialogReleaseAddView(getMe());
            }
            dialogReleaseAddView.getLl_btn_short().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sign", 1);
                    bundle.putInt("type", 3);
                    bundle.putInt("category_type_id", bean.getId());
                    $startActivity(IReleaseAddActivity.class, bundle);
                    dialogReleaseAddView.dismiss();
                }
            });
            dialogReleaseAddView.getLl_btn_long().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sign", 2);
                    bundle.putInt("type", 3);
                    bundle.putInt("category_type_id", bean.getId());
                    $startActivity(IReleaseAddActivity.class, bundle);
                    dialogReleaseAddView.dismiss();
                }
            });
            dialogReleaseAddView.show();
            break;
        case R.id.ll_btn_category_id:   //按分组类别请求数据
            // Names are added in the same order as bean.getCategory(), so a position picked in the
            // dialog indexes straight back into that list for the id.
            List<String> categoryNames = new ArrayList<>();
            for (int i = 0; i < bean.getCategory().size(); i++) {
                categoryNames.add(bean.getCategory().get(i).getName());
            }
            DialogExploresType dialogExploresType = new DialogExploresType(getMe(), ll_btn_category_id, categoryNames);
            // A dim amount of 0 leaves the screen behind the dropdown undimmed.
            dialogExploresType.getWindow().setDimAmount(0.f);
            dialogExploresType.getTv_btn_1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "All" resets category_id to 0 and reloads from page 1, keeping the current
                    // filter tab.
                    tv_type_all.setText("全部");
                    dialogExploresType.dismiss();
                    category_id = 0;
                    pagehttp = 1;
                    getListData();
                }
            });
            dialogExploresType.setCustItemClickListener(new DialogExploresType.CustItemClickListener() {
                @Override
                public void onItemCustClick(int position) {
                    tv_type_all.setText(bean.getCategory().get(position).getName());
                    dialogExploresType.dismiss();
                    // Switching category restarts paging at page 1 so rows from the old category
                    // are replaced rather than appended.
                    category_id = bean.getCategory().get(position).getId();
                    pagehttp = 1;
                    getListData();
                }
            });
            dialogExploresType.show();
            break;
        case R.id.ll_btn_type1:
            initType(1);
            break;
        case R.id.ll_btn_type2:
            initType(2);
            break;
        case R.id.ll_btn_type3:
            initType(3);
            break;
        case R.id.ll_btn_search://搜索
            Bundle bundle = new Bundle();
            // Search is scoped to this channel by passing its id.
            bundle.putInt("id", bean.getId());
            $startActivity(ISearchListActivity.class, bundle);
            break;
        }
    }

    /**
     * Resets all three tabs to unselected (13sp, normal weight, marker hidden) so initType only
     * has to highlight one.
     */
    private void clearState() {
        tvTypeX1.setVisibility(View.GONE);
        tvTypeX2.setVisibility(View.GONE);
        tvTypeX3.setVisibility(View.GONE);
        tvType1.setTextSize(13f);
        tvType2.setTextSize(13f);
        tvType3.setTextSize(13f);
        tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Maps tabs to server filters: 1 to filter 1, 2 to filter 2 and 3 to filter 0. Each case
     * resets to page 1 and reloads. Any other value only clears the highlighting and sends no
     * request.
     */
    private void initType(int type) {
        clearState();
        switch (type) {
        case 1:
            filter = 1;  //筛选：1为最新推荐，2是最热推荐，0是附近推荐
            tvTypeX1.setVisibility(View.VISIBLE);
            tvType1.setTextSize(15f);
            tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pagehttp = 1;
            //请求数据按分组类别请求数据
            getListData();
            break;
        case 2:
            filter = 2;  //筛选：1为最新推荐，2是最热推荐，0是附近推荐
            tvTypeX2.setVisibility(View.VISIBLE);
            tvType2.setTextSize(15f);
            tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pagehttp = 1;
            //请求数据按分组类别请求数据
            getListData();
            break;
        case 3:
            filter = 0;  //筛选：1为最新推荐，2是最热推荐，0是附近推荐
            tvTypeX3.setVisibility(View.VISIBLE);
            tvType3.setTextSize(15f);
            tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pagehttp = 1;
            //请求数据按分组类别请求数据
            getListData();
            break;
        }
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        // Stops the refresh or load-more spinner on failure as well, otherwise it keeps spinning;
        // a failed load-more steps the page back so the next one asks for it again.
        if (refreshHome != null) pagehttp = RefreshHelper.finishFailed(refreshHome, pagehttp);
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {

    }

    /**
     * The spinner is stopped first, while pagehttp still matches the page that was requested.
     */
    @Override
    public void onNavTypeListSuccess(ExploreListBean bean) {
        finishRefresh();

        // Page 1 always replaces the rows. An empty or missing result clears the list and shows
        // the hint toast, so stale rows from a previous filter or category do not stay on screen.
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            }
            else {
                mAdapter.replaceData(bean.getData() != null ? bean.getData().getData() : new ArrayList<ExploreListBean.DataBeanX.DataBean>());
                RxToast.success("快来在消息/通讯录中添加吧");
            }
        }
        else {
            // Paging ends once the current page reaches last_page. For example, with last_page 4,
            // receiving page 4 switches the footer to no-more-data.
            if (bean.getData() != null && (bean.getData().getPage().getLast_page() <= pagehttp)) {
                refreshHome.finishLoadMoreWithNoMoreData();
            }
            // Later pages are appended only when they contain rows; an empty page adds nothing.
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.addData(bean.getData().getData());
            }

        }
    }

        /**
         * zanSgin holds the code of the last like button tapped (1 to 4), and zanPosition holds
         * its row, which stays -1 until the first child click.
         */
        int zanSgin;
        int zanPosition = -1;
    /**
     * The change is sent to the adapter as a partial-update payload for the saved row, carrying
     * the server's new like_count. The first argument is 1 here and 2 in onZanFalseSuccess. The
     * last argument is 1 for code 1 and 2 otherwise, which in practice means code 3.
     */
    @Override
    public void onZanTrueSuccess(ZanBean bean) {
        if (zanSgin == 1){
            CustCommentZanBean zanBean = new CustCommentZanBean(1,bean.getData().getLike_count(),1);
            mAdapter.notifyItemChanged(zanPosition,zanBean);
        }else {
            CustCommentZanBean zanBean = new CustCommentZanBean(1,bean.getData().getLike_count(),2);
            mAdapter.notifyItemChanged(zanPosition,zanBean);
        }

    }

    @Override
    public void onZanFalseSuccess(ZanBean bean) {

        // Code 2 reports variant 1, and any other code, in practice 4 from ll_btn_zan_n_, reports
        // variant 2.
        if (zanSgin == 2){
            CustCommentZanBean zanBean = new CustCommentZanBean(2,bean.getData().getLike_count(),1);
            mAdapter.notifyItemChanged(zanPosition,zanBean);
        }else {
            CustCommentZanBean zanBean = new CustCommentZanBean(2,bean.getData().getLike_count(),2);
            mAdapter.notifyItemChanged(zanPosition,zanBean);
        }

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}

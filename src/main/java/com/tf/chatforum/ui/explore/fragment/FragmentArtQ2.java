/*
 * Shows one explore category as a scrolling list of posts, with a header (title, quote, author)
 * and a request type taken from the navigation entry whose id is 2. That entry arrives over the
 * RxBus event with id and sign 203. Storing it in bean selects the third tab, which requests the
 * first page; until then getListData only stops the refresh spinner. Tabs, the category dialog,
 * pull-to-refresh and load-more change filter, category_id or pagehttp and call getListData. The
 * presenter answers through onNavTypeListSuccess, which replaces the list for page 1 and appends
 * later pages, while like and unlike taps remember the row and button so the matching success
 * callback can redraw just that row.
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

public class FragmentArtQ2 extends LazyFragment<FragmentExploreView, FragmentExplorePresenter> implements FragmentExploreView, OnTabSelectListener {
    /**
     * getInstance returns this static instance when it is set, otherwise a new fragment.
     */
    static FragmentArtQ2 fragment;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * The onOffsetChanged listener in initView fades this view's background from transparent to
     * opaque white as the app bar collapses.
     */
    @BindView(R.id.ll_mian_list)
    NestedScrollView ll_mian_list;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    @BindView(R.id.ll_btn_category_id)
    RoundLinearLayout ll_btn_category_id;


    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    //---头部信息---
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type_all)
    TextView tv_type_all;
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
    @BindView(R.id.tv_sub_content_1)
    TextView tvSubContent1;
    @BindView(R.id.sub_username)
    TextView subUsername;
    @BindView(R.id.tv_sub_content_2)
    TextView tvSubContent2;
    @BindView(R.id.tv_sub_content_3)
    TextView tvSubContent3;

    /**
     * Navigation entry with id 2, taken from the 203 bus event and null until then; it supplies
     * the type sent with each list request, the category list for the dialog and the header text.
     */
    NavTypeBean.DataBean bean;
    // dialog

    DialogReleaseAddView dialogReleaseAddView;
    /**
     * Backing list handed to the adapter; after that, replaceData and addData change what the
     * adapter shows.
     */
    List<ExploreListBean.DataBeanX.DataBean> mList;
    MainIndexAdapter mAdapter;
    private int category_id = 0;//资讯分类的ID 0为全部
    /**
     * Sent as child_type with every list request; nothing in this class changes it from 0.
     */
    private int child_type = 0;
    private int filter = 1;//1发现 2最新 0热议
    /**
     * Sent with every list request; nothing in this class changes it from the empty string.
     */
    private String keys = "";//搜索关键词


    /**
     * Returns the static instance if set, otherwise a new fragment.
     */
    public static FragmentArtQ2 getInstance() {
        return fragment == null ? new FragmentArtQ2() : fragment;
    }

    /**
     * Reloads the font from assets each time the fragment becomes visible and applies it to the
     * three quote lines and the username.
     */
    @Override
    protected void onUserVisible() {
        Typeface mtypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/siyuansongti.otf");
        tvSubContent1.setTypeface(mtypeface);
        tvSubContent2.setTypeface(mtypeface);
        tvSubContent3.setTypeface(mtypeface);
        subUsername.setTypeface(mtypeface);
    }

    @Override
    protected FragmentExplorePresenter createPresenter() {
        return new FragmentExplorePresenter();
    }

    @Override
    public void initView(final View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int currentScrollRange = Math.abs(verticalOffset);//至少为0
                // With totalScrollRange 300 and verticalOffset -150, fraction is 0.5 and alpha
                // 127. When the range is 0, 0f/0 is NaN and casting NaN to int gives 0, so the
                // background stays transparent.
                float fraction = (float) currentScrollRange / totalScrollRange;
                int alpha = 0;
                // Offsets beyond the scroll range are skipped, so the last colour set stays and
                // alpha never leaves 0..255.
                if (currentScrollRange >= 0 && currentScrollRange <= totalScrollRange) {
                    alpha = (int) (fraction * 255);
                    ll_mian_list.setBackgroundColor(Color.argb(alpha, 255,
                            255, 255));


                }

            }
        });
        // Keeps the subscription in rxBusSubscription; only events whose id and sign are both 203
        // are handled.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (rxBusBean.getId() == 203 && rxBusBean.getSign() == 203) {
                            NavTypeBean navTypeBean = (NavTypeBean) rxBusBean.getObjBean();
                            // If several entries have id 2, the last one wins; if none does, bean
                            // keeps its previous value.
                            for (int i = 0; i < navTypeBean.getData().size(); i++) {
                                if (navTypeBean.getData().get(i).getId() == 2) {
                                    bean = navTypeBean.getData().get(i);
                                }
                            }
                            if (!TextUtils.isEmpty(bean.getName())) {
                                tvTitle.setText(bean.getName());
                            }
                            LoggerUtils.e("分类的1：" + bean.getSub_content() + bean.getSub_username());
                            // The quote is wrapped in curly quotes without an emptiness check,
                            // while the title and username keep their old text when the new value
                            // is empty.
                            tvSubContent1.setText("“" + bean.getSub_content() + "”");
                            if (!TextUtils.isEmpty(bean.getSub_username())) {
                                subUsername.setText(bean.getSub_username());
                            }
                            // Selects the 热议 tab (filter 0) and requests page 1, so every 203
                            // event reloads the list.
                            initType(3);

                        }
                    }
                });


        mList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean listBean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // sign is 1 when the post has images and 2 when it has none; signM is always 0
                // from this list.
                bundle.putInt("sign", listBean.getImages_list().size() > 0 ? 1 : 2);
                bundle.putInt("dynamic_id", listBean.getId());
                bundle.putInt("data_type", listBean.getData_type());
                bundle.putInt("signM", 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean listBean = mAdapter.getItem(position);
                // Recorded before the switch for every child click, avatars included; the like and
                // unlike success callbacks redraw this row.
                zanPosition = position;
                int id = view.getId();
                switch (id) {

                    // zanSgin codes: 1 is a like from ll_btn_zan, 3 a like from ll_btn_zan_n, 2 an
                    // unlike from ll_btn_zan_ and 4 an unlike from ll_btn_zan_n_. Only users with
                    // is_auth 1 send a request; everyone else is sent to the auth flow.
                    case R.id.ll_btn_zan:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            zanSgin = 1;
                            HashMap<String, Object> params = new HashMap<>();//入参
                            params.put("dynamic_id", listBean.getId());
                            params.put("data_type", listBean.getData_type());
                            mPresenter.onZanTrueData(params, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    case R.id.ll_btn_zan_n:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            zanSgin = 3;
                            HashMap<String, Object> params = new HashMap<>();//入参
                            params.put("dynamic_id", listBean.getId());
                            params.put("data_type", listBean.getData_type());
                            mPresenter.onZanTrueData(params, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;

                    case R.id.ll_btn_zan_:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            zanSgin = 2;
                            HashMap<String, Object> params = new HashMap<>();//入参
                            params.put("dynamic_id", listBean.getId());
                            params.put("data_type", listBean.getData_type());
                            mPresenter.onZanFalseData(params, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    case R.id.ll_btn_zan_n_:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            zanSgin = 4;
                            HashMap<String, Object> params = new HashMap<>();//入参
                            params.put("dynamic_id", listBean.getId());
                            params.put("data_type", listBean.getData_type());
                            mPresenter.onZanFalseData(params, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    // Both avatar views open the card screen with id 0, the category type from
                    // bean and the post author's fans_id.
                    case R.id.avatar:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", 0);
                            bundle.putInt("category_type_id", bean.getId());
                            bundle.putInt("fans_id", listBean.getFans_id());
                            $startActivity(IQcardActivity.class, bundle);

                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    case R.id.avatar_n:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", 0);
                            bundle.putInt("category_type_id", bean.getId());
                            bundle.putInt("fans_id", listBean.getFans_id());
                            $startActivity(IQcardActivity.class, bundle);
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if (bean != null) {
            LoggerUtils.e("测试是否有数据11：" + bean.getName());

        }
        initRefreshLayout();
    }

    /**
     * Pull-to-refresh goes back to page 1. Load-more advances the page first and then requests it.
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
                // The page number is raised before the request; if the request fails, onError
                // steps it back so the next load-more asks for the same page again.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }

            }
        });
    }

    /**
     * Picks the spinner by page number: page 1 means a refresh is running, and any later page
     * means a load-more is running.
     */
    private void finishRefresh() {
        if (null != refreshHome) {
            if (pagehttp == 1) {
                refreshHome.finishRefresh();
            } else {
                refreshHome.finishLoadMore();
            }
        }
    }

    //数据请求
    private void getListData() {
        // Without a navigation entry there is no type to request, so the spinner is stopped and
        // nothing is sent.
        if (bean == null) {
            finishRefresh();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();//入参
        params.put("type", bean.getId());
        params.put("category_id", category_id);//资讯分类的ID 0为全部

        params.put("child_type", child_type);
        params.put("filter", filter);//1发现 2最新 0热议
        params.put("keys", keys);//搜索关键词
        params.put("page", pagehttp);
        params.put("per_page", pageNum);
        // Each presenter call is given a timestamp from TimeUtils.getTime10 next to the
        // parameters.
        mPresenter.onNavTypeListData(params, TimeUtils.getTime10());
    }


    @OnClick({R.id.img_btn_left, R.id.img_btn_add, R.id.ll_btn_type1, R.id.ll_btn_type2, R.id.ll_btn_type3, R.id.ll_btn_category_id, R.id.ll_btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_btn_left:
                // Posts a bus event with id and sign 200 and does nothing else here.
                RxBus.getDefault().post(new RxBusBean(200, 200));
                break;
            case R.id.img_btn_add:
                // The dialog is created once and then reused; its two click listeners are set
                // again on every open, each time for the current bean.
                if (null == dialogReleaseAddView)
                    dialogReleaseAddView = new DialogReleaseAddView(getMe());
                dialogReleaseAddView.getLl_btn_short().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The short-post button sends sign 1 and the long-post button sends sign
                        // 2; both send type 2 and the current category type id.
                        bundle.putInt("sign", 1);
                        bundle.putInt("type", 2);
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
                        bundle.putInt("type", 2);
                        bundle.putInt("category_type_id", bean.getId());
                        $startActivity(IReleaseAddActivity.class, bundle);
                        dialogReleaseAddView.dismiss();
                    }
                });
                dialogReleaseAddView.show();
                break;
            case R.id.ll_btn_type1://发现
                initType(1);
                break;
            case R.id.ll_btn_type2://最新
                initType(2);
                break;
            case R.id.ll_btn_type3://热议
                initType(3);
                break;
            case R.id.ll_btn_category_id:

                // Names are added in the order of bean.getCategory(), so the position the dialog
                // reports indexes the same list in onItemCustClick.
                List<String> categoryNames = new ArrayList<>();
                for (int i = 0; i < bean.getCategory().size(); i++) {
                    categoryNames.add(bean.getCategory().get(i).getName());
                }
                DialogExploresType dialogExploresType = new DialogExploresType(getMe(), ll_btn_category_id, categoryNames);
                // A dim amount of 0 leaves the screen behind the dialog undarkened.
                dialogExploresType.getWindow().setDimAmount(0.0f);
                dialogExploresType.getTv_btn_1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The 全部 option resets category_id to 0 and reloads from page 1 under the
                        // current filter.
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
                        category_id = bean.getCategory().get(position).getId();
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogExploresType.show();
                break;
            case R.id.ll_btn_search:
                //搜索页面
                Bundle bundle = new Bundle();
                // The search screen receives the category type id from bean.
                bundle.putInt("id", bean.getId());
                $startActivity(ISearchListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Puts all three tabs back to 13sp normal text and hides every marker view, so initType can
     * then highlight exactly one tab.
     */
    private void clearState() {
        tvTypeX1.setVisibility(View.GONE);
        tvTypeX2.setVisibility(View.GONE);
        tvTypeX3.setVisibility(View.GONE);
        tvType1.setTextSize(13);
        tvType2.setTextSize(13);
        tvType3.setTextSize(13);
        tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Maps tab 1 to filter 1 (发现), tab 2 to filter 2 (最新) and tab 3 to filter 0 (热议). Each of
     * these highlights its tab at 15sp bold and reloads from page 1; the category and keywords are
     * kept.
     */
    private void initType(int type) {
        clearState();
        switch (type) {
            case 1://发现
                filter = 1;
                tvTypeX1.setVisibility(View.VISIBLE);
                tvType1.setTextSize(15);
                tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
            case 2://最新
                filter = 2;
                tvTypeX2.setVisibility(View.VISIBLE);
                tvType2.setTextSize(15);
                tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
            case 3://热议
                filter = 0;
                tvTypeX3.setVisibility(View.VISIBLE);
                tvType3.setTextSize(15);
                tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
            // Any other value only clears the tab styling and sends no request.
            default:
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_art_q1;
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        // Stops whichever spinner is running so the refresh layout does not stay busy; a failed
        // load-more steps the page back so the next one asks for it again.
        if (refreshHome != null) pagehttp = RefreshHelper.finishFailed(refreshHome, pagehttp);
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    // 发现-最新-热议
    @Override
    public void onNavTypeListSuccess(ExploreListBean exploreListBean) {
        // Called before anything else, while pagehttp still holds the requested page, so the
        // matching spinner is stopped.
        finishRefresh();
        if (pagehttp == 1) {
            if (null != exploreListBean.getData() && exploreListBean.getData().getData().size() > 0) {
                mAdapter.replaceData(exploreListBean.getData().getData());
            } else {
                // An empty first page shows an empty list when data is null, or otherwise the
                // server's own empty list, along with a hint toast.
                mAdapter.replaceData(null == exploreListBean.getData() ? new ArrayList<ExploreListBean.DataBeanX.DataBean>() : exploreListBean.getData().getData());
                RxToast.success("快来在消息/通讯录中添加吧");
            }

        } else {
            // For example, with last_page 3 and pagehttp 3, load-more is switched off; a null data
            // block leaves it on and adds nothing.
            if (null != exploreListBean.getData() && exploreListBean.getData().getPage().getLast_page() <= pagehttp) {
                refreshHome.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            }
            if (null != exploreListBean.getData() && exploreListBean.getData().getData().size() > 0) {
                mAdapter.addData(exploreListBean.getData().getData());
            }
        }


    }

    /**
     * Which like or unlike button was pressed last (1 to 4, see the child click handler); the
     * success callbacks read it to choose the payload.
     */
    int zanSgin;

    @Override
    public void onNavTypeSuccess(NavTypeBean navTypeBean) {

    }

    @Override
    public void onZanTrueSuccess(ZanBean zanBean) {
        // The payload is passed to notifyItemChanged so the adapter can redraw the row. It carries
        // 1 for a like, the new like count, and 1 when zanSgin is 1 or 2 for any other value (set
        // to 3 by ll_btn_zan_n).
        if (zanSgin == 1) {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(1, zanBean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        } else {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(1, zanBean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }

    }

    /**
     * Stays at -1 until the first child click on a row.
     */
    int zanPosition = -1;

    @Override
    public void onZanFalseSuccess(ZanBean zanBean) {
        // Unlike payload: 2 for an unlike, the new like count, and 1 when zanSgin is 2 or 2 for
        // any other value (set to 4 by ll_btn_zan_n_).
        if (zanSgin == 2) {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(2, zanBean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        } else {
            CustCommentZanBean custCommentZanBean = new CustCommentZanBean(2, zanBean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, custCommentZanBean);
        }
    }
}

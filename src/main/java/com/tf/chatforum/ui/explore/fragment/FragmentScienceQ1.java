/*
 * Shows a paged, sortable list of explore posts for one navigation category. It takes that
 * category from a NavTypeBean sent on RxBus with id and sign 203, keeping the entry whose id is 1.
 * That event fills the header texts and selects the third sort tab, which resets to page 1 and
 * asks the presenter for the list. The presenter answers through the FragmentExploreView
 * callbacks, which stop the spinner and then replace or append adapter rows. The chosen bean,
 * category_id, filter, keys and the inherited pagehttp feed every request built in getListData, so
 * each change to them is followed by pagehttp = 1 and a reload. Like and unlike taps store the row
 * position and a zanSgin code before calling the presenter, and the success callbacks read both
 * back to update that single row.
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
 * 科研问答 - 首页
 */
public class FragmentScienceQ1 extends LazyFragment<FragmentExploreView, FragmentExplorePresenter> implements FragmentExploreView, OnTabSelectListener {

    /**
     * Returned by getInstance when it is non-null; otherwise getInstance builds a fresh fragment.
     */
    static FragmentScienceQ1 fragment;
    @BindView(R.id.tv_title)//顶部标题
            TextView tvTitle;
    @BindView(R.id.tv_sub_content_1)//顶部副标题
            TextView tvSubContent1;
    @BindView(R.id.tv_type_all)
    TextView tv_type_all;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_btn_category_id)//分类
            RoundLinearLayout ll_btn_category_id;
    @BindView(R.id.tv_type_1)//近期
            TextView tvType1;
    @BindView(R.id.tv_type_2)//热门
            TextView tvType2;
    @BindView(R.id.tv_type_3)//推荐
            TextView tvType3;
    @BindView(R.id.tv_type_x_1)
    TextView tvTypeX1;
    @BindView(R.id.tv_type_x_2)
    TextView tvTypeX2;
    @BindView(R.id.tv_type_x_3)
    TextView tvTypeX3;
    @BindView(R.id.tv_sub_content_2)//科研问答列表详情
            TextView tvSubContent2;
    @BindView(R.id.tv_sub_content_3)//底部副标题
            TextView tvSubContent3;
    @BindView(R.id.sub_username)
    TextView subUsername;
    @BindView(R.id.ll_mian_list)
    NestedScrollView ll_mian_list;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    /**
     * Adapter over mList; later pages reach it through replaceData and addData, not by editing
     * mList directly.
     */
    MainIndexAdapter mAdapter;
    /*数据*/
    List<ExploreListBean.DataBeanX.DataBean> mList;
    /**
     * Created on the first tap of the add button and reused after that; its two click listeners
     * are set again on every tap.
     */
    DialogReleaseAddView dialogReleaseAddView;
    /**
     * Sent as category_id on every list request; the "all" option in the category dialog sets it
     * back to 0, and picking a category sets it to that category's id.
     */
    private int category_id = 0;
    /**
     * Sent as child_type on every request; nothing in this class changes it from 0.
     */
    private int child_type = 0;
    /**
     * Only initType writes this. It starts at 1, but the 203 event calls initType(3), so the first
     * real load uses 0.
     */
    private int filter = 1;//1近期，2热门，0推荐
    /**
     * Sent as the keys field on every request; this class never changes it.
     */
    private String keys = "";
    /**
     * Category entry chosen from the 203 event. It stays null until that event arrives, and
     * getListData and the category and search buttons return early while it is null.
     */
    NavTypeBean.DataBean bean;
    /**
     * Which like button was tapped last: 1 like with images, 2 unlike with images, 3 like without
     * images, 4 unlike without images. The success callbacks test only 1 and 2, so any other value
     * takes the no-image branch.
     */
    int zanSgin;
    /**
     * Adapter position of the row whose child view was tapped last; -1 until the first tap.
     */
    int zanPosition = -1;

    public static FragmentScienceQ1 getInstance() {
        return fragment == null ? new FragmentScienceQ1() : fragment;
    }

    @Override
    protected FragmentExplorePresenter createPresenter() {
        return new FragmentExplorePresenter();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_science_q1;
    }

    /**
     * Runs each time the fragment becomes visible. It loads the font from assets again and applies
     * it to the three subtitle texts and the username.
     */
    @Override
    protected void onUserVisible() {
        //设置字体
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/siyuansongti.otf");
        tvSubContent1.setTypeface(typeface);
        tvSubContent2.setTypeface(typeface);
        tvSubContent3.setTypeface(typeface);
        subUsername.setTypeface(typeface);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Binding has to come first, because every listener and setter below uses the @BindView
        // fields.
        ButterKnife.bind(this, view);

        //随滚动设置列表背景的透明度
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset = Math.abs(verticalOffset);
                float toolbarHeight = appBarLayout.getTotalScrollRange();
                int scrollRange = appBarLayout.getTotalScrollRange();
                int absOffset = Math.abs(verticalOffset);
                // Offsets beyond the scroll range are ignored. Example: range 300 and offset -150
                // give scale 0.5 and alpha 127. A range of 0 makes 0f/0f, which is NaN, and the
                // int cast turns that into alpha 0.
                if (absOffset <= scrollRange) {
                    final float scale = offset / toolbarHeight;
                    ll_mian_list.setBackgroundColor(Color.argb((int) (scale * 255), 255, 255, 255));
                }

            }
        });


        //接收
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (rxBusBean.getId() == 203 && rxBusBean.getSign() == 203) {
                            //所有标签
                            NavTypeBean navTypeBean = (NavTypeBean) rxBusBean.getObjBean();
                            //遍历
                            for (int i = 0; i < navTypeBean.getData().size(); i++) {
                                // The loop does not stop at a match, so if several entries have id
                                // 1, the last one becomes bean.
                                if (navTypeBean.getData().get(i).getId() == 1) {
                                    //科研问答或长内容或短内容
                                    bean = navTypeBean.getData().get(i);
                                }
                            }
                            // The title is replaced only when the name is non-empty, and the
                            // username only when it is non-empty. The quoted subtitle is always
                            // set.
                            if (!TextUtils.isEmpty(bean.getName())) tvTitle.setText(bean.getName());//顶部
                            LoggerUtils.e("分类的1：" + bean.getSub_content() + bean.getSub_username());
                            tvSubContent1.setText("“" + bean.getSub_content() + "”");
                            if (!TextUtils.isEmpty(bean.getSub_username()))
                                subUsername.setText(bean.getSub_username());
                            // Selects the third tab, which sets filter to 0, resets to page 1 and
                            // loads. Each 203 event therefore reloads the list from the top.
                            initType(3);
                        }
                    }
                });

        mList = new ArrayList<>();
        // Vertical layout manager with auto-measure on.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // Each row uses the fragment_explores_list_item layout.
        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        //点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped post.
                ExploreListBean.DataBeanX.DataBean bean = mAdapter.getItem(position);
                //点击获得其中的一条数据
                Bundle bundle = new Bundle();
                // sign is 1 when the post has at least one image and 2 otherwise; signM is always
                // 0 from this screen.
                bundle.putInt("sign", bean.getImages_list().size() > 0 ? 1 : 2);//1有图,2无图
                bundle.putInt("dynamic_id", bean.getId());
                //1,为长内容
                //2,为短内容
                //3,为活动
                bundle.putInt("data_type", bean.getData_type());
                //跳转
                bundle.putInt("signM", 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });
        //点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's position is stored before the switch, so the like callbacks can later
                // update that same row.
                ExploreListBean.DataBeanX.DataBean bean = mAdapter.getItem(position);
                zanPosition = position;
                switch (view.getId()) {
                    // avatar and avatar_n behave the same. Only data_type 1 opens the author card;
                    // other types do nothing.
                    case R.id.avatar:
                        LoggerUtils.e("我擦有圖片");
                        //1,为长内容
                        //2,为短内容
                        //3,为活动
                        switch (bean.getData_type()) {
                            case 1://作者信息
                                //判读是否登录
                                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                                    Bundle bundle = new Bundle();
                                    //指针传入
                                    bundle.putInt("id", 0);//用户id
                                    // FragmentScienceQ1.this.bean is the category field; the plain
                                    // bean here is the tapped row, which shadows it.
                                    bundle.putInt("category_type_id", FragmentScienceQ1.this.bean.getId());
                                    bundle.putInt("fans_id", bean.getFans_id());
                                    $startActivity(IQcardActivity.class, bundle);
                                } else {
                                    //加实名实证
                                    OpenHelper.startAuthAliUser(getMe());
                                }
                                break;
                        }
                        break;
                    case R.id.avatar_n:
                        LoggerUtils.e("我擦沒有圖片");
                        //1,为长内容
                        //2,为短内容
                        //3,为活动
                        switch (bean.getData_type()) {
                            case 1://作者信息
                                //判读是否登录
                                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                                    Bundle bundle = new Bundle();
                                    //指针传入
                                    bundle.putInt("id", 0);//用户id
                                    bundle.putInt("category_type_id", FragmentScienceQ1.this.bean.getId());
                                    bundle.putInt("fans_id", bean.getFans_id());
                                    $startActivity(IQcardActivity.class, bundle);
                                } else {
                                    //加实名实证
                                    OpenHelper.startAuthAliUser(getMe());
                                }
                                break;
                        }
                        break;
                    //无图点赞区域
                    case R.id.ll_btn_zan_n://无图子类点赞
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            //点赞事件
                            zanSgin = 3;//点赞无图标签
                            HashMap<String, Object> mapCode = new HashMap<>();
                            mapCode.put("dynamic_id", bean.getId());
                            mapCode.put("data_type", bean.getData_type());
                            mPresenter.onZanTrueData(mapCode, TimeUtils.getTime10());
                        } else {
                            //edit 实名认证判断
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    // Unlike for a row without images; the success handler picks this case up in
                    // its else branch.
                    case R.id.ll_btn_zan_n_://无图子类取消点赞
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            //取消
                            zanSgin = 4;//取消无图标签
                            HashMap<String, Object> mapCode = new HashMap<>();
                            mapCode.put("dynamic_id", bean.getId());
                            mapCode.put("data_type", bean.getData_type());
                            mPresenter.onZanFalseData(mapCode, TimeUtils.getTime10());
                        } else {
                            //edit 实名认证判断
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    //有图点赞区域
                    case R.id.ll_btn_zan://有图子类点赞
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            //点赞事件
                            zanSgin = 1;//点赞有图标签
                            HashMap<String, Object> mapCode = new HashMap<>();
                            mapCode.put("dynamic_id", bean.getId());
                            mapCode.put("data_type", bean.getData_type());
                            mPresenter.onZanTrueData(mapCode, TimeUtils.getTime10());
                        } else {
                            //edit 实名认证判断
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    // Unlike for a row with images.
                    case R.id.ll_btn_zan_://有图子类取消点赞
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            //取消
                            zanSgin = 2;//取消有图标签
                            HashMap<String, Object> mapCode = new HashMap<>();
                            mapCode.put("dynamic_id", bean.getId());
                            mapCode.put("data_type", bean.getData_type());
                            mPresenter.onZanFalseData(mapCode, TimeUtils.getTime10());
                        } else {
                            //edit 实名认证判断
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                }
            }
        });
        //测试是否会显示
        if (bean != null) {
            LoggerUtils.e("测试是否有数据11：" + bean.getName());
        }
        //初始化下拉刷新
        initRefreshLayout();

    }

    /**
     * Pull-to-refresh sets pagehttp back to 1. Load-more increments pagehttp before it asks, so a
     * failed load-more must step it back again, which onError does.
     */
    public void initRefreshLayout() {
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                pagehttp = 1;
                getListData();
            }
        });
        //加载更多
        refreshHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Stops the spinner that matches the current page. Example: after two load-more pulls pagehttp
     * is 3, so finishLoadMore is called; after a refresh it is 1, so finishRefresh is called.
     */
    private void finishRefresh() {
        if (refreshHome != null) {
            if (pagehttp == 1) {
                refreshHome.finishRefresh();
            } else {
                refreshHome.finishLoadMore();
            }
        }
    }

    /**
     * Builds and sends the list request from the shared state. When no category has arrived yet,
     * it still stops the spinner so a pull does not hang.
     */
    private void getListData() {
        if (bean == null) {
            finishRefresh();
            return;
        }
        HashMap<String, Object> mapCode = new HashMap<>();
        mapCode.put("type", bean.getId());//访问接口所需的参数
        mapCode.put("category_id", category_id);
        mapCode.put("child_type", child_type);//0全部，1长内容，2短内容
        mapCode.put("filter", filter);//列表数据
        mapCode.put("keys", keys);//搜索内容
        mapCode.put("page", pagehttp);//页数
        // pageNum, like pagehttp, comes from the base class.
        mapCode.put("per_page", pageNum);
        LoggerUtils.e("打印参数：" + mapCode.toString());
        //得到列表
        mPresenter.onNavTypeListData(mapCode, TimeUtils.getTime10());
    }

    @OnClick({R.id.img_btn_left, R.id.ll_btn_category_id, R.id.ll_btn_search, R.id.ll_btn_type1, R.id.ll_btn_type2, R.id.ll_btn_type3, R.id.img_btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_btn_left://关闭
                // Posts an event with id and sign 200 instead of acting here; whoever subscribes
                // to it handles the close.
                RxBus.getDefault().post(new RxBusBean(200, 200));
                break;
            case R.id.ll_btn_category_id://分类
                if (bean == null) break;
                // Names are added in the same order as bean.getCategory(), so a dialog position
                // maps back to the same index when the chosen category is read.
                List<String> categoryNames = new ArrayList<>();
                for (int i = 0; i < bean.getCategory().size(); i++) {
                    categoryNames.add(bean.getCategory().get(i).getName());
                }
                DialogExploresType dialogExploresType = new DialogExploresType(getMe(), ll_btn_category_id, categoryNames);
                // A dim amount of 0 leaves the screen behind the popup undarkened.
                dialogExploresType.getWindow().setDimAmount(0f);
                dialogExploresType.getTv_btn_1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "all" button clears the category filter and reloads from page 1.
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
                        // Shows the chosen category's name, stores its id and reloads from page 1.
                        tv_type_all.setText(bean.getCategory().get(position).getName());
                        dialogExploresType.dismiss();
                        category_id = bean.getCategory().get(position).getId();
                        pagehttp = 1;
                        getListData();
                    }
                });
                dialogExploresType.show();
                break;
            case R.id.ll_btn_search://搜索查询
                if (bean == null) break;
                Bundle bundle = new Bundle();
                // Opens search scoped to the current category id.
                bundle.putInt("id", bean.getId());
                $startActivity(ISearchListActivity.class, bundle);
                break;
            case R.id.ll_btn_type1://近期
                initType(1);
                break;
            case R.id.ll_btn_type2://热门
                initType(2);
                break;
            case R.id.ll_btn_type3://推荐
                initType(3);
                break;
            //添加发布按钮
            case R.id.img_btn_add:
                // The dialog is reused. Its listeners are replaced on each tap and read bean when
                // they are clicked, not when they are set.
                if (dialogReleaseAddView == null) {
                    dialogReleaseAddView = new DialogReleaseAddView(getMe());
                }
                //短内容
                dialogReleaseAddView.getLl_btn_short().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判读实名认证
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            Bundle bundle = new Bundle();
                            // sign 1 marks a short post and sign 2 a long one; type 1 is the
                            // science Q&A kind, as the inline note says.
                            bundle.putInt("sign", 1);
                            bundle.putInt("type", 1);//1为科研问答，2为圈子
                            bundle.putInt("category_type_id", bean.getId());
                            $startActivity(IReleaseAddActivity.class, bundle);
                            dialogReleaseAddView.dismiss();
                        } else {
                            //加实名实证
                            dialogReleaseAddView.dismiss();
                            OpenHelper.startAuthAliUser(getMe());
                        }

                    }
                });
                //长内容
                dialogReleaseAddView.getLl_btn_long().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判读实名认证
                        //判读是否登录
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("sign", 2);
                            bundle.putInt("type", 1);//1为科研问答，2为圈子
                            bundle.putInt("category_type_id", bean.getId());
                            $startActivity(IReleaseAddActivity.class, bundle);
                            dialogReleaseAddView.dismiss();
                        } else {
                            //加实名实证
                            dialogReleaseAddView.dismiss();
                            OpenHelper.startAuthAliUser(getMe());
                        }

                    }
                });
                dialogReleaseAddView.show();
                break;
        }
    }

    /**
     * Puts all three sort tabs back to their plain look: marker hidden, 13sp, normal weight.
     * initType then highlights one of them.
     */
    private void clearState() {
        tvTypeX1.setVisibility(View.GONE);
        tvTypeX2.setVisibility(View.GONE);
        tvTypeX3.setVisibility(View.GONE);
        tvType1.setTextSize(13F);
        tvType2.setTextSize(13F);
        tvType3.setTextSize(13F);
        tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Maps tab 1 to filter 1, tab 2 to filter 2 and tab 3 to filter 0, then reloads from page 1.
     * Any other sign only clears the highlight and loads nothing.
     */
    private void initType(int sign) {
        clearState();
        switch (sign) {
            case 1://近期
                filter = 1;
                tvTypeX1.setVisibility(View.VISIBLE);
                tvType1.setTextSize(15F);
                tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
            case 2://热门
                filter = 2;
                tvTypeX2.setVisibility(View.VISIBLE);
                tvType2.setTextSize(15F);
                tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
            case 3://推荐
                filter = 0;
                tvTypeX3.setVisibility(View.VISIBLE);
                tvType3.setTextSize(15F);
                tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagehttp = 1;
                getListData();
                break;
        }
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        // Stops whichever spinner is running so the refresh layout does not stay stuck; a failed
        // load-more steps the page back so the next one asks for it again.
        if (refreshHome != null) pagehttp = RefreshHelper.finishFailed(refreshHome, pagehttp);
        RxToast.error(message);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onNavTypeSuccess(NavTypeBean navTypeBean) {

    }

    @Override
    public void onNavTypeListSuccess(ExploreListBean exploreListBean) {//刷新列表
        finishRefresh();
        // For page 1 the rows are replaced. An empty or missing result swaps in an empty list and
        // shows a hint toast, so stale rows from an earlier filter do not stay on screen.
        if (pagehttp == 1) {//刷新
            if (exploreListBean.getData() != null && exploreListBean.getData().getData().size() > 0) {
                mAdapter.replaceData(exploreListBean.getData().getData());//刷新设置新数据
            } else {
                mAdapter.replaceData(exploreListBean.getData() != null ? exploreListBean.getData().getData() : new ArrayList<ExploreListBean.DataBeanX.DataBean>());//空数据
                RxToast.success("快来在消息/通讯录中添加吧");
            }
        } else {//加载
            // Example: last_page 3 while pagehttp is 3 marks the list as having no more data. The
            // rows from that page are still appended.
            if (exploreListBean.getData() != null && exploreListBean.getData().getPage().getLast_page() <= pagehttp) {
                refreshHome.finishLoadMoreWithNoMoreData();
            }
            if (exploreListBean.getData() != null && exploreListBean.getData().getData().size() > 0) {
                mAdapter.addData(exploreListBean.getData().getData());
            }
        }
    }

    @Override
    public void onZanTrueSuccess(ZanBean bean) {//点赞成功,判断是谁点击的
        if (zanSgin == 1) {//有图标签
            CustCommentZanBean bean1 = new CustCommentZanBean(1, bean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, bean1);
        } else {//无图标签
            CustCommentZanBean bean1 = new CustCommentZanBean(1, bean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, bean1);
        }
    }

    @Override
    public void onZanFalseSuccess(ZanBean bean) {
        if (zanSgin == 2) {//取消有图标签点赞数量
            CustCommentZanBean bean1 = new CustCommentZanBean(2, bean.getData().getLike_count(), 1);
            mAdapter.notifyItemChanged(zanPosition, bean1);
        } else {//取消无图标签
            CustCommentZanBean bean1 = new CustCommentZanBean(2, bean.getData().getLike_count(), 2);
            mAdapter.notifyItemChanged(zanPosition, bean1);
        }
    }

}

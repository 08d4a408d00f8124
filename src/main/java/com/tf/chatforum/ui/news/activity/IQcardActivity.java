/*
 * Shows a profile card screen and handles its header, tabs, friend actions and cover change.
 * initView reads the launch extras and sets isSign to 1 (the viewer owns the card and may edit it)
 * or 2 (someone else's card). It then asks the presenter for the card details.
 * onCardDetailsSuccess fills the header and broadcasts the bean over RxBus with id 666 to any
 * subscriber. Pull-to-refresh posts 555 events that carry the current tab index, and 5550/5551
 * events end the refresh. Owners change the cover through bottom menu → PictureSelector →
 * onActivityResult → upload → onUpImgSuccess → cover update.
 */
package com.tf.chatforum.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.adapter.PagerAdapter;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardBriefFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardDynamicFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardNoteFragments;
import com.tf.chatforum.ui.news.fragment.qcard.IQcardResourcesFragments;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the view for IQcardPresenter and receives its success callbacks; it also listens to the
 * sliding tab bar, whose callbacks do nothing here.
 */
public class IQcardActivity extends IBaseActivity<IQcardView, IQcardPresenter> implements IQcardView, OnTabSelectListener {

    @Override
    protected IQcardPresenter createPresenter() {
        return new IQcardPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_q_cards;
    }

    //适配器需要的标题集合
    List<String> mList = new ArrayList<>();
    // 管理fragment的集合
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Pairs mList titles with mFragments by index, so both lists must stay in the same order.
     */
    PagerAdapter mAdapter;

    //framelayout 为背景，appbar 滚动时改变其透明度
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_layout)
    FrameLayout mFLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_btn_right)
    RelativeLayout ll_btn_right;

    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_main_research_type)
    TextView tvMainResearchType;
    @BindView(R.id.tv_main_research_1)
    TextView tvMainResearch1;
    @BindView(R.id.tv_main_research_2)
    TextView tvMainResearch2;
    @BindView(R.id.tv_main_research_3)
    TextView tvMainResearch3;
    @BindView(R.id.img_cover_url)
    ImageView imgCoverUrl;
    @BindView(R.id.tv_sex)
    RoundTextView tvSex;
    @BindView(R.id.tv_age)
    RoundTextView tvAge;
    @BindView(R.id.tv_address)
    RoundTextView tvAddress;
    @BindView(R.id.ll_research_2)
    LinearLayout llResearch2;
    @BindView(R.id.ll_research_3)
    LinearLayout llResearch3;

    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_type)
    ViewPager vpType;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_btn_add)
    RoundTextView ll_btn_add;

    CardDetailsBean cardDetailsBean;

    private List<LocalMedia> selectHead = new ArrayList<>();
    //  1 可编辑（可修改封面）    2 仅查看他人名片
    int isSign;
    /**
     * Picture selector style applied to both the camera and the gallery flows in showBottomMenu.
     */
    private int themeId;
    /**
     * Card id from the extras; on the owner path it is overwritten by the server id, which
     * onUpImgSuccess later sends.
     */
    int id;
    /**
     * Id of the card's owner; when it equals the logged-in user's id, the card is opened as
     * editable.
     */
    int fans_id;
    int category_type_id;
    Bundle bundle;

    /**
     * Clears the list first so that a second call does not duplicate titles; the order brief,
     * dynamic, long text, market must match the order of the fragments added in initView.
     */
    private void AddTitleListData() {
        mList.clear();
        mList.add("简介");
        mList.add("动态");
        mList.add("长文");
        mList.add("市集");
    }


    /**
     * 实例化控件对象
     * @param bundle
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity must be launched with extras, because the bundle is read without a null
        // check.
        this.bundle = getIntent().getExtras();
         id = this.bundle.getInt("id", 0);
         fans_id = this.bundle.getInt("fans_id", 0);
         category_type_id = this.bundle.getInt("category_type_id", 0);
        // An id above 0 always means an editable card queried by q_card_id alone. Otherwise
        // fans_id decides ownership. If neither is positive, no request is sent and isSign stays
        // 0.
        if (id > 0) {
            isSign = 1;

            HashMap<String, Object> params = new HashMap<>();
            params.put("q_card_id", id);
            // Empty strings are sent for the unused keys when the card is looked up by its own id.
            params.put("category_type_id","");
            params.put("fans_id", "");
            mPresenter.onCardDetailsData(params, TimeUtils.getTime10());

        } else if (fans_id > 0) {
            // On this path id is not positive, so the request relies on fans_id and
            // category_type_id to find the card.
            if (fans_id == LoginHelper.getUserInfo().getData().getId()) {
                isSign = 1;

                HashMap<String, Object> params = new HashMap<>();
                params.put("q_card_id", id);
                params.put("category_type_id",category_type_id);
                params.put("fans_id", fans_id);
                mPresenter.onCardDetailsData(params, TimeUtils.getTime10());
            } else {
                // Hides the right header button (cover editing) when the card belongs to another
                // user.
                ll_btn_right.setVisibility(View.GONE);
                isSign = 2;

                HashMap<String, Object> params = new HashMap<>();
                params.put("q_card_id", id);
                params.put("category_type_id",category_type_id);
                params.put("fans_id", fans_id);
                mPresenter.onCardDetailsData(params, TimeUtils.getTime10());
            }
        }

        themeId = R.style.picture_default_style;

        //调用监听AppBar位置改变的方法
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                //最大的滚动大小
                int appBarHeight = appBarLayout.getTotalScrollRange();
                // Collapsing offsets are reported as negative numbers, so the absolute value gives
                // the scrolled distance. For example, a range of 200 and an offset of -100 gives
                // alpha 127, a half-opaque white background and half-opaque black title.
                offset = Math.abs(offset);
                // Offsets past the range are skipped, which keeps alpha within 0..255. With a
                // range of 0 and an offset of 0, the float division gives NaN, and casting NaN to
                // int yields 0.
                if (offset <= appBarHeight) {
                    mFLayout.setBackgroundColor(Color.argb((int) ((float) offset / appBarHeight * 255.0F), 255, 255, 255));
                    //背景色改变的同时，字体颜色也要改变
                    tvTitle.setTextColor(Color.argb((int) ((float) offset / appBarHeight * 255.0F), 0, 0, 0));
                }
            }
        });


        // isSign is already fixed at this point, so each tab fragment receives the final
        // editable/read-only flag.
        AddTitleListData();
        mFragments.add(IQcardBriefFragments.getInstance(isSign));
        mFragments.add(IQcardDynamicFragments.getInstance(isSign));
        mFragments.add(IQcardNoteFragments.getInstance(isSign));
        mFragments.add(IQcardResourcesFragments.getInstance(isSign));

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, mFragments);
        vpType.setAdapter(mAdapter);
        // A limit of size − 1 (3) keeps all four pages alive at once, whichever tab is showing.
        vpType.setOffscreenPageLimit(mList.size() - 1);
        slitab.setViewPager(vpType);
        slitab.setOnTabSelectListener(this);
        slitab.setCurrentTab(0);

        // Ends the refresh or load-more started in initRefreshLayout. Event 5550 finishes a
        // refresh (type 1) and 5551 finishes a load-more (type 2). The non-short-circuit &
        // evaluates both sides but gives the same boolean result.
        rxBusSubscription = RxBus.getDefault()
                .toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean bean) {
                        if (bean.getId() == 5550 & bean.getSign() == 5550) {
                            RefreshHelper.finishRefresh(refreshLayout, 1);
                        } else if (bean.getId() == 5551 & bean.getSign() == 5551) {
                            RefreshHelper.finishRefresh(refreshLayout, 2);
                        }
                    }
                });

        // Reminds only the owner that their own profile is incomplete, using the logged-in user's
        // state rather than the card data.
        if (LoginHelper.getUsreIsStart().getData().getIs_complete()!=1){
            if (isSign ==1){
                RxToast.info("完善资料信息尚未填写，请前往个人资料中完善资料");
            }
        }
    }

    /**
     * 刷新、加载
     */
    @Override
    public void initRefreshLayout() {
        // Pull and load-more do no loading here. They post a 555 event whose sign is 1 for refresh
        // or 2 for load-more, plus the current tab index, and they wait for the 5550/5551 reply.
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                RxBus.getDefault().post(new RxBusBean(555, 1, slitab.getCurrentTab()));
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                RxBus.getDefault().post(new RxBusBean(555, 2, slitab.getCurrentTab()));
            }
        });
    }

    @Override
    public Context _getContext() {
        // Gives the presenter the activity itself as its context.
        return getMe();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onReLoggedIn(String msg) {

    }

    /**
     * Set after a successful friend request so that later taps in this screen show "already
     * applied" instead of sending again; has_relation in the stored bean is not updated.
     */
    boolean isAddFriend = false;
    @Override
    public void onCardDetailsSuccess(CardDetailsBean bean) {

        if (isSign == 1) {
            // Adopts the server's card id for owners, which matters when the screen was opened by
            // fans_id with an id of 0.
            id = bean.getData().getId();
        }

        // This check uses the card owner's completeness flag, unlike the login-state check in
        // initView.
        if (bean.getData().getIs_complete() != 1) {
            RxToast.info("该用户尚未完善资料");
        }
        //保存数据
        cardDetailsBean = bean;
        //标题
        tvTitle.setText(cardDetailsBean.getData().getType_name());
        GlideUtil.ImageLoad(getMe(), cardDetailsBean.getData().getAvatar(), imgAvatar);

        // The cover is loaded only when a URL exists, so the layout's default image stays
        // otherwise.
        if (!TextUtils.isEmpty(cardDetailsBean.getData().getCover_url())) {
            GlideUtil.ImageLoad(getMe(), cardDetailsBean.getData().getCover_url(), imgCoverUrl);
        }

        tvRealname.setText(cardDetailsBean.getData().getRealname());

        tvMainResearchType.setText("主研:");
        // Owners see neither the chat nor the add button. For others, has_relation 0 shows add and
        // 1 shows chat. Values 2 and 3 leave both buttons as the layout defines them.
        if (isSign == 1) {
            ll_btn_news.setVisibility(View.GONE);
            ll_btn_add.setVisibility(View.GONE);
        } else {
            //（0 不是好友 1 已是好友 2、3 已申请）
            if (cardDetailsBean.getData().getHas_relation() == 0) {
                ll_btn_news.setVisibility(View.GONE);
                ll_btn_add.setVisibility(View.VISIBLE);
            } else if (cardDetailsBean.getData().getHas_relation() == 1) {
                ll_btn_news.setVisibility(View.VISIBLE);
                ll_btn_add.setVisibility(View.GONE);
            }
        }
        tvSex.setText(cardDetailsBean.getData().getSex());
        // Converted to a String because setText(int) would treat the number as a resource id.
        tvAge.setText(String.valueOf(cardDetailsBean.getData().getAge()));
        tvAddress.setText(cardDetailsBean.getData().getAddress());
        // Fills up to three research labels in order. A list of any other size, such as 0 or 4,
        // leaves all three labels unchanged.
        if (cardDetailsBean.getData().getMain_research().size() == 3) {
            //3个
            tvMainResearch1.setText(cardDetailsBean.getData().getMain_research().get(0));
            tvMainResearch2.setText(cardDetailsBean.getData().getMain_research().get(1));
            tvMainResearch3.setText(cardDetailsBean.getData().getMain_research().get(2));
        } else if (cardDetailsBean.getData().getMain_research().size() == 2) {
            //2个
            tvMainResearch1.setText(cardDetailsBean.getData().getMain_research().get(0));
            tvMainResearch2.setText(cardDetailsBean.getData().getMain_research().get(1));
        } else if (cardDetailsBean.getData().getMain_research().size() == 1) {
            //1个
            tvMainResearch1.setText(cardDetailsBean.getData().getMain_research().get(0));
        }

        // Sends the full details to subscribers with id and sign 666, after the header is filled.
        RxBus.getDefault().post(new RxBusBean(666, 666, bean));
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        //修改封面
        HashMap<String, Object> params = new HashMap<>();
        // Uses the id adopted in onCardDetailsSuccess, and the uploaded file name returned by the
        // image upload as the new cover.
        params.put("q_card_id", id);
        params.put("cover_url", bean.getData().getName());
        mPresenter.onCardCoverData(params, TimeUtils.getTime10());
    }

    @Override
    public void onCardCoverSuccess(MsgDataBean bean) {
        RxToast.success("修改成功");
    }

    @BindView(R.id.ll_btn_news)
    LinearLayout ll_btn_news;

    @Override
    public void onAddFriendSuccess(AddFriendBean bean) {
        //已发送好友申请
        isAddFriend = true;
        RxToast.success("申请成功");
    }

    @OnClick({R.id.img_avatar, R.id.img_cover_url, R.id.ll_btn_news,
            R.id.ll_btn_add, R.id.ll_btn_left, R.id.ll_btn_right})
    public void onViewClicked(View view) {
        // Until the details arrive, only the back and right buttons respond, because every other
        // branch reads cardDetailsBean.
        if (cardDetailsBean == null && view.getId() != R.id.ll_btn_left && view.getId() != R.id.ll_btn_right) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_avatar:
                bundle = new Bundle();
                // Opens the avatar in ImgActivity by passing its URL under "url"; this replaces
                // the bundle field holding the launch extras.
                bundle.putString("url", cardDetailsBean.getData().getAvatar());
                $startActivity(ImgActivity.class, bundle);
                break;
            case R.id.img_cover_url:
                if (!TextUtils.isEmpty(cardDetailsBean.getData().getCover_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", cardDetailsBean.getData().getCover_url());
                    $startActivity(ImgActivity.class, bundle);
                }
                break;
            // There is no break unless the users are already friends, so with has_relation 0, 2 or
            // 3 a chat tap falls through to the add-friend logic below.
            case R.id.ll_btn_news:
                if (cardDetailsBean.getData().getHas_relation() == 1) {
                    // Builds the chat user id from a fixed prefix plus fans_id. The name and
                    // avatar are cached before the chat opens so that the conversation can show
                    // them.
                    String targetId = "3qlab" + cardDetailsBean.getData().getFans_id();
                    UserInfo userInfo = new UserInfo(targetId,
                            cardDetailsBean.getData().getRealname(),
                            Uri.parse(cardDetailsBean.getData().getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    RongIM.getInstance().startPrivateChat(getMe(), targetId, cardDetailsBean.getData().getRealname());
                    break;
                }
                // 不是好友时继续按添加好友处理
            case R.id.ll_btn_add:
                //（0 不是好友 1 已是好友 2、3 已申请）
                if (cardDetailsBean.getData().getHas_relation() == 0) {
                    // Only an authenticated user (is_auth 1) may send a request; others are sent
                    // to the auth flow.
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        // Blocks a second request after onAddFriendSuccess in this activity
                        // instance.
                        if (isAddFriend == false) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("focus_fans_id", cardDetailsBean.getData().getFans_id());
                            mPresenter.onAddFriendData(params, TimeUtils.getTime10());
                        } else {
                            RxToast.error("已申请");
                        }
                    } else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                } else if (cardDetailsBean.getData().getHas_relation() == 2) {
                    RxToast.success("已申请");
                }
                // Value 3 is handled the same way as 2; both mean the request is already pending.
                if (cardDetailsBean.getData().getHas_relation() == 3) {
                    RxToast.success("已申请");
                }
                break;
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.ll_btn_right:
                // Only the owner gets the cover picker, matching the button being hidden for
                // others in initView.
                if (isSign == 1) {
                    showBottomMenu();
                }
                break;
        }
    }

    /**
     * Menu labels for camera and album; their order matches indexes 0 and 1 in showBottomMenu.
     */
    private String[] choosePhotos = new String[]{"拍照", "相册"};
    /**
     * Used as the request code by both picker flows, so onActivityResult handles camera and
     * gallery results in one branch.
     */
    public static final int CHOOSE_PHOTO_1 = 1001;

    private void showBottomMenu() {
        // Index 0 opens the camera and index 1 the gallery. Both allow a single image, crop it at
        // an 18:18 (square) ratio and compress files over the minimum size of 100.
        BottomMenu.show(this, choosePhotos, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        //拍照
                        PictureSelector.create(IQcardActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .theme(themeId)//主题样式
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .scaleEnabled(true)
                                .freeStyleCropEnabled(true)
                                .withAspectRatio(18, 18)
                                .openClickSound(true)
                                .previewEggs(false)
                                .minimumCompressSize(100)
                                .forResult(CHOOSE_PHOTO_1);
                        break;
                    case 1:
                        //从相册选择
                        PictureSelector.create(IQcardActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .theme(themeId)//主题样式
                                .selectionMode(PictureConfig.SINGLE)
                                .imageSpanCount(4)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .freeStyleCropEnabled(true)
                                .scaleEnabled(true)
                                .withAspectRatio(18, 18)
                                .minimumCompressSize(100)
                                .forResult(CHOOSE_PHOTO_1);
                        break;
                }
            }
        });
    }

    /**
     * Holds the local path of the last chosen image, which is shown at once and then uploaded.
     */
    String pathHead = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO_1:
                    // 图片选择
                    selectHead = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia result : selectHead) {
                        Log.i("图片-----》", result.getPath());
                        // Any compressed file takes priority, a crop that was not compressed uses
                        // the cut path, and otherwise the original path is used.
                        if (result.isCut() && !result.isCompressed()) {
                            pathHead = result.getCutPath();
                        } else if (result.isCompressed() || (result.isCut() && result.isCompressed())) {
                            pathHead = result.getCompressPath();
                        } else {
                            pathHead = result.getPath();
                        }
                        LoggerUtils.d("图片的地址=" + pathHead);
                        // Shows the chosen image as the cover right away, before the upload and
                        // cover update finish.
                        Glide.with(this).load(pathHead).into(imgCoverUrl);

                        // Uploads each selected file; with single selection this happens once, and
                        // the result comes back through onUpImgSuccess.
                        mPresenter.onUpImgData(pathHead);
                    }
                    break;
            }
        }
    }
}

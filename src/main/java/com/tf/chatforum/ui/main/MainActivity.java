/*
 * Hosts three bottom tabs (news, explore and market) in one container, plus a side drawer of
 * account shortcuts. Tabs switch by hiding every fragment that exists and showing the chosen one.
 * initView restores the fragments by tag after recreation and opens the explore tab by default. It
 * then listens on RxBus, asks the presenter for user info and start state, sets up the
 * notification switch and may show a confirm dialog. The presenter callbacks save their results to
 * shared preferences and refresh the drawer header and the RongIM user cache. Above API M, storage
 * permission goes through MainActivityPermissionsDispatcher, which calls back into initPermission,
 * onShowRationale and StorageNeverAsk.
 */
package com.tf.chatforum.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.SelectDialog;
import com.lzy.okgo.db.CacheManager;
import com.orhanobut.logger.Logger;
import com.sd.lib.switchbutton.FSwitchButton;
import com.sd.lib.switchbutton.SwitchButton;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.base.MyApplication;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.FragmentExplore;
import com.tf.chatforum.ui.login.AuthenticationActivity;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.activity.IAboutUsActivity;
import com.tf.chatforum.ui.main.activity.ICollectionListActivity;
import com.tf.chatforum.ui.main.activity.IFeedbackActivity;
import com.tf.chatforum.ui.main.activity.IFundActivity;
import com.tf.chatforum.ui.main.activity.IMarketListActivity;
import com.tf.chatforum.ui.main.activity.IQcardListActivity;
import com.tf.chatforum.ui.main.activity.IShareFriendsActivity;
import com.tf.chatforum.ui.main.activity.IUserInfoActivity;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.ui.market.FragmentMarket;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.utils.FileEm;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.dialogView.ConfirmDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import permissions.dispatcher.PermissionRequest;

import rx.functions.Action1;

public class MainActivity extends IBaseActivity<MainView, MainPresenter> implements MainView, SwitchButton.OnCheckedChangeCallback {

    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.img_explore)
    ImageView imgExplore;
    @BindView(R.id.img_market)
    ImageView imgMarket;
    @BindView(R.id.text_home_news)
    TextView textHomeNews;
    @BindView(R.id.text_home_explore)
    TextView textHomExplore;
    @BindView(R.id.text_home_market)
    TextView textHomeMarket;
    @BindColor(R.color.black)
    int selectedColor;
    @BindColor(R.color.main_tv_fase)
    int normalColor;
    /**
     * The true/false drawable pairs are the selected and unselected tab icons, matched by how they
     * are used: home_page_* is news, home_che_* is explore and home_my_* is market.
     */
    @BindDrawable(R.drawable.main_page_true)
    Drawable home_page_true;
    @BindDrawable(R.drawable.main_page_false)
    Drawable home_page_false;
    @BindDrawable(R.drawable.main_explore_true)
    Drawable home_che_true;
    @BindDrawable(R.drawable.main_explore_false)
    Drawable home_che_false;
    @BindDrawable(R.drawable.main_market_true)
    Drawable home_my_true;
    @BindDrawable(R.drawable.main_market_false)
    Drawable home_my_false;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.sbtn_notify)
    FSwitchButton sbtnNotify;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private FragmentManager fragmentManager;
    /**
     * Tracks the tag of the fragment currently shown. showFragment keeps it in step, and initView
     * reads it back from the saved-state key "tag".
     */
    private String selectedFragmentTag;         // 当前选择的fragment标记
    private FragmentNews news;
    private FragmentExplore explore;
    private FragmentMarket market;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast. Zero means
     * there has been none yet, so the first press always lands in the toast branch.
     */
    private long exitTime = 0;
    private final String TAG_FRAGMENT_NEWS = "news";                        // 消息页
    private final String TAG_FRAGMENT_EXPLORE = "explore";                  // 发现页
    private final String TAG_FRAGMENT_MARKET = "market";                    // 市场页

    /**
     * Mirrors the confirm dialog's checkbox. Its click listener flips this flag first and then
     * forces the checkbox and its drawable to match.
     */
    private boolean mAllSelect = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Explore is the default tab, and its click handler also turns dark status-bar text off,
        // so the bar starts in the same state.
        mImmersionBar.statusBarDarkFont(false).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initDrawable();
        fragmentManager = getSupportFragmentManager();
        // After recreation, FragmentManager has already re-added the fragments, so they are found
        // by tag instead of creating duplicates. A tab that was never opened stays null here and
        // is created later by setSelectedFragment.
        if (savedInstanceState != null) {
            // UI重新初始化
            news = (FragmentNews) fragmentManager.findFragmentByTag(TAG_FRAGMENT_NEWS);
            explore = (FragmentExplore) fragmentManager.findFragmentByTag(TAG_FRAGMENT_EXPLORE);
            market = (FragmentMarket) fragmentManager.findFragmentByTag(TAG_FRAGMENT_MARKET);

            // 获取上次选择的标记
            selectedFragmentTag = savedInstanceState.getString("tag");
        }
        // 默认选择的是发现界面
        if (TextUtils.isEmpty(selectedFragmentTag)) {
            selectedFragmentTag = TAG_FRAGMENT_EXPLORE;
        }
        //  显示fragment
        setSelectedFragment(selectedFragmentTag);
        //  改变底部导航栏的选中状态
        setSelectedIcon(selectedFragmentTag);
        // Bus events are matched on both id and sign. The pair (200, 200) opens the drawer. The
        // pair (2000, 2000) reloads the header and the RongIM cache from the user info held by
        // LoginHelper. Any other pair, such as the (1, 1) this activity posts itself, is ignored.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (rxBusBean.getId() == 200 && rxBusBean.getSign() == 200) {
                            drawerLayout.openDrawer(Gravity.START);
                        } else if (rxBusBean.getId() == 2000 && rxBusBean.getSign() == 2000) {
                            tvName.setText(LoginHelper.getUserInfo().getData().getRealname());
                            GlideUtil.ImageLoad(getMe(), LoginHelper.getUserInfo().getData().getAvatar(), imgHead);

                            String id = LoginHelper.getRyIdData();
                            String name = LoginHelper.getUserInfo().getData().getRealname();
                            String portraitUri = LoginHelper.getUserInfo().getData().getAvatar();

                            // A null or empty avatar takes the first branch, so Uri.parse is never
                            // called with null.
                            UserInfo user = new UserInfo(id, name, TextUtils.isEmpty(portraitUri) ? Uri.parse("") : Uri.parse(portraitUri));
                            RongIM.getInstance().refreshUserInfoCache(user);
                        }
                    }
                });


        // The reply comes back through onUserInfoSuccess on success, or through onError or
        // onReLoggedIn.
        mPresenter.onUserInfoData(TimeUtils.getTime10());


        // This runs whether or not permission has been granted. initPermission runs it again once
        // storage access is granted.
        FileEm.setFileEm();

        // A stored "0" means notifications are on and "1" means off. A missing or empty value also
        // counts as on, so notifications default to enabled.
        if (TextUtils.isEmpty(SPUtil.getString(LoginHelper.APP_IS_PUSH)) || SPUtil.getString(LoginHelper.APP_IS_PUSH).equals("0")) {
            sbtnNotify.setChecked(true, false, false);
        } else {
            sbtnNotify.setChecked(false, false, false);

        }

        // The listener is attached only after the initial setChecked, so restoring the stored
        // state never writes back to preferences.
        sbtnNotify.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton button) {
                if (isChecked) {
                    SPUtil.saveString(LoginHelper.APP_IS_PUSH, "0");
                } else {
                    SPUtil.saveString(LoginHelper.APP_IS_PUSH, "1");

                }
            }
        });

        // The result goes to onUserStartSuccess, which saves it under USER_START_IS and toggles
        // the incomplete-profile label.
        mPresenter.onUserStartData(TimeUtils.getTime10());

        // The check is strictly greater than M, so devices on M itself skip this request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            MainActivityPermissionsDispatcher.initPermissionWithCheck(this);
        }

        // IS_APP becomes "1" only when next is pressed with the checkbox ticked. Until then, this
        // dialog appears every time initView runs.
        if (!SPUtil.getString(LoginHelper.IS_APP).equals("1")){
            ConfirmDialog confirmDialog = new ConfirmDialog(getMe());
            // Swaps the dialog from its first panel to its second without closing it.
            confirmDialog.getSbtn_xia().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.getLl_1().setVisibility(View.GONE);
                    confirmDialog.getLl_2().setVisibility(View.VISIBLE);
                }
            });
            confirmDialog.getCbSelect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAllSelect) {
                        mAllSelect = false;
                        confirmDialog.getCbSelect().setButtonDrawable(R.drawable.checa_false);
                    } else {
                        mAllSelect = true;
                        confirmDialog.getCbSelect().setButtonDrawable(R.drawable.checa_true);
                    }
                    confirmDialog.getCbSelect().setChecked(mAllSelect);
                }
            });
            confirmDialog.getSbtn_next().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches dismiss the dialog, but only the ticked case records
                    // acceptance, so an unticked dismissal brings the dialog back next time.
                    if (confirmDialog.getCbSelect().isChecked()){
                        SPUtil.saveString(LoginHelper.IS_APP,"1");
                        confirmDialog.dismiss();
                    }else{
                        confirmDialog.dismiss();
                    }

                }
            });

            confirmDialog.show();

        }

    }

    /**
     * Gives each tab icon bounds equal to its minimum size, anchored at the origin, once before
     * any tab is highlighted.
     */
    private void initDrawable() {
        home_page_true.setBounds(0, 0, home_page_true.getMinimumWidth(), home_page_true.getMinimumHeight());
        home_page_false.setBounds(0, 0, home_page_false.getMinimumWidth(), home_page_false.getMinimumHeight());
        home_che_true.setBounds(0, 0, home_che_true.getMinimumWidth(), home_che_true.getMinimumHeight());
        home_che_false.setBounds(0, 0, home_che_false.getMinimumWidth(), home_che_false.getMinimumHeight());
        home_my_true.setBounds(0, 0, home_my_true.getMinimumWidth(), home_my_true.getMinimumHeight());
        home_my_false.setBounds(0, 0, home_my_false.getMinimumWidth(), home_my_false.getMinimumHeight());
    }

    /**
     * The tag passed here is what findFragmentByTag in initView relies on after recreation. The
     * commit is asynchronous, and showFragment follows with a separate transaction.
     */
    private void addFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment, tag).commit();
    }

    // 显示Fragment
    private void showFragment(Fragment fragment) {

        // The target is hidden along with the others and then shown in the same transaction, so
        // exactly the chosen fragment ends up visible whichever tab was active before.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (news != null) {
            transaction.hide(news);
        }

        if (explore != null) {
            transaction.hide(explore);
        }

        if (market != null) {
            transaction.hide(market);
        }
        transaction.show(fragment).commit();
        // Reading the tag from the fragment keeps selectedFragmentTag equal to what is actually
        // displayed.
        selectedFragmentTag = fragment.getTag();
    }

    // 设置用哪个fragment显示
    private void setSelectedFragment(String tag) {
        // Each tab fragment is created and added on its first selection and reused after that. A
        // tag that matches no case does nothing.
        switch (tag) {
            case TAG_FRAGMENT_NEWS: {
                if (news == null) {
                    news = new FragmentNews();
                    addFragment(news, TAG_FRAGMENT_NEWS);
                }
                showFragment(news);
                break;
            }
            case TAG_FRAGMENT_EXPLORE: {
                if (explore == null) {
                    explore = new FragmentExplore();
                    addFragment(explore, TAG_FRAGMENT_EXPLORE);
                }
                showFragment(explore);
                break;
            }
            case TAG_FRAGMENT_MARKET: {
                if (market == null) {
                    market = new FragmentMarket();
                    addFragment(market, TAG_FRAGMENT_MARKET);
                }
                showFragment(market);
                break;
            }
        }
    }

    /**
     * Resets all three tabs to unselected, so that setSelectedIcon leaves only one highlighted.
     */
    private void clearSelection() {
        imgNews.setImageDrawable(home_page_false);
        imgExplore.setImageDrawable(home_che_false);
        imgMarket.setImageDrawable(home_my_false);
        textHomeNews.setTextColor(normalColor);
        textHomExplore.setTextColor(normalColor);
        textHomeMarket.setTextColor(normalColor);
    }

    /**
     * This changes only the icons and text colors, not the visible fragment. Every caller here
     * pairs it with setSelectedFragment using the same tag.
     */
    public void setSelectedIcon(String tag) {
        clearSelection();
        switch (tag) {
            case TAG_FRAGMENT_NEWS: {
                imgNews.setImageDrawable(home_page_true);
                textHomeNews.setTextColor(selectedColor);
                break;
            }
            case TAG_FRAGMENT_EXPLORE: {
                imgExplore.setImageDrawable(home_che_true);
                textHomExplore.setTextColor(selectedColor);
                break;
            }
            case TAG_FRAGMENT_MARKET: {
                imgMarket.setImageDrawable(home_my_true);
                textHomeMarket.setTextColor(selectedColor);
                break;
            }
        }
    }

    @OnClick({R.id.layout_home_news, R.id.layout_home_explore, R.id.layout_home_market})
    public void onViewClicked(View view) {
        // A click on the tab that is already selected is ignored. News and market switch the
        // status-bar text to dark, and explore switches it to light.
        switch (view.getId()) {

            case R.id.layout_home_news:
                // 消息按钮的处理
                if (!TAG_FRAGMENT_NEWS.equals(selectedFragmentTag)) {
                    // The news tab opens only when is_auth is 1. Otherwise it shows a toast and
                    // opens AuthenticationActivity, and the current tab stays selected.
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        mImmersionBar.statusBarDarkFont(true).init();
                        setSelectedFragment(TAG_FRAGMENT_NEWS);
                        setSelectedIcon(TAG_FRAGMENT_NEWS);
                        // Posted after news is shown. This activity's own subscriber ignores the
                        // (1, 1) pair.
                        RxBus.getDefault().post(new RxBusBean(1, 1));

                    } else {
                        RxToast.error("您还未进行实名认证");
                        $startActivity(AuthenticationActivity.class);
                    }
                }
                break;
            case R.id.layout_home_explore:
                // 发现按钮的处理
                if (!TAG_FRAGMENT_EXPLORE.equals(selectedFragmentTag)) {
                    mImmersionBar.statusBarDarkFont(false).init();
                    setSelectedFragment(TAG_FRAGMENT_EXPLORE);
                    setSelectedIcon(TAG_FRAGMENT_EXPLORE);
                }
                break;

            case R.id.layout_home_market:
                // 市场按钮的处理
                if (!TAG_FRAGMENT_MARKET.equals(selectedFragmentTag)) {
                    mImmersionBar.statusBarDarkFont(true).init();
                    setSelectedFragment(TAG_FRAGMENT_MARKET);
                    setSelectedIcon(TAG_FRAGMENT_MARKET);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving takes two back presses within 2000 ms. For example, presses at 10000 and 11500
        // are 1500 apart, which is under 2000, so the app finishes and the process is killed.
        // Presses at 10000 and 12500 are 2500 apart, so the toast shows again and exitTime becomes
        // 12500.
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime < 2000) {
            super.onBackPressed();
            finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            Runtime.getRuntime().gc();// 回收
        } else {
            RxToast.success("再按一次退出程序");
            exitTime = currentTime;
        }
    }


    @OnClick({R.id.ll_mian_list, R.id.ll_btn_user, R.id.ll_btn_market, R.id.ll_btn_collection, R.id.ll_btn_q,
            R.id.ll_btn_share, R.id.ll_btn_news, R.id.ll_btn_feedback, R.id.ll_btn_fund, R.id.ll_btn_about, R.id.tv_btn_out})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_btn_user://个人信息
                $startActivity(IUserInfoActivity.class);
                break;
            case R.id.ll_btn_market://资料市场
                $startActivity(IMarketListActivity.class);
                break;
            case R.id.ll_btn_q://q卡
                $startActivity(IQcardListActivity.class);
                break;

            case R.id.ll_btn_collection://我的收藏
                $startActivity(ICollectionListActivity.class);
                break;

            case R.id.ll_btn_fund://资金流水
                // Fund history opens only when is_auth is 1. Otherwise OpenHelper.startAuthAliUser
                // is called instead.
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                    $startActivity(IFundActivity.class);
                } else {
                    OpenHelper.startAuthAliUser(getMe());
                }
                break;

            case R.id.ll_btn_share://分享好友
                $startActivity(IShareFriendsActivity.class);

                break;

            case R.id.ll_btn_feedback://意见反馈
                $startActivity(IFeedbackActivity.class);
                break;

            case R.id.ll_btn_about://关于我们
                $startActivity(IAboutUsActivity.class);
                break;
            case R.id.tv_btn_out:

                // Confirming clears all preferences and the OkGo cache, starts LoginActivity and
                // finishes this one, logs out of RongIM, and then pops every other activity except
                // LoginActivity. Cancelling does nothing.
                SelectDialog.show(getMe(), "提示", "确定要退出吗？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SPUtil.clear();
                                Logger.e("清除OKgo缓存~" + CacheManager.getInstance().clear());
                                $startActivityFinish(LoginActivity.class);
                                RongIM.getInstance().logout();
                                MyApplication.getInstance().getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );

                break;

        }

    }




    /**
     * The activity implements this callback, but sbtnNotify uses its own anonymous callback set in
     * initView, not this one.
     */
    @Override
    public void onCheckedChanged(boolean isChecked, SwitchButton button) {
        RxToast.success(isChecked + "");
    }


    /**
     * The presenter reports that the session must be renewed: show its message and let LoginHelper
     * send the user back to login.
     */
    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    /**
     * Gives the presenter a Context through MainView.
     */
    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onUserStartSuccess(UserIsStartBean userIsStartBean) {
        // The logged value is the result of the save call. The bean is stored under USER_START_IS.
        LoggerUtils.e("保存是否已完善资料:" + SPUtil.saveObjectToShare(LoginHelper.USER_START_IS, userIsStartBean));

        // The incomplete-profile label shows for any is_complete value other than 1.
        if (userIsStartBean.getData().getIs_complete() == 1) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        // Saved under USER_USER before the UI is updated.
        LoggerUtils.e("保存用户信息" + SPUtil.saveObjectToShare(LoginHelper.USER_USER, userInfoBean));

        tvName.setText(userInfoBean.getData().getRealname());
        GlideUtil.ImageLoad(getMe(), userInfoBean.getData().getAvatar(), imgHead);

        // The RongIM id comes from LoginHelper, while the name and avatar come from the fresh
        // response. Chat then shows the same profile as the drawer header.
        String id = LoginHelper.getRyIdData();
        String name = userInfoBean.getData().getRealname();
        String portraitUri = userInfoBean.getData().getAvatar();

        UserInfo user = new UserInfo(id, name, TextUtils.isEmpty(portraitUri) ? Uri.parse("") : Uri.parse(portraitUri));
        RongIM.getInstance().refreshUserInfoCache(user);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores any other.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }


    /**
     * The dispatcher calls this once both storage permissions are held.
     */
    void initPermission() {
        FileEm.setFileEm();
    }

    void onShowRationale(final PermissionRequest request) {
        // Called by the dispatcher when a rationale is due. The dialog cannot be cancelled without
        // choosing. "Open now" re-requests through request.proceed(), and cancel goes to
        // request.cancel().
        SelectDialog.show(getMe(), "提示", "需开启存储权限，请打开再使用", "立即打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCanCancel(false);
    }

    /**
     * 授权如果拒绝
     */
    public void StorageNeverAsk() {
        // Reached after a denial where the system will no longer show a rationale. The settings
        // button opens the app-details page for this package so the user can grant storage access
        // by hand.
        SelectDialog.show(getMe(), "提示", "已被拒绝,如需使用,请手动开启存储权限", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri packageURI = Uri.parse("package:com.tf.chatforum");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCanCancel(false);
    }


}

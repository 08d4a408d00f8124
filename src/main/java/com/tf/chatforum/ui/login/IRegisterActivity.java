/*
 * Handles new-user registration in three stages driven by presenter callbacks. Tapping the code
 * button with a phone number sends onMobileData, and onMobileSuccess starts a 60-second countdown
 * that locks that button. The next button, throttled through RxView, checks all fields and the
 * agreement flag cheSign, then sends onRegisterData. onRegisterSuccess saves the token and the
 * RongIM user id, then requests a RongIM token; onRongYunToKenSuccess saves it and connects. A
 * successful connection marks the user as logged in and moves on to AuthenticationActivity.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.LoginBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.login.bean.RegisterBean;
import com.tf.chatforum.utils.ErrorAction;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 注册
 */
public class IRegisterActivity extends IBaseActivity<IRegisterView, IRegisterPresenter> implements IRegisterView {
    //手机号码
    @BindView(R.id.et_phone)
    EditText etPhone;
    //验证码
    @BindView(R.id.et_code)
    EditText etCode;
    //获取验证码
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    //密码
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //邀请码
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    //协议对错
    @BindView(R.id.img_che)
    ImageView imgChe;

    @BindView(R.id.sbtn_next)
    SuperButton sbtn_next;
    //默认不同意协议1
    int cheSign = 1;

    /**
     * Created in initView, started in onMobileSuccess, and cancelled and cleared in onDestroy.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected IRegisterPresenter createPresenter() {
        return new IRegisterPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("新用户注册");
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        // Starts in the not-agreed state and sets the matching icon, so the flag and the image
        // agree from the beginning.
        initCheData(1);

        // throttleFirst lets only the first click in each 3-second window through, so a quick
        // double tap sends a single registration request.
        RxView.clicks(sbtn_next)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Checks run in this order: phone, code, password, invitation code,
                        // agreement, then password format. The first one that fails stops the
                        // rest, and all values are trimmed.
                        if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                                if (!TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(etInvitationCode.getText().toString().trim())) {
                                        if (cheSign == 2) {
                                            // The password format is checked after the agreement,
                                            // so a user who has not agreed sees the agreement
                                            // toast even if the password is malformed.
                                            if (StringUtil.isPassword(etPwd.getText().toString().trim())) {
                                                //塞参数
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("mobile", etPhone.getText().toString().trim());
                                                //短信验证码
                                                map.put("phone_code", etCode.getText().toString().trim());
                                                map.put("password", etPwd.getText().toString().trim());
                                                //邀请码
                                                map.put("code", etInvitationCode.getText().toString().trim());
                                                //请求注册接口
                                                mPresenter.onRegisterData(map, TimeUtils.getTime10());
                                            } else {
                                                MyAnimationError.ErrorAnimation(getMe(), etPwd);
                                                RxToast.error("数字和字母混搭6-12位");
                                            }
                                        } else {
                                            RxToast.error("请同意3Q服务协议");
                                        }
                                    } else {
                                        MyAnimationError.ErrorAnimation(getMe(), etInvitationCode);
                                        RxToast.error("邀请码不可为空");
                                    }
                                } else {
                                    MyAnimationError.ErrorAnimation(getMe(), etPwd);
                                    RxToast.error("密码不可为空");
                                }
                            } else {
                                MyAnimationError.ErrorAnimation(getMe(), etCode);
                                RxToast.error("验证码不可为空");
                            }
                        } else {
                            MyAnimationError.ErrorAnimation(getMe(), etPhone);
                            RxToast.error("手机号不可为空");
                        }
                    }
                }, ErrorAction.error());
    }

    /**
     * 监听
     */
    @OnClick({R.id.tv_btn_code, R.id.layout_btn_apply, R.id.tv_btn_agreement, R.id.layout_btn_che})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_apply:
                $startActivity(ISettledInActivity.class);
                break;
            //同意协议切换
            case R.id.layout_btn_che:
                // Flips between the two states, updating both the flag and the checkbox icon.
                if (cheSign == 1) {
                    initCheData(2);
                } else {
                    initCheData(1);
                }

                break;
            //协议
            case R.id.tv_btn_agreement:
                $startActivity(IAgreementWebViewActivity.class);
                break;
            //获取验证码
            case R.id.tv_btn_code:
                // Only emptiness is checked here; the phone number's format is left to the server.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mobile", etPhone.getText().toString().trim());
                    mPresenter.onMobileData(map, TimeUtils.getTime10());
                } else {
                    MyAnimationError.ErrorAnimation(this, etPhone);
                    RxToast.error("手机号不可为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 不同意1，同意2
     */
    private void initCheData(int signData) {
        // Values other than 1 or 2 fall through to default and leave both the flag and the icon
        // unchanged.
        switch (signData) {
            case 1:
                cheSign = 1;
                imgChe.setBackgroundResource(R.drawable.iton_k);
                break;
            case 2:
                cheSign = 2;
                imgChe.setBackgroundResource(R.drawable.iton_dui);
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so each tick can update tvBtnCode on the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvBtnCode.setClickable(false);
            // Integer division truncates, so 45300 ms left shows "45秒"; the button is made
            // non-clickable again on every tick.
            tvBtnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability after the full 60 seconds.
            tvBtnCode.setText("重新获取");
            tvBtnCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any ticks still scheduled from touching views after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMobileSuccess(MsgBean bean) {
        //开始计时
        myCountDownTimer.start();
    }

    /***
     * 注册回调
     * */
    @Override
    public void onRegisterSuccess(RegisterBean bean) {
        // Both parts must be non-empty, which also guarantees substring(0, 1) below has a
        // character to take.
        if (!TextUtils.isEmpty(bean.getData().getToken_type()) && !TextUtils.isEmpty(bean.getData().getAccess_token())) {
            // Capitalises only the first letter: a type of "bearer" with token "abc" is stored as
            // "Bearer abc".
            String tokenTypeX = bean.getData().getToken_type().substring(0, 1).toUpperCase() + bean.getData().getToken_type().substring(1);
            LoggerUtils.e("tokenTypeX:" + tokenTypeX);
            String toKenAll = tokenTypeX + " " + bean.getData().getAccess_token();
            LoggerUtils.e("toKenAll saved");
            //保存Token;
            SPUtil.saveString(LoginHelper.USER_TOKEN, toKenAll);
            // Reads the token back through LoginHelper, so the next steps run only if it was
            // actually stored.
            if (!TextUtils.isEmpty(LoginHelper.getUserToken())) {
                //融云id
                SPUtil.saveString(LoginHelper.USER_RY_ID, bean.getData().getUser().getRongyun_user_id());
                // The RongIM token is requested only when a non-empty user id has been saved.
                if (!TextUtils.isEmpty(LoginHelper.getRyIdData())) {
                    //去融云接口
                    mPresenter.onRongYunToKenData(TimeUtils.getTime10());
                }
            }
        }
    }

    /***
     * 登录回调
     * */
    @Override
    public void onLoginSuccess(LoginBean bean) {
        // Mirrors onRegisterSuccess, but it also requires a non-empty rongyun_token before saving
        // the user id and requesting the RongIM token.
        if (!TextUtils.isEmpty(bean.getData().getToken_type()) && !TextUtils.isEmpty(bean.getData().getAccess_token())) {
            String tokenTypeX = bean.getData().getToken_type().substring(0, 1).toUpperCase() + bean.getData().getToken_type().substring(1);
            LoggerUtils.e("tokenTypeX:" + tokenTypeX);
            String toKenAll = tokenTypeX + " " + bean.getData().getAccess_token();
            LoggerUtils.e("toKenAll saved");
            //保存Token;
            SPUtil.saveString(LoginHelper.USER_TOKEN, toKenAll);
            if (!TextUtils.isEmpty(LoginHelper.getUserToken())) {
                if (!TextUtils.isEmpty(bean.getData().getUser().getRongyun_token())) {
                    //融云id
                    SPUtil.saveString(LoginHelper.USER_RY_ID, bean.getData().getUser().getRongyun_user_id());
                    if (!TextUtils.isEmpty(LoginHelper.getRyIdData())) {
                        //去融云接口
                        mPresenter.onRongYunToKenData(TimeUtils.getTime10());
                    }
                } else {
                    LoggerUtils.e("融云Token为空：" + bean.getData().getUser().getRongyun_token());
                }
            }
        }
    }

    @Override
    public void onMobileChckSuccess(MsgBean bean) {
    }

    @Override
    public void onSetPasswordSuccess(MsgBean bean) {
    }

    @Override
    public void onReLoggedIn(String message) {
    }

    /***
     * 融云接口回调
     * */
    @Override
    public void onRongYunToKenSuccess(MsgBean bean) {
        //融云token
        SPUtil.saveString(LoginHelper.USER_RONG_TOKEN, bean.getData());
        //链接融云服务
        if (!TextUtils.isEmpty(LoginHelper.getUserRongYunToken())) {
            connect(LoginHelper.getUserRongYunToken());
        }
    }

    /**
     * 建立与融云服务器的连接
     *
     * @param token
     */
    private void connect(String token) {
        // Only onSuccess moves the flow forward. onError and OnDatabaseOpened just log, and
        // onTokenIncorrect does nothing, so in those cases the user stays on this screen.
        RongIM.connect(token, new RongIMClient.ConnectCallbackEx() {

            /**
             * Token 失效。
             */
            @Override
            public void onTokenIncorrect() {
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                RxToast.success(" 注册成功");
                LoggerUtils.d("获取融云im的服务成功:" + userid);
                // The "1" saved under ISLOGIN is the logged-in marker, written only after the
                // RongIM connection succeeds.
                SPUtil.saveString(LoginHelper.ISLOGIN, "1");
                Bundle bundle = new Bundle();
                //身份认证
                bundle.putInt("sign", 1);
                $startActivityFinish(AuthenticationActivity.class, bundle);
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LoggerUtils.d("获取融云im的token失败1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token，2.  token 对应的 appKey 和工程里设置的 appKey 是否一致=" + errorCode.toString());
            }

            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LoggerUtils.e("链接融云服务成功..." + databaseOpenStatus.toString());
            }
        });
    }
}

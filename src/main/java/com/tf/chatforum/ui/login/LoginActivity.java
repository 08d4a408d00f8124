/*
 * Login screen that validates the phone and password, then drives a chain of steps through
 * LoginPresenter. The steps are: log in, store the auth token and chat user id, request a RongIM
 * token, connect to RongIM, then mark the user logged in and open MainActivity. Each step starts
 * from the view callback of the step before it, so nothing is sent until the previous response
 * succeeds. mRyConnectRetried limits each login to one token refetch after a connect error.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.LoginBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends IBaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Reset to false on each successful login. It is set on the first connect error, so a second
     * error shows a toast instead of requesting another token.
     */
    private boolean mRyConnectRetried;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    /**
     * These ids must match the click sources wired in LoginActivity_ViewBinding; an id not listed
     * here never reaches this switch.
     */
    @OnClick({R.id.layout_btn_close, R.id.tv_btn_pwd, R.id.tv_btn_register,R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_close: //关闭页面
                finish();
                break;
            case R.id.tv_btn_pwd: //忘记密码
                $startActivity(IForgetPwdActivity.class);
                break;
            case R.id.tv_btn_register: //注册
                $startActivity(IRegisterActivity.class);
                break;
            case R.id.sbtn_next:
                // Checks run in order: empty phone, then empty password, then
                // StringUtil.isPassword. The first failure shakes the matching field and shows an
                // error. The phone is only checked for being non-empty.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    if(!TextUtils.isEmpty(etPwd.getText().toString().trim())){
                        if(StringUtil.isPassword(etPwd.getText().toString().trim())){
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("mobile", etPhone.getText().toString().trim());
                            params.put("password", etPwd.getText().toString().trim());
                            params.put("type", "android");
                            // The trimmed values put into params are the ones sent, and the same
                            // map and time string are used for the sign.
                            mPresenter.onLoginData(params, TimeUtils.getTime10());
                        }else {
                            MyAnimationError.ErrorAnimation(this, etPwd);
                            RxToast.error("请输入8-16为数字以及英文");
                        }
                    }else {
                        MyAnimationError.ErrorAnimation(this, etPwd);
                        RxToast.error("请输入密码");
                    }
                } else {
                    MyAnimationError.ErrorAnimation(this, etPhone);
                    RxToast.error("手机号不可为空");
                }
        }
    }

    @Override
    public void onError(String msg) {
        // The message is shown twice: once through RxToast and once as a long system Toast.
        RxToast.error(msg);
        Toast.makeText(this,msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReLoggedIn(String msg) {

    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onLoginSuccess(LoginBean data) {
        if (!TextUtils.isEmpty(data.getData().getToken_type()) && !TextUtils.isEmpty(data.getData().getAccess_token())) { //保存用户的token
            // Upper-cases the first character of token_type and joins it to the access token. For
            // example, "bearer" and "abc" give "Bearer abc". This is the value the presenters send
            // as the Authorization header. The non-empty check above keeps substring(0, 1) in
            // range.
            String tokenTypeX = data.getData().getToken_type().substring(0, 1).toUpperCase().concat(data.getData().getToken_type().substring(1));
            LoggerUtils.e("tokenTypeX:" + tokenTypeX);
            String toKenAll = tokenTypeX + " " + data.getData().getAccess_token();
            LoggerUtils.e("toKenAll length:" + toKenAll.length());
            SPUtil.saveString(LoginHelper.USER_TOKEN, toKenAll);
            if (!TextUtils.isEmpty(LoginHelper.getUserToken())) {
                // rongyun_token is only checked for presence. The token actually used to connect
                // comes from the separate request below, and the value saved here is
                // rongyun_user_id.
                if (!TextUtils.isEmpty(data.getData().getUser().getRongyun_token())) {
                    SPUtil.saveString(LoginHelper.USER_RY_ID, data.getData().getUser().getRongyun_user_id()); //保存RyId
                    if (!TextUtils.isEmpty(LoginHelper.getRyIdData())) {
                        mRyConnectRetried = false;
                        mPresenter.onRongYunToKenData(TimeUtils.getTime10());
                    }
                } else {
                    LoggerUtils.e("融云Token为空：" + data.getData().getUser().getRongyun_token());
                }
            }
        }
    }

    @Override
    public void onRongYunToKenSuccess(MsgBean data) {
        // The string in data.getData() is stored as the RongIM token, then read back through
        // LoginHelper before connecting.
        SPUtil.saveString(LoginHelper.USER_RONG_TOKEN, data.getData());
        if (!TextUtils.isEmpty(LoginHelper.getUserRongYunToken())) {
            connect(LoginHelper.getUserRongYunToken());
        }
    }


    /**
     * 连接融云服务器
     *
     * @param token 从服务端获取的用户身份令牌。
     */
    private void connect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallbackEx() {

            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LoggerUtils.e("链接融云服务成功..." + databaseOpenStatus.toString());
            }

            @Override
            public void onTokenIncorrect() {

            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                LoggerUtils.d("获取融云im的服务成功:" + userid);
                // The logged-in flag is written only after the RongIM connect succeeds, so a
                // failed connect leaves the user on this screen without it.
                SPUtil.saveString(LoginHelper.ISLOGIN, "1");  //登入状态保存
                $startActivityFinish(MainActivity.class);
            }

            /**
             * 连接融云失败，重新获取融云token
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LoggerUtils.d("获取融云im的token失败1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token，2.  token 对应的 appKey 和工程里设置的 appKey 是否一致=" + errorCode.toString());
                // The first connect error of a login requests a new token, which on success
                // connects again. A further error is shown to the user.
                if (!mRyConnectRetried) {
                    mRyConnectRetried = true;
                    mPresenter.onRongYunToKenData(TimeUtils.getTime10());
                } else {
                    // Reached on a connect error after the one token refetch; no further retry is
                    // made.
                    RxToast.error("连接融云服务失败：" + errorCode.toString());
                }
            }


        });
    }
}

/*
 * Real-name verification screen: the text of etPhone is sent as the real name and the text of
 * etPwd as the ID card number, and once the server returns a certify URL it is opened in an
 * outside app. Every time the screen resumes, including the return from that app, the presenter
 * asks the server whether verification is done. A result of 1 leads to a user-status request,
 * whose reply is stored in shared preferences before the screen exits. The "sign" extra decides
 * whether the exit goes to MainActivity or simply finishes.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.base.MyApplication;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.login.bean.AuthenticationBean;
import com.tf.chatforum.ui.login.bean.AuthenticationIsBean;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.utils.VersionUtils;

import java.util.HashMap;

/**
 * 实名认证
 *
 */
public class AuthenticationActivity extends IBaseActivity<AuthenticationView, AuthenticationPresenter> implements AuthenticationView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Read from the launching Intent; 1 sends the flow on to MainActivity, while any other value,
     * including the default 0 when no extras exist, just finishes this screen.
     */
    int sign = 0;
    Bundle bundle;

    @Override
    protected AuthenticationPresenter createPresenter() {
        return new AuthenticationPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            sign = bundle.getInt("sign", 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well, so the status check and its toast happen before anything
        // is submitted; the answer arrives in onAuthenticationIsDataSuccess.
        mPresenter.onAuthenticationIsData(TimeUtils.getTime10());
    }


    @OnClick(R.id.sbtn_next)
    public void onViewClicked() {
        // Checks the name first, then the ID number, then that Alipay is installed, and shows only
        // the first failing message.
        if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            if (!TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                if (VersionUtils.isAliPayInstalled(getMe())) {
                    // The same map is handed to the presenter, which both posts its values and
                    // signs over them with the timestamp.
                    HashMap<String, Object> map = new HashMap();
                    map.put("realname", etPhone.getText().toString().trim());
                    map.put("card_no", etPwd.getText().toString().trim());
                    mPresenter.onAuthenticationData(map, TimeUtils.getTime10());
                } else {
                    RxToast.error("您尚未安装支付宝或未得到支付宝响应，请安装登录后再尝试实名认证。");
                }
            } else {
                RxToast.error("请输入身份证号");
            }
        } else {
            RxToast.error("请输真实姓名");
        }
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onAuthenticationDataSuccess(AuthenticationBean result) {
        openUri(this, result.getData().getCertify_url());
    }

    @Override
    public void onAuthenticationIsDataSuccess(AuthenticationIsBean bean) {
        // Only a data value of exactly 1 counts as verified; any other value shows the failure
        // toast and stays on this screen.
        if (bean.getData() == 1) {
            RxToast.success("认证成功");
            mPresenter.onUserStartData(TimeUtils.getTime10());
        } else {
            RxToast.error("验证失败");
        }
    }

    @Override
    public void onUserStartSuccess(UserIsStartBean bean) {
        // Saved before navigating so the next screen can read the fresh status from preferences.
        SPUtil.saveObjectToShare(LoginHelper.USER_START_IS, bean);
        if (sign == 1) {
            $startActivityFinish(MainActivity.class);
            // After MainActivity is started, every other activity in the app's activity manager is
            // popped, leaving MainActivity alone on the stack.
            MyApplication.getInstance().getActivityManager().popAllActivityExceptOne(MainActivity.class);
        } else {
            finish();
        }
    }

    /**
     * 打开认证链接
     *
     * @param context 上下文
     * @param url     网址
     */
    private static void openUri(Context context, String url) {
        // Hands the URL to whatever app handles ACTION_VIEW; if none does, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @OnClick({R.id.top_left_view, R.id.top_right_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.top_right_view:
                // Unlike onUserStartSuccess, this path starts MainActivity without popping the
                // other activities.
                if (sign == 1) {
                    $startActivityFinish(MainActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_auth;
    }

}

/*
 * First step of password recovery. The user asks for an SMS code for a phone number, then submits
 * the number and code for checking. When the check succeeds, both values are passed to
 * IForgetSetPwdActivity and this screen finishes. It reuses the register presenter and view
 * interface, so it must implement callbacks for requests it never makes. A countdown locks the
 * code button after each code is sent.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.LoginBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.login.bean.RegisterBean;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

/**
 * 找回密码
 *
 */
public class IForgetPwdActivity extends IBaseActivity<IRegisterView, IRegisterPresenter> implements IRegisterView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;

    /**
     * Built in initView, started only when the server confirms a code was sent, and cancelled in
     * onDestroy.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forger_pwd;
    }

    @Override
    protected IRegisterPresenter createPresenter() {
        return new IRegisterPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("找回密码");
        // Runs 60 seconds with one-second ticks; the label shows whole seconds left by integer
        // division, for example 45300 ms shows "45秒".
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

    }

    @OnClick({R.id.tv_btn_code, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_code:
                // An empty phone shakes the field and shows a toast; otherwise a code is
                // requested, but the countdown waits for the server's success reply.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    HashMap<String, Object> map = new HashMap();
                    map.put("mobile", etPhone.getText().toString().trim());
                    mPresenter.onMobileData(map, TimeUtils.getTime10());
                } else {
                    MyAnimationError.ErrorAnimation(IForgetPwdActivity.this, etPhone);
                    RxToast.error("手机号不可为空");
                }
                break;
            case R.id.sbtn_next:
                // Validates the phone before the code, so an empty phone is reported even when the
                // code is empty too.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                        HashMap<String, Object> map = new HashMap();
                        map.put("mobile", etPhone.getText().toString().trim());
                        map.put("phone_code", etCode.getText().toString().trim());
                        mPresenter.onMobileCheckData(map, TimeUtils.getTime10());
                    } else {
                        MyAnimationError.ErrorAnimation(IForgetPwdActivity.this, etCode);
                        RxToast.error("验证码不可为空");
                    }
                } else {
                    MyAnimationError.ErrorAnimation(IForgetPwdActivity.this, etPhone);
                    RxToast.error("手机号不可为空");
                }
                break;
        }

    }


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks the button again, so it stays unclickable for the whole countdown.
            tvBtnCode.setClickable(false);
            tvBtnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvBtnCode.setText("重新获取");
            // Only the finished countdown makes the button clickable again, labeled for another
            // request.
            tvBtnCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            // Cancelling stops later ticks from touching views of a destroyed activity.
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // After the message, the user is sent back to the login screen.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    /**
     * These callbacks have empty bodies; this screen only makes the mobile-code and mobile-check
     * requests.
     */
    @Override
    public void onRongYunToKenSuccess(MsgBean bean) {

    }

    @Override
    public void onLoginSuccess(LoginBean bean) {

    }

    @Override
    public void onMobileSuccess(MsgBean bean) {
        // The countdown starts only after the server reports the code was sent, so a failed
        // request leaves the button usable.
        myCountDownTimer.start();
    }

    @Override
    public void onMobileChckSuccess(MsgBean bean) {
        Bundle bundle = new Bundle();
        // The fields are read again when the reply arrives, so edits made while the request was
        // pending are what get passed on.
        bundle.putString("phone", etPhone.getText().toString().trim());
        bundle.putString("code", etCode.getText().toString().trim());
        // Finishing here means going back from the set-password screen skips this step.
        $startActivityFinish(IForgetSetPwdActivity.class, bundle);
    }

    @Override
    public void onRegisterSuccess(RegisterBean bean) {

    }

    @Override
    public void onSetPasswordSuccess(MsgBean bean) {

    }

}

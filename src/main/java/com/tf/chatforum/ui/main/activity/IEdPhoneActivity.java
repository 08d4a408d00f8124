/*
 * Changes the account's mobile number in two steps. The user first requests a verification code
 * for the entered number, then submits the number together with that code. The presenter makes the
 * requests and reports back through the IEdPhoneView callbacks. A successful code request starts a
 * 60-second countdown that locks the code button. A successful update writes the new number into
 * the cached user info and closes the screen. The timer is created in initView and cancelled in
 * onDestroy.
 */
package com.tf.chatforum.ui.main.activity;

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
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

public class IEdPhoneActivity extends IBaseActivity<IEdPhoneView, IEdPhonePresenter> implements IEdPhoneView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Created in initView, and it must exist before onMobileSuccess can start it.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected IEdPhonePresenter createPresenter() {
        return new IEdPhonePresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_et_phone;
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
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

    @Override
    public void onMobileSuccess(MsgBean bean) {
        // The countdown starts only after the server accepts the code request, so a failed request
        // leaves the button clickable.
        myCountDownTimer.start();
    }

    @Override
    public void onMobileIsSuccess(MsgBean bean) {
    }

    @Override
    public void onMobileUpSuccess(MsgBean bean) {
        // The cached user object is changed and saved back under USER_USER, so later reads of the
        // user info see the new number. The number is read from etPhone at the moment of success.
        UserInfoBean userInfoBean = LoginHelper.getUserInfo();
        userInfoBean.getData().setMobile(etPhone.getText().toString().trim());
        SPUtil.saveObjectToShare(LoginHelper.USER_USER, userInfoBean);
        RxToast.success("修改成功");
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("修改手机号码");
        // The timer runs for 60,000 ms and ticks every 1,000 ms.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvBtnCode.setClickable(false);
            // Integer division drops the fraction, so 59,500 ms left shows as 59.
            tvBtnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is unlocked so a new code can be requested.
            tvBtnCode.setText("重新获取");
            tvBtnCode.setClickable(true);
        }
    }

    @OnClick({R.id.sbtn_next, R.id.tv_btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_code:
                // Only a non-blank number is required here. The number's format is not checked.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mobile", etPhone.getText().toString().trim());
                    mPresenter.onMobileData(map, TimeUtils.getTime10());
                } else {
                    MyAnimationError.ErrorAnimation(this, etPhone);
                    RxToast.error("手机号不可为空");
                }
                break;
            case R.id.sbtn_next:
                // The phone field is checked before the code field. The first empty one is shaken
                // and gets a toast.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("mobile", etPhone.getText().toString().trim());
                        map.put("phone_code", etCode.getText().toString().trim());
                        mPresenter.onMobileUpData(map, TimeUtils.getTime10());
                    } else {
                        MyAnimationError.ErrorAnimation(this, etCode);
                        RxToast.error("验证码不可为空");
                    }
                } else {
                    MyAnimationError.ErrorAnimation(this, etPhone);
                    RxToast.error("手机号不可为空");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            // Cancelling stops any pending ticks, so the timer no longer updates tvBtnCode after
            // the screen is destroyed.
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}

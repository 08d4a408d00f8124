/*
 * Drives the verification step of changing the phone number: it shows the logged-in user's current
 * mobile, lets the user request an SMS code for it and then submit that code. Taps reach
 * onViewClicked, which builds a parameter map and asks IEdPhonePresenter to send it; the presenter
 * answers through the IEdPhoneView callbacks. A successful code request starts a 60-second
 * countdown that locks the code button, and a successful check moves on to IEdPhoneActivity. The
 * timer is shared between the click path and onDestroy, which cancels it.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

/**
 * 修改手机号码
 */
public class IEdPhoneOneActivity extends IBaseActivity<IEdPhoneView, IEdPhonePresenter>
        implements IEdPhoneView {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.sbtn_next)
    Button sbtnNext;

    MyCountDownTimer myCountDownTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_et_phone_one;
    }

    @Override
    protected IEdPhonePresenter createPresenter() {
        return new IEdPhonePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("修改手机号码");
        // Reads the number from the stored login info; this same text is later sent as the mobile
        // parameter, so the displayed value is the one that gets verified.
        tvPhone.setText(LoginHelper.getUserInfo().getData().getMobile());
        //new出一个countDownTimer对象，后两个参数表示总时长和时间间隔
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        // Keeps the next button disabled and greyed out while the code field is blank or only
        // spaces, and enabled otherwise.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(etCode.getText().toString().trim())) {
                    sbtnNext.setBackgroundResource(R.drawable.shape_next_h);
                    sbtnNext.setEnabled(false);
                } else {
                    sbtnNext.setEnabled(true);
                    sbtnNext.setBackgroundResource(R.drawable.shape_next_main);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Context _getContext() {
        return getMe();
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

    @OnClick({R.id.tv_btn_code, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_next:
                // Checked again here because the watcher only runs when the text changes, so the
                // button's state before any typing comes from the layout.
                if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("mobile", tvPhone.getText().toString().trim());
                    param.put("phone_code", etCode.getText().toString().trim());
                    // Sends the shown number together with the entered code; the result arrives in
                    // onMobileIsSuccess, onReLoggedIn or onError.
                    mPresenter.onMobileIsData(param, TimeUtils.getTime10());
                } else {
                    RxToast.error("请先验证手机号");
                }
                break;
            case R.id.tv_btn_code:
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", tvPhone.getText().toString().trim());
                // No countdown yet: the timer starts only when the presenter reports success, so a
                // failed request leaves the button usable.
                mPresenter.onMobileData(params, TimeUtils.getTime10());
                break;
        }
    }

    @Override
    public void onMobileSuccess(MsgBean msgBean) {
        myCountDownTimer.start();
    }

    @Override
    public void onMobileUpSuccess(MsgBean msgBean) {

    }

    @Override
    public void onMobileIsSuccess(MsgBean msgBean) {
        $startActivityFinish(IEdPhoneActivity.class);
    }


    /**
     * Counts down on the code button and blocks repeat code requests until it ends.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以豪秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 豪秒
         *                          <p>
         *                          例如: countDownInterval=1000 表示每1000豪秒会回调一次onTick()方法
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is turned off on every tick, so the button stays locked for the whole
            // minute after a successful request.
            tvBtnCode.setClickable(false);
            // Shows whole seconds by integer division; for example, 45300 ms left gives 45
            // followed by the seconds unit.
            tvBtnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button so the user can ask for a new code.
            tvBtnCode.setText("重新获取");
            tvBtnCode.setClickable(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //只要开启了CountDownTime，就要在程序退出时，取消掉
        if (myCountDownTimer != null) {
            // Cancelling stops further ticks that would otherwise write to the button after the
            // activity is gone.
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

}

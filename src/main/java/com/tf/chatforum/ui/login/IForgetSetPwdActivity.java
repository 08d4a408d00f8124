/*
 * Runs the last step of password recovery. It reads the phone number and code from the launching
 * Intent's extras, checks the two password fields, and asks the presenter to store the new
 * password. The checks run in a fixed order: the new password is non-empty, the confirmation is
 * non-empty, the two are equal after trimming, and StringUtil.isPassword accepts the new one. The
 * first check that fails shakes its field and shows a toast, and no request is sent. Results come
 * back through the IRegisterView callbacks; this screen only issues the set-password request, so
 * only success, re-login and error do anything here.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

public class IForgetSetPwdActivity extends IBaseActivity<IRegisterView, IRegisterPresenter> implements IRegisterView {
    //新密码
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //确认密码
    @BindView(R.id.et_pwd_to)
    EditText etPwdTo;

    /**
     * Taken from the "phone" extra and sent as "mobile" in the set-password request.
     */
    private String phone;
    private String code;
    Bundle bundle;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forger_set_pwd;
    }

    @Override
    protected IRegisterPresenter createPresenter() {
        return new IRegisterPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("找回密码");
        // Precondition: the Intent must carry extras, because getExtras() is dereferenced
        // directly; a missing "phone" key makes getString return null, which would then go into
        // the request map.
        bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        code = bundle.getString("code");
    }

    @OnClick(R.id.sbtn_next)
    public void onViewClicked() {
        // Every comparison uses trimmed text, so an input of only spaces counts as empty and "abc1
        // " equals "abc1".
        if (!TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            if (!TextUtils.isEmpty(etPwdTo.getText().toString().trim())) {
                //判断密码是否一致
                if (etPwd.getText().toString().trim().equals(etPwdTo.getText().toString().trim())) {
                    //判断密码格式
                    if (StringUtil.isPassword(etPwd.getText().toString().trim())) {
                        // Only built once all four checks pass; the password comes from the
                        // confirmation field, which is known to equal the new one at this point.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("mobile", phone);
                        //不加密
                        map.put("password", etPwdTo.getText().toString().trim());
                        // The second argument comes from TimeUtils.getTime10(), as with every
                        // presenter request in these screens.
                        mPresenter.onSetPasswordData(map, TimeUtils.getTime10());
                    } else {
                        MyAnimationError.ErrorAnimation(this, etPwd);
                        RxToast.error("数字和字母混搭6-12位");
                    }
                } else {
                    MyAnimationError.ErrorAnimation(this, etPwdTo);
                    RxToast.error("两次密码不一致");
                }
            } else {
                MyAnimationError.ErrorAnimation(this, etPwdTo);
                RxToast.error("确认密码不可为空");
            }
        } else {
            MyAnimationError.ErrorAnimation(this, etPwd);
            RxToast.error("新密码不可为空");
        }
    }

    @Override
    public void onMobileSuccess(MsgBean bean) {
    }

    @Override
    public void onRegisterSuccess(RegisterBean bean) {
    }

    @Override
    public void onLoginSuccess(LoginBean bean) {
    }

    @Override
    public void onMobileChckSuccess(MsgBean bean) {
    }

    @Override
    public void onSetPasswordSuccess(MsgBean bean) {
        // On success the screen closes itself, returning to whatever activity launched it.
        RxToast.success("设置密码成功");
        finish();
    }

    @Override
    public void onReLoggedIn(String message) {
        // Shows the server's message first, then hands navigation to LoginHelper to send the user
        // back to the login screen.
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onRongYunToKenSuccess(MsgBean token) {
    }

    @Override
    public void onError(String message) {
        // Failures reported by the presenter arrive here as ready-to-show text.
        RxToast.error(message);
    }

    @Override
    public Context _getContext() {
        // Returns the activity itself, through getMe(), as the view's Context.
        return getMe();
    }
}

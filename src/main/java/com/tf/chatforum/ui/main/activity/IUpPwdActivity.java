/*
 * Lets the user change their password. A tap on the submit button checks the three fields in
 * order: old password, new password, repeat. The new and repeated passwords must match and pass
 * StringUtil.isPassword. Only then does it hand the old and new passwords to the presenter with a
 * time string. A failed check shows a toast and plays an error animation on the field at fault. A
 * successful reply shows a success toast and closes the screen, while the server's re-login and
 * error codes are handled as on the invite screen.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

public class IUpPwdActivity extends IBaseActivity<IUpPwdView, IUpPwdPresenter> implements IUpPwdView {

    @BindView(R.id.et_pwd)
    EditText etPwd;   //旧密码
    @BindView(R.id.et_pwd_x)
    EditText etPwdX; //新密码
    @BindView(R.id.et_pwd_to)
    EditText etPwdTo;  //再次输入密码

    @Override
    protected IUpPwdPresenter createPresenter() {
        return new IUpPwdPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("修改密码");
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

    //修改密码返回
    @Override
    public void onUpPwdSuccess(MsgBean bean) {
        RxToast.success("修改密码成功");
        // Closing the screen right after success means a second submit cannot resend the same
        // change.
        finish();
    }

    //修改密码
    @OnClick(R.id.sbtn_next)
    public void onViewClicked() {
        // Checks run from the first field down, so only the first problem found is reported. For
        // example, if all fields are empty, only "enter old password" is shown.
        if (!TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            if (!TextUtils.isEmpty(etPwdX.getText().toString().trim())) {
                if (!TextUtils.isEmpty(etPwdTo.getText().toString().trim())) { //再次输入密码
                    if (etPwdX.getText().toString().trim().equals(etPwdTo.getText().toString().trim())) {
                        // The format rule is checked on the repeat field only; after the equality
                        // check above it holds the same trimmed text as the new field.
                        if (StringUtil.isPassword(etPwdTo.getText().toString().trim())) {   //新密码
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("old_password", etPwd.getText().toString().trim());
                            // The trimmed repeat value is sent as the new password; it equals
                            // etPwdX here.
                            map.put("password", etPwdTo.getText().toString().trim());
                            // The map keys must match what IUpPwdPresenter reads, because it calls
                            // toString on each lookup.
                            mPresenter.onUpPwdData(map, TimeUtils.getTime10());
                        } else {
                            MyAnimationError.ErrorAnimation(this, etPwdTo);
                            RxToast.error("数字和字母混搭6-12位");
                        }
                    } else {
                        RxToast.error("俩次密码不同");
                        MyAnimationError.ErrorAnimation(this, etPwdTo);
                    }
                } else {
                    RxToast.error("请再次输入新密码");
                    MyAnimationError.ErrorAnimation(this, etPwdTo);
                }
            } else {
                RxToast.error("请输入新密码");
                MyAnimationError.ErrorAnimation(this, etPwdX);
            }
        } else {
            RxToast.error("请输入旧密码");
            MyAnimationError.ErrorAnimation(this, etPwd);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.main_up_pwd;
    }
}

/*
 * Lists the callbacks the password presenter uses to report a re-login, an error or success.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.login.bean.MsgBean;

public interface IUpPwdView {
    //-1提示重新登录
    void onReLoggedIn(String msg);

    //失败返回
    void onError(String msg);

    Context _getContext();

    void onUpPwdSuccess(MsgBean bean);

}

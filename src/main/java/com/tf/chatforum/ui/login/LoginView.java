/*
 * Callbacks LoginPresenter uses to return results; _getContext supplies the context passed into
 * each request's callback.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;

import com.tf.chatforum.ui.login.bean.LoginBean;
import com.tf.chatforum.ui.login.bean.MsgBean;

public interface LoginView{
    void onError(String msg);
    void onReLoggedIn(String msg);
    void onLoginSuccess(LoginBean data);
    void onRongYunToKenSuccess(MsgBean data); //获取融云token
    Context _getContext();

}

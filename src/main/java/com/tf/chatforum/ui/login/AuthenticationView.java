/*
 * Callbacks AuthenticationPresenter calls on its view: one success method per request, plus error
 * and re-login messages and a Context accessor.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;

import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.login.bean.AuthenticationBean;
import com.tf.chatforum.ui.login.bean.AuthenticationIsBean;

public interface AuthenticationView {
    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

    void onAuthenticationDataSuccess(AuthenticationBean bean);

    void onAuthenticationIsDataSuccess(AuthenticationIsBean bean);

    void onUserStartSuccess(UserIsStartBean bean);
}

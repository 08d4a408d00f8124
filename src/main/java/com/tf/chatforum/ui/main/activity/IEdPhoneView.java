/*
 * Callbacks IEdPhonePresenter uses to report each request's outcome, plus a context accessor,
 * implemented by IEdPhoneOneActivity.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.login.bean.MsgBean;

public interface IEdPhoneView {

    /**
     * 重新登录
     */
    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

    void onMobileSuccess(MsgBean msgBean);

    void onMobileUpSuccess(MsgBean msgBean);

    void onMobileIsSuccess(MsgBean msgBean);
}

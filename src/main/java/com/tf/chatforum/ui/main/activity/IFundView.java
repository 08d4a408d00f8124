/*
 * Callbacks through which IFundPresenter hands category lists, submit results, errors and re-login
 * requests to the form screen.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.ApplyBean;

public interface IFundView {
    Context _getContext();
    void onReLoggedIn(String message);
    void onError(String message);
    void onNavTypeSuccess(NavTypeBean bean);
    void onApplyrSuccess(ApplyBean bean);
}

/*
 * Callbacks that the release presenter calls on its screen: one success method per request, a
 * re-login prompt, an error message, and a Context accessor.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ReleaseAddBean;

public interface IReleaseAddView {

    void onReLoggedIn(String message);

    void onError(String message);

    Context _getContext();

    void onNavTypeSuccess(NavTypeBean bean);

    void onUpImgSuccess(UpImgBean bean);

    void onAddSuccess(ReleaseAddBean bean);
}

/*
 * Callbacks IAgreementWebViewPresenter uses to deliver about-us content or errors to its screen.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;

import com.tf.chatforum.ui.login.bean.AboutAgrBean;

public interface IAgreementWebViewView {
    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

    void onH5DataSuccess(AboutAgrBean bean);
}

/*
 * Callbacks the presenter uses: success with the bean, re-login or error with the server's
 * message, and a Context getter.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.CommputUpBean;

public interface IComputerUploadView {
    void onReLoggedIn(String message);

    void onError(String message);

    void onCommputUpSuccess(CommputUpBean body);

    Context _getContext();
}

/*
 * Callbacks a presenter uses to report upload results, expired sessions and errors back to its
 * screen.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.UpImgBean;

public interface IAddDataView {
    /**
     * 过期需要重新登录
     *
     * @param msg
     */
    void onReLoggedIn(String msg);

    /**
     * 错误的提示
     */
    void onError(String msg);

    Context _getContext();

    void onUpImgSuccess(UpImgBean bean);
}

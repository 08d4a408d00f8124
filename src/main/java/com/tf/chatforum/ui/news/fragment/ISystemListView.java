/*
 * Callbacks an ISystemListPresenter uses to report the message result, a server error message or a
 * re-login demand.
 */
package com.tf.chatforum.ui.news.fragment;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.SysMessageBean;

public interface ISystemListView {

    /**
     * 消息通知成功
     */
    void onMessageSuccess(SysMessageBean sysMessageBean);

    void onError(String msg);

    void onReLoggedIn(String msg);

    Context _getContext();
}

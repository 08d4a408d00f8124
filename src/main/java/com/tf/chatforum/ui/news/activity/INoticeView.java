/*
 * Callbacks INoticePresenter uses to hand results back: one success method per request, plus
 * re-login and generic error paths that carry the server message.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.NoticeDetailsBean;
import com.tf.chatforum.ui.news.bean.NoticeListBean;

public interface INoticeView {

    void onReLoggedIn(final String error);

    void onError(final String error);

    Context _getContext();

    void onNoticeListListSuccess(NoticeListBean response);

    void onNoticeDetailsSuccess(NoticeDetailsBean response);
}

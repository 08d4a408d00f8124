/*
 * Callbacks through which IZanPresenter reports a page of likes, errors and forced re-login.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.ZanListBean;

public interface IZanView {
    Context _getContext();


    void onError(String msg);

    void onReLoggedIn(String msg);

    void onZanListSuccess(ZanListBean bean);

}

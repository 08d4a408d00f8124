/*
 * Callbacks through which CustAudioVideoListPresenter reports loaded group details, errors or a
 * relogin prompt to its screen.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;

public interface CustAudioVideoListView {
    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

    void onAddFriendGroupSetSuccess(GoodFriendGroupBean bean);
}

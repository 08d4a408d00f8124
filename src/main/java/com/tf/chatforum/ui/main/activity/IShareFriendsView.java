/*
 * Lists the callbacks the invite presenter uses to report a re-login, an error or a successful
 * invite reply.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.main.bean.ShareFriendsBean;

public interface IShareFriendsView {

    //-1提示重新登录
    void onReLoggedIn(String msg);

    //失败返回
    void onError(String msg);

    Context _getContext();

    void onFriendApplyListSuccess(ShareFriendsBean msgBean);
}

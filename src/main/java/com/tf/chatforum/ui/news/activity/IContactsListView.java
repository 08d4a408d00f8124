/*
 * Callbacks through which the presenter hands the friend list, an error message or a re-login
 * request back to the screen.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.ContactsListBean;

public interface IContactsListView {
    Context _getContext();
    /**
     * 重新登陆
     */
    void onReLoggedIn(String message);

    /**
     * 请求数据失败
     */
    void onError(String message);


    void onFriendListSuccess(ContactsListBean friendListBean);

}

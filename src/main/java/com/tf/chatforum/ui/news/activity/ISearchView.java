/*
 * Callbacks driven by the search presenter: one success callback per request, plus shared error
 * and re-login paths that carry the server message, and an Android Context getter.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;
import com.tf.chatforum.ui.news.bean.SearchListBean;

public interface ISearchView {
    void onSearchListListSuccess(SearchListBean body);
    void onAddFriendSuccess(AddFriendBean body);
    void onError(String errorMsg);
    void onReLoggedIn(String errorMsg);
    void onNavTypeSuccess(NavTypeBean body);
    Context _getContext();

}

/*
 * Callbacks the list presenter calls on its view: list data, error, re-login and Context.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.ExploreListBean;

public interface PageListView {
    void onError(String msg);
    void onReLoggedIn(String msg);
    Context _getContext();
    void onNavTypeListSuccess(ExploreListBean data);
}

/*
 * Callbacks the Q card list presenter uses to deliver a page, a relogin prompt or an error.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.ExploreListBean;

public interface IQcardDynamicView {
    void onReLoggedIn(String msg);
    void onError(String msg);
    Context _getContext();
    void onNavTypeListSuccess(ExploreListBean bean);
}

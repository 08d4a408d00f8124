/*
 * Callbacks the presenter calls on the fragment: one success method per request, onReLoggedIn and
 * onError for non-success codes, and _getContext for the fragment's context.
 */
package com.tf.chatforum.ui.explore;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;

public interface FragmentExploreView {
    void onReLoggedIn(String message);

    void onError(String message);

    Context _getContext();

    void onNavTypeSuccess(NavTypeBean bean);

    void onNavTypeListSuccess(ExploreListBean bean);

    void onZanTrueSuccess(ZanBean bean);

    void onZanFalseSuccess(ZanBean bean);
}

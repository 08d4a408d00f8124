/*
 * Callbacks through which IFriendApplyPresenter delivers list replies, accept replies, re-login
 * requests and errors to the screen.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.FriendApplyBean;
import com.tf.chatforum.ui.news.bean.FriendApplyListBean;

public interface IFriendApplyView {

    void onReLoggedIn(String message);

    /**
     * 交友申请列表
     */
    void onFriendApplyListSuccess(FriendApplyListBean bean);

    /**
     * 交友申请审核
     */
    void onFriendApplySureSuccess(FriendApplyBean bean);

    void onError(String message);

    Context _getContext();
}

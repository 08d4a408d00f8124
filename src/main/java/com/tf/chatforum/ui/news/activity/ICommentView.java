/*
 * Callbacks ICommentPresenter uses to hand results back to the comment screen. _getContext exposes
 * the screen's context. The other methods each receive one reply outcome.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.news.bean.CommentListBean;
import com.tf.chatforum.ui.news.bean.ResponseListBean;

public interface ICommentView {
    void onError(String msg);

    Context _getContext();

    void onReLoggedIn(String msg);

    void onCommentListSuccess(CommentListBean commentListBean);

    void onResponseListSuccess(ResponseListBean commentListBean);

    void onDetailsSuccess(DetailsBean detailsBean);
}

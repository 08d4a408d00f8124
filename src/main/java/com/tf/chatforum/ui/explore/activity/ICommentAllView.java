/*
 * Callbacks the presenter uses to report list results, a posted comment, a re-login demand or an
 * error message.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListAllBean;

public interface ICommentAllView {
    void onCommentsAddSuccess(CommentAddBean body);
    void onCommentsListSuccess(CommentListAllBean body);
    void onReLoggedIn(String message);
    void onError(String message);
    Context _getContext();
}

/*
 * Callbacks the feedback presenter makes on its view: one for each successful request, one for
 * re-login, one for other errors, and the context used by the upload.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.main.bean.FeedbackBean;
import com.tf.chatforum.ui.main.bean.FeedbackListTypeBean;

/**
 * Describe :反馈view模块
 */
public interface IFeedbackView {

    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

    void onUpImgSuccess(UpImgBean bean);

    void onFeedbackAddSuccess(FeedbackBean bean);

    void onFeedbackTypeSuccess(FeedbackListTypeBean bean);
}

/*
 * Defines the callbacks IQcardPresenter uses to report results: one success method for each
 * request, plus a re-login case, an error case and a context for the upload request.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;

public interface IQcardView {

    void onCardDetailsSuccess(CardDetailsBean bean);

    void onUpImgSuccess(UpImgBean bean);

    void onCardCoverSuccess(MsgDataBean bean);

    void onAddFriendSuccess(AddFriendBean bean);

    void onReLoggedIn(String msg);

    void onError(String msg);

    Context _getContext();

}

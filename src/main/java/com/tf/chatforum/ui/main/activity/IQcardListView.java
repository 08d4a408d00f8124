/*
 * Callbacks through which IQcardListPresenter returns card data, re-login requests and errors to
 * the card list screen.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.main.bean.MyCardsBean;
import com.tf.chatforum.ui.main.bean.MyQcardListBean;

public interface IQcardListView {
    Context _getContext();

    void onReLoggedIn(String msg);

    void onError(String msg);

    void onUserInfoSuccess(MyCardsBean myCardsBean);

    void onMyCardDataSuccess(MyQcardListBean myQcardListBean);

}

/*
 * Callbacks that IMarketDetailsPresenter invokes on its attached view: one success method per
 * request type, plus onReLoggedIn for the re-login code and onError for other failure codes, each
 * given the server message.
 */
package com.tf.chatforum.ui.market.activity;

import android.content.Context;

import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.market.bean.CollectBean;
import com.tf.chatforum.ui.market.bean.MarketCommentBean;
import com.tf.chatforum.ui.market.bean.MarketCommentListBean;
import com.tf.chatforum.ui.market.bean.MarketDetailsBean;

public interface IMarketDetailsView {
    void onMarketDetailsSuccess(MarketDetailsBean data);

    void onMarketCollectSuccess(CollectBean data);

    void onMarketCommentsSuccess(MarketCommentBean data);

    void onMarketCommentsListSuccess(MarketCommentListBean data);

    void onDeleteSuccess(CollectBean data);

    void onMarketConfirmSuccess(MsgBean data);

    void onError(String message);

    void onReLoggedIn(String message);

    Context _getContext();
}

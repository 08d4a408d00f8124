/*
 * Callbacks through which IMarketAddPresenter returns results: one success method per request,
 * shared error and re-login methods, and a Context accessor.
 */
package com.tf.chatforum.ui.market.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.market.bean.MarketAddBean;

public interface IMarketAddView {
    void onNavTypeSuccess(NavTypeBean bean);
    void onUpImgSuccess(UpImgBean bean);
    void onAddDataSuccess(MarketAddBean bean);
    void onError(String message);
    void onReLoggedIn(String msg);
    Context _getContext();
}

/*
 * Callbacks through which the market-list presenter returns results, errors and re-login prompts
 * to its screen.
 */
package com.tf.chatforum.ui.main.fragment;

import android.content.Context;

import com.tf.chatforum.ui.market.bean.MarketListBean;

public interface IMarketListView {
    void onMarketListSuccess(MarketListBean data);

    Context _getContext();

    void onReLoggedIn(String msg);

    void onError(String msg);
}

/*
 * Callbacks that CollectionListPresenter uses to hand back collection lists, like and unlike
 * results, re-login prompts and error messages, plus a way to get the view's Context.
 */
package com.tf.chatforum.ui.main.fragment;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.MarketListBean;

public interface CollectionListView {
    void onExploreListSuccess(ExploreListBean body);
    void onReLoggedIn(String message);
    void onError(String message);

    void onZanTrueSuccess(ZanBean body);

    void onZanFalseSuccess(ZanBean body);

    Context _getContext();

    void onMarketListSuccess(MarketListBean body);
}

/*
 * Callbacks through which FragmentMarketPresenter hands categories, list pages, re-login prompts
 * and errors back to the market fragment.
 */
package com.tf.chatforum.ui.market;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.market.bean.MarketListBean;

public interface FragmentMarketView{
    void onNavTypeSuccess(NavTypeBean navTypeBean);
    void onMarketListSuccess(MarketListBean marketListBean);
    void onReLoggedIn(String str);
    void onError(String str);
    Context _getContext();
}

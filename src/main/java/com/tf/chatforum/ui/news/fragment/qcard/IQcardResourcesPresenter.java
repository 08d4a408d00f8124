/*
 * Sends one signed POST for a page of a Q-card's market posts and hands the decoded list to the
 * attached view. The caller builds the parameter map and the time, and each successful reply
 * reaches the view as at most one of success, re-login or error.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

/**
 * Lists one Q-card's market posts: the request of IMarketListPresenter on the Q-card path, keyed
 * by q_card_id instead of type.
 */
public class IQcardResourcesPresenter extends BasePresenter<IQcardResourcesView> {

    /**
     * map must hold q_card_id, page and per_page; the sign covers the map and time.
     */
    public void onMarketListData(HashMap<String, Object> map, String time) {
        // Each value is read with toString(), so a map missing q_card_id, page or per_page throws
        // NullPointerException before the request goes out; the same map and time also feed the
        // sign.
        OkGo.<MarketListBean>post(Api.API_USER_Q_BAZAAR)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", map.get("q_card_id").toString())
                .params("page", map.get("page").toString())
                .params("per_page", map.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map, time))
                .execute(new CacheCallBack<MarketListBean>() {
                    @Override
                    public void onSuccess(Response<MarketListBean> response) {
                        // Runs CacheCallBack's own success handling first.
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡集市:" + response.body());
                        // Drops the reply when the view has detached, so getView() is never called
                        // on a gone view.
                        if (isViewAttached()) {
                            // HTTP_SUCCESS delivers the list, HTTP_AGAIN_LOGIN passes the message
                            // to the re-login callback, and any other code shows the message as an
                            // error.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onMarketListSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }
}

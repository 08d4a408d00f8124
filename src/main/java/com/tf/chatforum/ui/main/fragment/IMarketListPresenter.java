/*
 * Sends the signed market-list request for the fragment and routes the reply by its code. The
 * caller's map supplies type, page and per_page as strings, and the same map plus the time value
 * feed SignUtils.keySign to produce the sign parameter.
 */
package com.tf.chatforum.ui.main.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IMarketListPresenter extends BasePresenter<IMarketListView> {
    /**
     * 集市列表
     *
     * @param time
     */
    public void onMarketListData(HashMap<String, Object> map, String time) {
        // The map must contain all three keys; a missing key makes get return null and toString
        // throw before anything is sent.
        PostRequest<MarketListBean> post = OkGo.<MarketListBean>post(Api.API_FANS_MY_BAZAAR_LIST).headers("Authorization", LoginHelper.getUserToken())
                .params("type", map.get("type").toString())
                .params("page", map.get("page").toString())
                .params("per_page", map.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map, time));
        post.execute(new CacheCallBack<MarketListBean>() {
            @Override
            public void onSuccess(Response<MarketListBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("集市列表:" + response.body());
                // Replies that arrive after the view has detached are not passed on.
                if (isViewAttached()) {
                    // HTTP_SUCCESS delivers the list, HTTP_AGAIN_LOGIN asks for a new login, and
                    // any other code goes to onError with the server message.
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

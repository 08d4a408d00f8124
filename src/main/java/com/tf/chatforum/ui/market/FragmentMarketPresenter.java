/*
 * Sends the two network requests behind the market screen and routes each reply to the attached
 * FragmentMarketView. Both are OkGo POSTs carrying the stored user token as Authorization, plus a
 * time value and a signature from SignUtils. The list request also copies every filter from the
 * caller's map. The code in each reply body picks the callback: success data, a re-login prompt,
 * or an error with the server message.
 */
package com.tf.chatforum.ui.market;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class FragmentMarketPresenter extends BasePresenter<FragmentMarketView> {

    //获取三大类
    public void onNavTypeData(String time) {
        PostRequest post = OkGo.<NavTypeBean>post(Api.API_FANS_NAV);
        post.headers("Authorization", LoginHelper.getUserToken());
        post.params("time",time);
        // Here the signature covers only the time value, whereas the list request signs the whole
        // map together with the time.
        post.params("sign", SignUtils.keySign(time));
        post.execute(new CacheCallBack<NavTypeBean>() {
            @Override
            public void onSuccess(Response<NavTypeBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("探索三大类:" + response.body());
                // The reply is logged in every case but reaches the view only while one is
                // attached, so a response that arrives after the view is detached is dropped.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onNavTypeSuccess(response.body());
                    } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    //获取集市列表
    public void onMarketListData(HashMap<String,Object> map, String time) {
        PostRequest post = OkGo.<MarketListBean>post(Api.API_FANS_BAZAAR_LIST);
        post.headers("Authorization",LoginHelper.getUserToken());
        // Each map value is read with toString(), so the map must contain all seven keys with
        // non-null values or this throws before the request is sent.
        post.params("type",map.get("type").toString());
        post.params("category_type_id",map.get("category_type_id").toString());
        post.params("key",map.get("key").toString());
        post.params("count",map.get("count").toString());
        post.params("price",map.get("price").toString());
        post.params("page",map.get("page").toString());
        post.params("per_page",map.get("per_page").toString());
        post.params("time",time);
        // The signature is computed from the caller's map and the time, not from the params set
        // above.
        post.params("sign", SignUtils.keySign(map,time));
        post.execute(new CacheCallBack<MarketListBean>() {
            @Override
            public void onSuccess(Response<MarketListBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("集市列表:" + response.body());
                if (isViewAttached()) {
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

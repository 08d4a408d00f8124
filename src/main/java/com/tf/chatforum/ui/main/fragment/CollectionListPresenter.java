/*
 * Sends the collection-list and like/unlike requests as signed OkGo POSTs and passes each parsed
 * reply to the attached CollectionListView. Every request carries the user token as Authorization,
 * copies its own fields from the caller's map, and adds time plus a sign computed by
 * SignUtils.keySign from the whole map and that time. Every reply is routed the same way: the
 * success code goes to the matching success callback, the re-login code to onReLoggedIn, and any
 * other code to onError with the server message.
 */
package com.tf.chatforum.ui.main.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.MarketListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class CollectionListPresenter extends BasePresenter<CollectionListView> {

    /**
     * Requests a page of collected items and parses the reply as ExploreListBean. The map must
     * hold type, page and per_page: a missing key makes get return null, and toString then throws
     * NullPointerException before any request is sent.
     */
    public void onExploreListData(HashMap<String, Object> params, String time) {
        OkGo.<ExploreListBean>post(Api.API_FANS_MY_COLLECT)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", params.get("type").toString())
                .params("page", params.get("page").toString())
                .params("per_page", params.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<ExploreListBean>() {
                    @Override
                    public void onSuccess(Response<ExploreListBean> response) {
                        super.onSuccess(response);
                        // The body is logged before the attach check, so it is logged even when no
                        // view will receive it.
                        LoggerUtils.d("收藏列表:" + response.body());
                        // The reply can arrive after the view has detached; this check keeps
                        // callbacks away from a view that is gone.
                        if (isViewAttached()) {
                            // Example: a body whose code equals Constants.HTTP_AGAIN_LOGIN goes to
                            // onReLoggedIn with its message, not to onError; only codes other than
                            // the two constants reach onError.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onExploreListSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Same endpoint, header, fields and routing as onExploreListData. Only the reply type differs:
     * it is parsed as MarketListBean and delivered to onMarketListSuccess, so the caller picks the
     * method whose bean fits the list it shows.
     */
    public void onCollecttListData(HashMap<String, Object> params, String time) {
        OkGo.<MarketListBean>post(Api.API_FANS_MY_COLLECT)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", params.get("type").toString())
                .params("page", params.get("page").toString())
                .params("per_page", params.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<MarketListBean>() {
                    @Override
                    public void onSuccess(Response<MarketListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("收藏列表:" + response.body());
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

    /**
     * Marks an item as liked. The map needs dynamic_id and data_type, and a missing key throws
     * before sending, as above. A success reply goes to onZanTrueSuccess.
     */
    public void onZanTrueData(HashMap<String, Object> params, String time) {
        OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_TRUE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", params.get("dynamic_id").toString())
                .params("data_type", params.get("data_type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<ZanBean>() {
                    @Override
                    public void onSuccess(Response<ZanBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("点赞:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onZanTrueSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Counterpart of onZanTrueData, posting the same two fields to API_EXPLORE_ZAN_FALSE; a
     * success reply goes to onZanFalseSuccess, so the view tells a like from an unlike by which
     * callback fires.
     */
    public void onZanFalseData(HashMap<String, Object> params, String time) {
        OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_FALSE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", params.get("dynamic_id").toString())
                .params("data_type", params.get("data_type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<ZanBean>() {
                    @Override
                    public void onSuccess(Response<ZanBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("点赞取消:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onZanFalseSuccess(response.body());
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

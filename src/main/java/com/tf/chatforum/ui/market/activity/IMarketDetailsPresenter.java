/*
 * Sends signed POST requests about one market item through OkGo and reports the results to the
 * attached IMarketDetailsView. Each public method reads its parameters from the caller's map and
 * adds an Authorization header from LoginHelper. It also posts the time string and a sign computed
 * by SignUtils.keySign from that same map and time, then runs the request asynchronously with a
 * CacheCallBack. Every callback branches the same way. If the view is detached, nothing is
 * delivered. Code Constants.HTTP_SUCCESS reaches a method-specific success callback,
 * HTTP_AGAIN_LOGIN reaches onReLoggedIn, and any other code reaches onError with the server
 * message.
 */
package com.tf.chatforum.ui.market.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.market.bean.CollectBean;
import com.tf.chatforum.ui.market.bean.MarketCommentBean;
import com.tf.chatforum.ui.market.bean.MarketCommentListBean;
import com.tf.chatforum.ui.market.bean.MarketDetailsBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IMarketDetailsPresenter extends BasePresenter<IMarketDetailsView> {


    /**
     * map must hold bazaar_id. map.get(...).toString() throws NullPointerException if the key is
     * absent, before any request is sent. time is both posted and passed to keySign, so the sign
     * and the posted time come from one string.
     */
    public void onMarketDetailsData(HashMap<String,Object> map,String time) {
        PostRequest<MarketDetailsBean> request = OkGo.<MarketDetailsBean>post(Api.API_FANS_BAZAAR_DETAILS)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        request.execute(new CacheCallBack<MarketDetailsBean>() {
            @Override
            public void onSuccess(Response<MarketDetailsBean> response) {
                // Lets CacheCallBack's own success handling run before the view is notified.
                super.onSuccess(response);
                LoggerUtils.d("\u96c6\u5e02\u8be6\u60c5:" + response.body());
                // The response arrives asynchronously and may come after the screen has detached
                // its view. In that case the result is dropped rather than passed to a missing
                // view.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMarketDetailsSuccess(response.body());
                    } else {
                        // A non-success code is checked once more. For example, a code equal to
                        // HTTP_AGAIN_LOGIN sends only the message to onReLoggedIn, while any other
                        // failure code sends the message to onError.
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }
    /**
     * Posts only bazaar_id. The parsed CollectBean is handed unchanged to onMarketCollectSuccess.
     */
    public void onMarketCollectData(HashMap<String,Object> map,String time) {
        PostRequest<CollectBean> request = OkGo.<CollectBean>post(Api.API_FANS_BAZAAR_COLLECT)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        request.execute(new CacheCallBack<CollectBean>() {
            @Override
            public void onSuccess(Response<CollectBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("\u96c6\u5e02\u8be6\u60c5\u7684\u6536\u85cf:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMarketCollectSuccess(response.body());
                    } else {
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }
    /**
     * Needs both bazaar_id and content in map. Each is posted as its toString value, and a missing
     * key throws before sending.
     */
    public void onMarketCommentsData(HashMap<String,Object> map,String time) {
        PostRequest<MarketCommentBean> request = OkGo.<MarketCommentBean>post(Api.API_FANS_BAZAAR_ANSWER)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("content",map.get("content").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        // On success the view receives the MarketCommentBean through onMarketCommentsSuccess.
        request.execute(new CacheCallBack<MarketCommentBean>() {
            @Override
            public void onSuccess(Response<MarketCommentBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("\u96c6\u5e02\u8be6\u60c5\u7684\u8bc4\u8bba:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMarketCommentsSuccess(response.body());
                    } else {
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }
    /**
     * Requests one page of answers and needs bazaar_id, page and per_page in map. Values are
     * posted through toString, so an Integer page of 2 with per_page 10 is sent as "2" and "10".
     */
    public void onMarketCommentsListData(HashMap<String,Object> map,String time) {
        PostRequest<MarketCommentListBean> request = OkGo.<MarketCommentListBean>post(Api.API_FANS_BAZAAR_ANSWER_LIST)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("page",map.get("page").toString())
                .params("per_page",map.get("per_page").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        request.execute(new CacheCallBack<MarketCommentListBean>() {
            @Override
            public void onSuccess(Response<MarketCommentListBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("\u96c6\u5e02\u8be6\u60c5\u7684\u8bc4\u8bba\u5217\u8868:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // The whole MarketCommentListBean goes to the view. Any paging or
                        // appending is left to onMarketCommentsListSuccess.
                        getView().onMarketCommentsListSuccess(response.body());
                    } else {
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }
    /**
     * Posts bazaar_id to the delete endpoint. The reply is parsed as a CollectBean, the same type
     * as the collect request, and delivered through onDeleteSuccess.
     */
    public void onDeleteData(HashMap<String,Object> map,String time) {
        PostRequest<CollectBean> request = OkGo.<CollectBean>post(Api.API_FANS_BAZAAR_DELETE)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        request.execute(new CacheCallBack<CollectBean>() {
            @Override
            public void onSuccess(Response<CollectBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("\u8be6\u60c5\u7684\u6536\u85cf:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onDeleteSuccess(response.body());
                    } else {
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }

    /**
     * Needs bazaar_id and answer_id in map, which name the item and the answer being selected. The
     * reply is a MsgBean delivered through onMarketConfirmSuccess.
     */
    public void onMarketConfirmData(HashMap<String,Object> map,String time) {
        PostRequest<MsgBean> request = OkGo.<MsgBean>post(Api.API_FANS_BAZAAR_SELECT)
                .headers("Authorization",LoginHelper.getUserToken())
                .params("bazaar_id",map.get("bazaar_id").toString())
                .params("answer_id",map.get("answer_id").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(map,time));
        request.execute(new CacheCallBack<MsgBean>() {
            @Override
            public void onSuccess(Response<MsgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("\u96c6\u5e02\u8be6\u60c5:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMarketConfirmSuccess(response.body());
                    } else {
                        if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                            getView().onReLoggedIn(response.body().getMessage());
                        }else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }

            }
        });

    }
}

/*
 * Sends the signed POST requests behind the comment screen and passes each parsed reply back to
 * the attached ICommentView. Each of the three request methods sends the user's token as
 * Authorization, copies fixed keys from the caller's map as string parameters, and adds time plus
 * a sign that SignUtils.keySign computes from the same map and time. Every reply is sorted by its
 * code the same way: HTTP_SUCCESS goes to the matching success callback, HTTP_AGAIN_LOGIN goes to
 * onReLoggedIn, and any other code goes to onError. A reply that arrives after the view has
 * detached is logged and dropped.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.news.bean.CommentListBean;
import com.tf.chatforum.ui.news.bean.ResponseListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class ICommentPresenter extends BasePresenter<ICommentView> {

    /**
     * Requests one page of comments. params must hold page and per_page, since a missing key
     * returns null and toString on it throws a NullPointerException before any request is sent.
     */
    public void onCommentListData(HashMap<String, Object> params, String time) {
        OkGo.<CommentListBean>post(Api.API_FRIEND_COMMENT_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("page", params.get("page").toString())
                .params("per_page", params.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<CommentListBean>() {

                    @Override
                    public void onSuccess(Response<CommentListBean> response) {
                        // Runs CacheCallBack's own success handling before this screen's dispatch.
                        super.onSuccess(response);
                        LoggerUtils.d("评论我的:" + response.body());
                        // Guards against calling back into an activity that is no longer attached
                        // while the request was in flight.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCommentListSuccess(response.body());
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
     * Same flow as onCommentListData against the response-list endpoint. The result is delivered
     * to onResponseListSuccess.
     */
    public void onResponseListData(HashMap<String, Object> params, String time) {
        OkGo.<ResponseListBean>post(Api.API_FRIEND_RESPONSE_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("page", params.get("page").toString())
                .params("per_page", params.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<ResponseListBean>() {

                    @Override
                    public void onSuccess(Response<ResponseListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("应答我的:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onResponseListSuccess(response.body());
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
     * Fetches one post's details. params must contain dynamic_id and data_type, and
     * ICommentActivity supplies both when a row is tapped.
     */
    public void onDetailsData(HashMap<String, Object> params, String time) {
        OkGo.<DetailsBean>post(Api.API_FANS_NAV_LIST_DETAILS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", params.get("dynamic_id").toString())
                .params("data_type", params.get("data_type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<DetailsBean>() {

                    @Override
                    public void onSuccess(Response<DetailsBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("主页详情:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onDetailsSuccess(response.body());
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

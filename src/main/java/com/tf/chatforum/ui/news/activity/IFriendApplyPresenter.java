/*
 * Sends two signed POST requests with OkGo, one for the application list and one to accept an
 * application, and passes each reply to the attached view. Each request carries the user token as
 * Authorization, the parameters as strings, the time, and a sign that SignUtils.keySign computes
 * from the same params map and time. Replies are routed by code: HTTP_SUCCESS goes to the matching
 * success callback, HTTP_AGAIN_LOGIN goes to onReLoggedIn, and any other code goes to onError. A
 * reply that arrives after the view has detached is dropped.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.FriendApplyBean;
import com.tf.chatforum.ui.news.bean.FriendApplyListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

/**
 * 伴星申请
 */

public class IFriendApplyPresenter extends BasePresenter<IFriendApplyView> {

    /**
     * 交友申请列表
     *
     * @param id
     * @param time
     */
    public void onFriendApplyListData(HashMap<String, Object> params, String time) {
        // The map must hold "page" and "per_page", since calling toString on a missing entry
        // throws a NullPointerException.
        PostRequest<FriendApplyListBean> request = OkGo.<FriendApplyListBean>post(Api.API_FRIEND_APPLY_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("page", params.get("page").toString())
                .params("per_page", params.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        // super.onSuccess runs first so CacheCallBack's own handling happens before the reply is
        // dispatched.
        request.execute(new CacheCallBack<FriendApplyListBean>() {
            @Override
            public void onSuccess(Response<FriendApplyListBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("好友申请的列表:" + response.body());
                // Without this check a reply arriving after the screen closed would call into a
                // detached view.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onFriendApplyListSuccess(response.body());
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
     * 交友申请审核
     *
     * @param id
     * @param time
     */
    public void onFriendApplySureData(HashMap<String, Object> params, String time) {
        // The sign covers the whole params map, so the map should hold only focus_id, the one
        // value actually sent.
        PostRequest<FriendApplyBean> request = OkGo.<FriendApplyBean>post(Api.API_FRIEND_APPLY_SURE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("focus_id", params.get("focus_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        request.execute(new CacheCallBack<FriendApplyBean>() {
            @Override
            public void onSuccess(Response<FriendApplyBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("好友申请确认:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onFriendApplySureSuccess(response.body());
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

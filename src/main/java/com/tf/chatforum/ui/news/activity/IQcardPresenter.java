/*
 * Sends the card screen's network requests with OkGo and passes the results to an attached
 * IQcardView. Four requests are supported: loading card details, uploading an image file, setting
 * a card cover, and sending a friend request. Each one carries the user token in the Authorization
 * header. Every request except the upload also sends a time value and a sign, both built from the
 * caller's params map and that time. On success, each callback does nothing if the view has
 * detached. Otherwise it chooses between the view's success method, onReLoggedIn or onError, based
 * on the code in the response body.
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
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

/**
 * The view is attached and detached through BasePresenter. The callbacks check isViewAttached()
 * because a response can arrive after the screen has gone.
 */
public class IQcardPresenter extends BasePresenter<IQcardView> {

    /**
     * The params map must contain non-null values for q_card_id, category_type_id and fans_id, or
     * toString() throws before the request is sent. The time passed in is the same value sent as
     * "time" and given to keySign.
     */
    public void onCardDetailsData(final HashMap<String, Object> params, String time) {
        OkGo.<CardDetailsBean>post(Api.API_USER_CARD_DETAILS)//网络请求方式和请求地址
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("category_type_id", params.get("category_type_id").toString())
                .params("fans_id", params.get("fans_id").toString())
                .params("time", time).params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<CardDetailsBean>() {
                    @Override
                    public void onSuccess(Response<CardDetailsBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("q卡详情:" + response.body());
                        // Checks that a view is attached before any view call, so a late response
                        // after the screen closes is simply dropped.
                        if (isViewAttached()) {
                            // The three-way branch used by every callback here. HTTP_SUCCESS goes
                            // to the success method, HTTP_AGAIN_LOGIN goes to onReLoggedIn with
                            // the server message, and any other code goes to onError with that
                            // message.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCardDetailsSuccess(response.body());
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
     * Uploads the file at path as the "file" part, with only the token header and no time or sign.
     * The callback is built from the view's context when the request is made, so a view must
     * already be attached at that point.
     */
    public void onUpImgData(String path) {
        PostRequest request = OkGo.<UpImgBean>post(Api.API_UPLOAD_IMG);
        request.headers("Authorization", LoginHelper.getUserToken());
        // OkGo sends a File param as a multipart file part. A path that points to nothing fails
        // when the request runs, not here.
        request.params("file", new File(path));
        request.execute(new CacheCallBack<UpImgBean>(getView()._getContext(), true) {
            @Override
            public void onSuccess(Response<UpImgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("上传图:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onUpImgSuccess(response.body());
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
     * Sets a card's cover image. The params map must contain non-null q_card_id and cover_url, for
     * example the address returned by onUpImgData. The sign is computed over the whole map with
     * the same time value.
     */
    public void onCardCoverData(final HashMap<String, Object> params, String time) {
        OkGo.<MsgDataBean>post(Api.API_USER_Q_COVER)//网络请求方式和请求地址
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("cover_url", params.get("cover_url").toString())
                .params("time", time).params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<MsgDataBean>() {
                    @Override
                    public void onSuccess(Response<MsgDataBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("q卡详情:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCardCoverSuccess(response.body());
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
     * Sends a friend request to focus_fans_id, which must be present and non-null in params.
     * Success is reported through onAddFriendSuccess.
     */
    public void onAddFriendData(final HashMap<String, Object> params, String time) {
        OkGo.<AddFriendBean>post(Api.API_FRIEND_ADD)//网络请求方式和请求地址
                .headers("Authorization", LoginHelper.getUserToken())
                .params("focus_fans_id", params.get("focus_fans_id").toString())
                .params("time", time).params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<AddFriendBean>() {
                    @Override
                    public void onSuccess(Response<AddFriendBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("好友申请:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendSuccess(response.body());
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

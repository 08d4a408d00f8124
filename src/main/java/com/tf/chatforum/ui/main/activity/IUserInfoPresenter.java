/*
 * Sends the signed, token-authorised POST requests behind the user profile screen and passes each
 * reply to the attached IUserInfoView. Each method sets the Authorization header from LoginHelper
 * and posts its own fields, and every request except the image upload also sends a time and a sign
 * from SignUtils.keySign. Each hands OkGo a CacheCallBack that runs the base onSuccess, checks
 * that the view is still attached, then branches on the body's code: HTTP_SUCCESS goes to that
 * request's own success callback, HTTP_AGAIN_LOGIN to onReLoggedIn, and any other code to onError
 * with the server message. The only shared state is the view held by BasePresenter, so a reply
 * that arrives after the view detaches is dropped.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

public class IUserInfoPresenter extends BasePresenter<IUserInfoView> {

    /**
     * Fetches the current profile; the sign is derived from the time string alone, and that same
     * string is posted as time.
     */
    public void onUserInfoData(String time) {
        OkGo.<UserInfoBean>post(Api.API_FANS_USER_INFO)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        // The base callback runs first, so whatever CacheCallBack does with the
                        // response happens before the view is touched.
                        super.onSuccess(response);
                        LoggerUtils.d("个人资料:" + response.body());
                        // Without this guard a late reply would call into a screen that has
                        // already gone; here it is simply discarded.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserInfoSuccess(response.body());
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
     * Uploads the image at path as a multipart "file" field, with no time or sign. The callback is
     * built with the view's context and a true flag, so getView() is read when the request is
     * made, not when it returns, and the view must already be attached at that point.
     */
    public void onUpImgData(String path) {
        PostRequest<UpImgBean> request = OkGo.post(Api.API_UPLOAD_IMG);
        request.headers("Authorization", LoginHelper.getUserToken());//添加头部
        request.params("file", new File(path));
        // Only this request passes a context to CacheCallBack; the others use its no-argument
        // constructor.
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
     * Updates only the avatar. params must contain "avatar" or toString() throws
     * NullPointerException. The sign is computed over the whole map plus time, so any other
     * entries in it change the sign even though only avatar is posted.
     */
    public void onUserInfoUpData(HashMap<String, Object> params, String time) {

        OkGo.<UserInfoBean>post(Api.API_FANS_USER_INFO_UP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("avatar", params.get("avatar").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("个人资料修改:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserInfoUpSuccess(response.body());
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
     * Same endpoint, sign rule and success callback as onUserInfoUpData, but posts "username"
     * instead, which must be present in params; from onUserInfoUpSuccess alone the view cannot
     * tell which of the two updates finished.
     */
    public void onUserInfoUpNameData(HashMap<String, Object> params, String time) {

        OkGo.<UserInfoBean>post(Api.API_FANS_USER_INFO_UP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("username", params.get("username").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("个人资料修改:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserInfoUpSuccess(response.body());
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
     * Changes the user's category type through its own endpoint and gets back a MsgBean, not a
     * UserInfoBean. params must hold "category_type_id", which is logged at error level before the
     * request is built.
     */
    public void onUserInfoUpTypeData(HashMap<String, Object> params, String time) {
        LoggerUtils.e("接口的id："+params.get("category_type_id").toString());
        OkGo.<MsgBean>post(Api.API_FANS_USER_INFO_UP_TYPE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("category_type_id", params.get("category_type_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<MsgBean>() {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("个人资料修改主圈:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserInfoUpTypeSuccess(response.body());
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
     * Loads the navigation types, signed from time only, like onUserInfoData, and reported through
     * onNavTypeSuccess.
     */
    public void onNavTypeData(String time) {
        OkGo.<NavTypeBean>post(Api.API_FANS_NAV)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<NavTypeBean>() {
                    @Override
                    public void onSuccess(Response<NavTypeBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("探索三大类:" + response.body());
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

    /**
     * Fetches the user's start status, signed from time only, and hands the parsed UserIsStartBean
     * to onUserStartSuccess.
     */
    public void onUserStartData(String time) {
        OkGo.<UserIsStartBean>post(Api.API_IS_START)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<UserIsStartBean>() {
                    @Override
                    public void onSuccess(Response<UserIsStartBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("个人资料:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserStartSuccess(response.body());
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

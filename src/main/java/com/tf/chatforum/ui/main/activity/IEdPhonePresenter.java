/*
 * Sends the three phone-change requests with OkGo and turns each reply into a call on the attached
 * IEdPhoneView. Every request carries the user token as Authorization, the given parameters, a
 * time value and a sign computed by SignUtils.keySign over the same parameter map and time.
 * Replies are sorted by their code: HTTP_SUCCESS goes to the matching success callback,
 * HTTP_AGAIN_LOGIN to onReLoggedIn and any other code to onError. Callbacks are skipped once the
 * view has detached.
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
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IEdPhonePresenter extends BasePresenter<IEdPhoneView> {
    /**
     * 手机号的验证码
     *
     * @param params
     * @param time
     */
    public void onMobileData(HashMap<String, Object> params, String time) {
        // Requires a mobile key in params, since toString on a missing entry throws. The sign is
        // computed from the whole map, so any extra entry put into params is signed but not sent.
        PostRequest<MsgBean> request = OkGo.<MsgBean>post(Api.API_SMS_CODE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("mobile", params.get("mobile").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        request.execute(new CacheCallBack<MsgBean>() {
            @Override
            public void onSuccess(Response<MsgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("手机号的验证码:" + response.body());
                // The request completes asynchronously and the activity may have closed in the
                // meantime, so the view is only notified while it is still attached.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // The activity starts its resend countdown from this callback.
                        getView().onMobileSuccess(response.body());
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
     * 手机号的验证码验证
     *
     * @param params
     * @param time
     */
    public void onMobileIsData(HashMap<String, Object> params, String time) {
        // Needs both mobile and phone_code in params; both are sent and both feed the sign.
        PostRequest<MsgBean> request = OkGo.<MsgBean>post(Api.API_FANS_MY_MOBILE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("mobile", params.get("mobile").toString())
                .params("phone_code", params.get("phone_code").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        request.execute(new CacheCallBack<MsgBean>() {
            @Override
            public void onSuccess(Response<MsgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("手机号的验证:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // The activity treats this as a passed check and opens the next screen.
                        getView().onMobileIsSuccess(response.body());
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
     * 手机号的更新
     *
     * @param params
     * @param time
     */
    public void onMobileUpData(HashMap<String, Object> params, String time) {
        // Same parameters and reply handling as onMobileIsData, posted to the update endpoint
        // instead.
        PostRequest<MsgBean> request = OkGo.<MsgBean>post(Api.API_FANS_MY_MOBILE_UP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("mobile", params.get("mobile").toString())
                .params("phone_code", params.get("phone_code").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        request.execute(new CacheCallBack<MsgBean>() {
            @Override
            public void onSuccess(Response<MsgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("手机号的更新:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMobileUpSuccess(response.body());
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

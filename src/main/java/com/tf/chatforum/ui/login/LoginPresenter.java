/*
 * Sends the login request and the RongIM token request for LoginView, and hands parsed bodies back
 * through the view's callbacks. Both requests sign their parameters with a time string through
 * SignUtils.keySign. Both build their CacheCallBack with the view's context and true, read when
 * the request is built, before any attachment check. In onSuccess, a body code of HTTP_SUCCESS
 * goes to the success callback, and any other code goes to onError. The token request depends on
 * the auth token stored after login.
 */
package com.tf.chatforum.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.LoginBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 登入
     *
     * @param params 参数：mobile password type
     */
    public void onLoginData(HashMap<String, Object> params, String time) {
        // params must hold non-null "mobile", "password" and "type", because each value is read
        // with toString.
        OkGo.<LoginBean>post(Api.API_LOGIN)
                .params("mobile", params.get("mobile").toString())
                .params("password", params.get("password").toString())
                .params("type", params.get("type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time)) //签名
                .execute(new CacheCallBack<LoginBean>(getView()._getContext(), true) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("登录Login:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onLoginSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 获取融云token
     *
     * @param time 当前时间戳
     */
    public void onRongYunToKenData(String time) {
        // The Authorization header uses the token that LoginActivity stored in onLoginSuccess, so
        // this request must run after that save.
        OkGo.<MsgBean>post(Api.API_USER_RY_TOKEN)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<MsgBean>(getView()._getContext(), true) {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("获取融云的token:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onRongYunToKenSuccess(response.body());
                            } else {
                                // Unlike the education request, no re-login code is handled here;
                                // every non-success code is shown through onError.
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }


}

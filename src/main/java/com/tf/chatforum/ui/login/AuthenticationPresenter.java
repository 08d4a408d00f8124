/*
 * Sends the three requests behind real-name verification with OkGo. Each one posts the user token
 * as an Authorization header, a timestamp, and a sign that SignUtils builds from the same values.
 * Only onSuccess is overridden: if the view is still attached, the response code picks a view
 * callback. The activity chains them: submit, then status check on resume, then user status once
 * verified.
 */
package com.tf.chatforum.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.login.bean.AuthenticationBean;
import com.tf.chatforum.ui.login.bean.AuthenticationIsBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    /**
     * map must hold non-null "realname" and "card_no", or toString throws; the sign is computed
     * over this map and time, so the posted values must come from the same map.
     */
    public void onAuthenticationData(HashMap<String, Object> map, String time) {
        OkGo.<AuthenticationBean>post(Api.API_FANS_ALI_USER)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("realname", map.get("realname").toString())
                .params("card_no", map.get("card_no").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map, time))
                .execute(new CacheCallBack<AuthenticationBean>() {
                    @Override
                    public void onSuccess(Response<AuthenticationBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("实名认证:" + response.body());
                        // The reply can arrive after the activity has detached, and then it is
                        // dropped rather than sent to a missing view.
                        if (isViewAttached()) {
                            // Any code other than HTTP_SUCCESS, a re-login code included, goes to
                            // onError with the server message.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAuthenticationDataSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Carries no form data, so the sign covers only the timestamp.
     */
    public void onAuthenticationIsData(String time) {
        OkGo.<AuthenticationIsBean>post(Api.API_FANS_ALI_USER_IS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<AuthenticationIsBean>() {
                    @Override
                    public void onSuccess(Response<AuthenticationIsBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("实名认证:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                // The whole bean is passed on; the view, not the presenter,
                                // decides what its data value means.
                                getView().onAuthenticationIsDataSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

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

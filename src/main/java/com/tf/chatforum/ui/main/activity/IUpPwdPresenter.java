/*
 * Sends a password change to the server and reports the outcome to the attached view. The POST
 * carries the login token, the old and new passwords from the caller's map, the time string and a
 * signature. The code in the reply body then picks success, re-login or error.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IUpPwdPresenter extends BasePresenter<IUpPwdView> {
    //修改密码
    public void onUpPwdData(HashMap<String, Object> map, String time) {
        OkGo.<MsgBean>post(Api.API_UP_PWD)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("old_password", map.get("old_password").toString())
                .params("password", map.get("password").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map, time))
                .execute(new CacheCallBack<MsgBean>() {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        // The superclass handler runs first, before any view callback.
                        super.onSuccess(response);
                        LoggerUtils.d("修改密码:" + response.body());
                        // Replies that arrive after the view has detached are logged only.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUpPwdSuccess(response.body());
                            } else {
                                if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                    getView().onReLoggedIn(response.body().getMessage());
                                } else {
                                    getView().onError(response.body().getMessage());
                                }
                            }
                        }
                    }
                });
    }
}

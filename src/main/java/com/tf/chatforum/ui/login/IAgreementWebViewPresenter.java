/*
 * Fetches the about-us content shown in the agreement web view by posting a timestamp and a sign
 * over it. A success code passes the bean to onH5DataSuccess and any other code passes its message
 * to onError. Replies that arrive after the view detaches are ignored.
 */
package com.tf.chatforum.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.ui.login.bean.AboutAgrBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;
import com.tf.chatforum.config.Constants;

public class IAgreementWebViewPresenter extends BasePresenter<IAgreementWebViewView> {
    public void onH5Data(String time) {
        // Unlike the authentication requests, this one sends no Authorization header, so it works
        // without a logged-in token.
        OkGo.<AboutAgrBean>post(Api.API_ABOUT_US)
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<AboutAgrBean>() {
                    @Override
                    public void onSuccess(Response<AboutAgrBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("关于我们:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onH5DataSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }

                    }
                });
    }
}

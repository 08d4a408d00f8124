/*
 * Sends the three requests behind the settle-in screen: requesting an SMS code, submitting the
 * settle-in application, and fetching the education-type dictionary. Each request posts form
 * parameters with a time string and a sign from SignUtils.keySign and is handled by a
 * CacheCallBack. In onSuccess the parsed body is passed to the attached ISettledInView. A body
 * code equal to HTTP_SUCCESS goes to the matching success callback, and other codes go to onError
 * with the server message. Only the education request sends an Authorization header and treats
 * HTTP_AGAIN_LOGIN as a request to log in again.
 */
package com.tf.chatforum.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.login.bean.ApplyRegisterBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class ISettledInPresenter extends BasePresenter<ISettledInView> {


    /**
     * 获取手机验证码
     *
     * @param params 参数：mobile
     */
    public void onMobileData(HashMap<String, Object> params, String time) {
        // The params map must hold a non-null "mobile", or toString throws before anything is
        // sent. The same time string is both sent and fed into the sign.
        OkGo.<MsgBean>post(Api.API_SMS_CODE)
                .params("mobile", params.get("mobile").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<MsgBean>() {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("手机号的验证码:" + response.body());
                        // The view may detach while the request is in flight. The isViewAttached
                        // check then drops the result instead of calling a screen that is gone.
                        if (isViewAttached()) {
                            // This compares the application code inside the response body, not the
                            // HTTP status.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onMobileSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 申请入驻
     *
     * @param params 参数：sex, realname, mobile, phone_code, id_number, education, address, email, reason
     */
    public void onApplyRegisterData(HashMap<String, Object> params, String time) {
        // All nine keys must be present and non-null in params, because each value is read with
        // toString. For example, a missing "email" throws a NullPointerException before the
        // request is built. The sign is computed from the whole map and time.
        OkGo.<ApplyRegisterBean>post(Api.API_FANS_APPLY_REGISTER)
                .params("sex", params.get("sex").toString())
                .params("realname", params.get("realname").toString())
                .params("mobile", params.get("mobile").toString())
                .params("phone_code", params.get("phone_code").toString())
                .params("id_number", params.get("id_number").toString())
                .params("education", params.get("education").toString())
                .params("address", params.get("address").toString())
                .params("email", params.get("email").toString())
                .params("reason", params.get("reason").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time)) //签名
                .execute(new CacheCallBack<ApplyRegisterBean>() {
                    @Override
                    public void onSuccess(Response<ApplyRegisterBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("申请入驻:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onApplyRegisterSuccess(response.body());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }

                });
    }


    /**
     * 获取教育程度的字典
     *
     * @param time 当前时间戳
     */
    public void onUserEducationTypeData(String time) {
        // No params map is used here: the keySign(time) overload signs only the time. The
        // Authorization header carries whatever token LoginHelper has stored at call time.
        OkGo.<EducationTypeBean>post(Api.API_EDUCATION_TYPE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<EducationTypeBean>() {
                    @Override
                    public void onSuccess(Response<EducationTypeBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("教育:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserEducationTypeSuccess(response.body());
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

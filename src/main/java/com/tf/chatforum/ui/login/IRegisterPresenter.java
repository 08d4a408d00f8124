/*
 * Each request posts form fields plus a time value and a sign computed from params and time, then
 * routes the answer by its code into the view's callbacks. Callers build params with the keys each
 * method lists. Two helper presenters are owned here and share this presenter's view, so attach
 * and detach must go through this class to keep all three in step.
 */
package com.tf.chatforum.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.login.bean.RegisterBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;
import com.tf.chatforum.config.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Registration and password reset, all sent without a login. The SMS code and IM token requests
 * are run by ISettledInPresenter and LoginPresenter, attached to the same view. Code 200 goes to
 * the success callback, -1 to onReLoggedIn, anything else to onError.
 */
public class IRegisterPresenter extends BasePresenter<IRegisterView> {
    /**
     * Created with this presenter and never replaced; they have no view until attachView passes
     * this one on.
     */
    private final ISettledInPresenter settledInPresenter = new ISettledInPresenter();
    private final LoginPresenter loginPresenter = new LoginPresenter();

    @Override
    public void attachView(IRegisterView view) {
        // Attaching the helpers to the same view lets their answers reach IRegisterView without a
        // second view object.
        super.attachView(view);
        settledInPresenter.attachView(view);
        loginPresenter.attachView(view);
    }

    @Override
    public void detachView() {
        // Detached along with this presenter, so none of the three keeps the view once the screen
        // goes away.
        super.detachView();
        settledInPresenter.detachView();
        loginPresenter.detachView();
    }

    /** params: mobile */
    public void onMobileData(HashMap<String, Object> params, String time) {
        // Delegates unchanged; the answer comes back through whatever callback ISettledInPresenter
        // calls on the shared view.
        settledInPresenter.onMobileData(params, time);
    }

    public void onRongYunToKenData(String time) {
        loginPresenter.onRongYunToKenData(time);
    }

    /**
     * params: mobile, phone_code (SMS code), password, code (invitation code).
     */
    public void onRegisterData(HashMap<String, Object> params, String time) {
        // All four keys must be present with non-null values, because each is read with
        // get(...).toString(); a missing one throws NullPointerException before anything is sent.
        // Only these four are posted even if params holds more, though the whole map is passed to
        // keySign.
        OkGo.<RegisterBean>post(Api.API_FANS_REGISTER)
                .params("mobile", params.get("mobile").toString())
                .params("phone_code", params.get("phone_code").toString())
                .params("password", params.get("password").toString())
                .params("code", params.get("code").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<RegisterBean>() {
                    @Override
                    public void onSuccess(Response<RegisterBean> response) {
                        // Lets CacheCallBack do its own handling before the answer is read here.
                        super.onSuccess(response);
                        LoggerUtils.d("注册:" + response.body());
                        // Answers that arrive after detachView are dropped, since there is no view
                        // to call.
                        if (isViewAttached()) {
                            // Example: an answer with code -1 skips onRegisterSuccess and hands
                            // its message to onReLoggedIn.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onRegisterSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    /** params: mobile, phone_code */
    public void onMobileCheckData(HashMap<String, Object> params, String time) {
        // The lambda's getView() is reached only after postMsg's isViewAttached check, so it never
        // runs against a detached view.
        postMsg(Api.API_CHECK_CODE, params, time, bean -> getView().onMobileChckSuccess(bean));
    }

    /** params: mobile, password */
    public void onSetPasswordData(HashMap<String, Object> params, String time) {
        postMsg(Api.API_SET_PWD, params, time, bean -> getView().onSetPasswordSuccess(bean));
    }

    /**
     * Posts every entry of params, plus time and sign, and hands a 200 answer to success.
     */
    private void postMsg(String url, HashMap<String, Object> params, String time, final Consumer<MsgBean> success) {
        // Unlike onRegisterData, this sends every key in params as it is, so the caller decides
        // the field set; the order follows the HashMap and is not fixed.
        PostRequest<MsgBean> request = OkGo.<MsgBean>post(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value throws NullPointerException here, before the request goes out.
            request.params(entry.getKey(), entry.getValue().toString());
        }
        request.params("time", time)
                .params("sign", SignUtils.keySign(params, time))
                .execute(new CacheCallBack<MsgBean>() {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        super.onSuccess(response);
                        // The log line starts with the request URL, so the answers of both callers
                        // can be told apart.
                        LoggerUtils.d(url + ":" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                // Example: onSetPasswordData with a 200 answer ends in
                                // getView().onSetPasswordSuccess(bean) through this consumer.
                                success.accept(response.body());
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

/*
 * Sends the two network requests of the research support screen through OkGo and reports the
 * results to the attached IFundView. Both requests carry the user's token in the Authorization
 * header, plus a time value and a sign computed by SignUtils. Both map the response code the same
 * way: success goes to the matching view callback, the again-login code goes to onReLoggedIn and
 * any other code goes to onError. Responses that arrive after the view is detached are logged and
 * dropped.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.ApplyBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IFundPresenter extends BasePresenter<IFundView> {


    /**
     * Posts time and its signature to fetch the category list shown in the type picker.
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
     * Posts the five form fields as strings. Each key must be present in apply, because a missing
     * one makes get return null before toString is called. The sign covers the whole map together
     * with time, so the values sent must match the map.
     */
    public void onApplyrData(HashMap<String, Object> apply, String time) {
        OkGo.<ApplyBean>post(Api.API_USER_applyr)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("title", apply.get("title").toString())
                .params("category_type_id", apply.get("category_type_id").toString())
                .params("keywords", apply.get("keywords").toString())
                .params("summary", apply.get("summary").toString())
                .params("need_support", apply.get("need_support").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(apply, time))
                .execute(new CacheCallBack<ApplyBean>() {
                    @Override
                    public void onSuccess(Response<ApplyBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("研究申请:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onApplyrSuccess(response.body());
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

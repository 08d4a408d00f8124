/*
 * Presenter that sends one signed POST and routes the answer code to its view. The request carries
 * the user token as the Authorization header, plus the category id, the time and a sign computed
 * by SignUtils over the map and the time. CacheCallBack parses the CommputUpBean, and onSuccess
 * chooses success, re-login or error by its code.
 */
package com.tf.chatforum.ui.explore.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.CommputUpBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

/**
 * Asks for the web address where a long post of the given category can be written on a computer.
 */
public class IComputerUploadPresenter extends BasePresenter<IComputerUploadView> {

    /**
     * map must hold category_type_id; the sign covers the map and time.
     */
    public void onCommputUpData(HashMap<String, Object> map, String time) {
        OkGo.<CommputUpBean>post(Api.API_FANS_EXPLORE_PUT_UP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("category_type_id", map.get("category_type_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map, time))
                .execute(new CacheCallBack<CommputUpBean>() {
                    @Override
                    public void onSuccess(Response<CommputUpBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("电脑发布:" + response.body());
                        // An answer that arrives after the view has detached is dropped instead of
                        // reaching the view.
                        if (isViewAttached()) {
                            // Three branches: HTTP_SUCCESS, HTTP_AGAIN_LOGIN, and every other
                            // code, whose message is passed to onError.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCommputUpSuccess(response.body());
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

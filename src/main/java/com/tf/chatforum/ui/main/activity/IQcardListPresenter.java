/*
 * Fetches the user's card data over HTTP POST and passes the outcome to the attached view. Each
 * request sends the user token as the Authorization header, plus a time value and its signature.
 * The code field of the response then chooses between the success, re-login and error callbacks.
 * Responses that arrive after the view has detached are logged but not delivered.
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
import com.tf.chatforum.ui.main.bean.MyCardsBean;
import com.tf.chatforum.ui.main.bean.MyQcardListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

public class IQcardListPresenter extends BasePresenter<IQcardListView> {

    /**
     * time is sent as is and also signed with SignUtils.keySign, so both params come from the same
     * value.
     */
    public void onMyCardData(String time) {
        PostRequest request = OkGo.<MyQcardListBean>post(Api.API_MY_Q_CARDS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time));
        request.execute(new CacheCallBack<MyQcardListBean>() {
            @Override
            public void onSuccess(Response<MyQcardListBean> response) {
                // The parent callback's onSuccess runs first, before the view is told.
                super.onSuccess(response);
                LoggerUtils.d("我的q卡:" + response.body());
                if (isViewAttached()) {
                    // Only HTTP_SUCCESS delivers data; HTTP_AGAIN_LOGIN leads to re-login, and any
                    // other code shows the server message.
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onMyCardDataSuccess(response.body());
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
     * Same flow as onMyCardData, but for MyCardsBean, with the result reported through
     * onUserInfoSuccess.
     */
    public void onUserInfoData(String time) {
        PostRequest request = OkGo.<MyCardsBean>post(Api.API_MY_CARDS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time));
        request.execute(new CacheCallBack<MyCardsBean>() {
            @Override
            public void onSuccess(Response<MyCardsBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("我的Q卡:" + response.body());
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

}

/*
 * Fetches the signed-in user's system message data for an ISystemListView. onMessageData posts to
 * the message endpoint with the user token and hands the parsed SysMessageBean, or its message, to
 * the view according to its result code.
 */
package com.tf.chatforum.ui.news.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.SysMessageBean;
import com.tf.chatforum.utils.LoggerUtils;

public class ISystemListPresenter extends BasePresenter<ISystemListView> {

    //消息通知
    public void onMessageData() {
        // No form parameters are sent; the request carries only the Authorization header.
        OkGo.<SysMessageBean>post(Api.API_ME_MESSAGE)
                .headers("Authorization", LoginHelper.getUserToken())
                .execute(new CacheCallBack<SysMessageBean>() {
                    @Override
                    public void onSuccess(Response<SysMessageBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("消息通知:" + response.body());
                        // A reply that arrives after the view has detached is dropped; only
                        // onSuccess is overridden, so transport failures are left to
                        // CacheCallBack.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onMessageSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }
}

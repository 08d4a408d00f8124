/*
 * Fetches the current user's invite data and hands the result to the attached view. The POST
 * carries the login token in the Authorization header, plus the caller's time string and a
 * signature computed from that same time. On a reply, the body's code picks which view callback
 * runs.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.bean.ShareFriendsBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

public class IShareFriendsPresenter extends BasePresenter<IShareFriendsView> {

    //分享好友
    public void onFriendApplyListData(String time) {
        // The sign parameter is derived from the same time value that is sent, so both must use
        // the one argument.
        OkGo.<ShareFriendsBean>post(Api.API_FANS_MY_INVITE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<ShareFriendsBean>() {
                    @Override
                    public void onSuccess(Response<ShareFriendsBean> response) {
                        // The superclass handler runs first, before any view callback.
                        super.onSuccess(response);
                        LoggerUtils.d("我的邀请:" + response.body());
                        // If the view detached while the request was in flight, the reply is
                        // logged and dropped.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onFriendApplyListSuccess(response.body());
                            } else {
                                // Any code other than success or the re-login code is reported
                                // through onError with the server's message.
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

/*
 * Callbacks through which IUserInfoPresenter reports profile results: one success method per
 * request kind, shared re-login and error paths, and a context getter the image upload reads when
 * it builds its callback.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.bean.UserInfoBean;

public interface IUserInfoView {
    Context _getContext();

    void onReLoggedIn(String msg);

    void onError(String msg);

    void onUserInfoSuccess(UserInfoBean userInfoBean);

    void onUpImgSuccess(UpImgBean bean);

    void onUserInfoUpSuccess(UserInfoBean userInfoBean);

    void onUserInfoUpTypeSuccess(MsgBean msgBean);

    void onNavTypeSuccess(NavTypeBean bean);

    void onUserStartSuccess(UserIsStartBean bean);

}

/*
 * Lets the main screen take user-info answers through the IUserInfoView callbacks while the four
 * profile-editing callbacks below default to doing nothing.
 */
package com.tf.chatforum.ui.main;

import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.activity.IUserInfoView;
import com.tf.chatforum.ui.main.bean.UserInfoBean;

/**
 * MainActivity's two requests are IUserInfoPresenter's, so its view is IUserInfoView; the
 * profile-editing callbacks it never receives do nothing.
 */
public interface MainView extends IUserInfoView {
    /**
     * An empty default means the main screen ignores any such answer without having to override
     * it.
     */
    @Override
    default void onUpImgSuccess(UpImgBean bean) {
    }

    @Override
    default void onUserInfoUpSuccess(UserInfoBean userInfoBean) {
    }

    @Override
    default void onUserInfoUpTypeSuccess(MsgBean msgBean) {
    }

    @Override
    default void onNavTypeSuccess(NavTypeBean bean) {
    }
}

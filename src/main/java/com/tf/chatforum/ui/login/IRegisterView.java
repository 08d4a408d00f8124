/*
 * Declares what a register or password-reset screen hears back from the server, beyond the login
 * and SMS-code callbacks it takes from its two parent views.
 */
package com.tf.chatforum.ui.login;

import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.login.bean.ApplyRegisterBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.login.bean.RegisterBean;

/**
 * Register and forgot-password callbacks. The IM-token request is LoginPresenter's and the SMS-code
 * request ISettledInPresenter's, so this view is also a LoginView and an ISettledInView; the
 * apply-to-join callbacks it never receives do nothing.
 */
public interface IRegisterView extends LoginView, ISettledInView {
    /**
     * Receives the register answer, whose data holds the access token and the IM user id but no IM
     * token.
     */
    void onRegisterSuccess(RegisterBean data);

    /**
     * Receives the mobile-check answer; MsgBean carries at most one string in data.
     */
    void onMobileChckSuccess(MsgBean data);

    void onSetPasswordSuccess(MsgBean data);

    @Override
    default void onApplyRegisterSuccess(ApplyRegisterBean data) {
    }

    @Override
    default void onUserEducationTypeSuccess(EducationTypeBean data) {
    }
}

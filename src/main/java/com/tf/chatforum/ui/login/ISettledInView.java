/*
 * Callbacks through which ISettledInPresenter returns results: one success callback per request,
 * onError for server messages, and onReLoggedIn when the server asks for a new login.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;

import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.login.bean.ApplyRegisterBean;
import com.tf.chatforum.ui.login.bean.MsgBean;

public interface ISettledInView {
    void onError(String msg);
    void onReLoggedIn(String msg);
    void onMobileSuccess(MsgBean data);  //手机验证码
    void onApplyRegisterSuccess(ApplyRegisterBean data); // 申请入驻
    void onUserEducationTypeSuccess(EducationTypeBean data); // 教育
    Context _getContext();
}

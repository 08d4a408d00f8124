/*
 * Defines the callbacks that UserDataPresenter drives. _getContext supplies the Context for the
 * upload callback, and onError and onReLoggedIn receive server messages for failure codes. Each
 * success method receives the parsed body of one request, and step two's success also arrives
 * through onUserSetOneSuccess.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.TherrBean;
import com.tf.chatforum.ui.main.bean.UserDataBean;

public interface UserDataView {
    Context _getContext();
    void onError(String errMsg);
    void onReLoggedIn(String errMsg);
    void onUserDataSuccess(UserDataBean rb);
    void onUserEducationTypeSuccess(EducationTypeBean rb);
    void onUserSetOneSuccess(MsgDataBean rb);
    void onUserSetThreeSuccess(TherrBean rb);
    void onUpImgSuccess(UpImgBean rb);
    void onNavTypeSuccess(NavTypeBean rb);
    void onUserStartSuccess(UserIsStartBean rb);
}

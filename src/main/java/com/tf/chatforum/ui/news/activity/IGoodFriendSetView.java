/*
 * Callbacks through which IGoodFriendSetPresenter reports to its screen. There is one success
 * method per request, each taking that request's response bean, plus onReLoggedIn and onError,
 * which every request shares for the re-login code and any other failure code.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;

import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.news.bean.FlockCreatBean;
import com.tf.chatforum.ui.news.bean.GoodFriendBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.GroupDeleteBean;
import com.tf.chatforum.ui.news.bean.GroupUpName;
import com.tf.chatforum.ui.news.bean.IsSetBean;

public interface IGoodFriendSetView {

    /**
     * In the presenter, only the image upload reads this context, and it does so while building
     * the request.
     */
    Context _getContext();
    void onReLoggedIn(String message);

    void onError(String message);

    void onAddFriendSetSuccess(GoodFriendBean data);

    void onAddFriendGroupSetSuccess(GoodFriendGroupBean data);

    void onAddFriendUpGroupNameSuccess(GroupUpName data);

    void onAddFriendDeleteGroupSuccess(GroupDeleteBean data);

    void onAddFriendOutGroupSuccess(GroupDeleteBean data);

    void onUpImgSuccess(UpImgBean data);

    void onAddFriendDeleteDataSuccess(MsgDataBean data);

    void onFlockCreateSuccess(FlockCreatBean data);

    void onAddFriendIsAlertSuccess(IsSetBean data);

    void onAddFriendFlockSuccess(FlockCreatBean data);

    void onAddFriendRemoveSuccess(MsgBean data);

}

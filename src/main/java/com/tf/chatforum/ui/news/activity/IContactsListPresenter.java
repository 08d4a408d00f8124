/*
 * Fetches the friend list for the contact picker and reports the outcome to the attached view.
 * onFriendListData posts the keyword and time with the user token and a sign derived from the
 * time. The callback drops the answer if the view has gone, then calls onFriendListSuccess,
 * onReLoggedIn or onError according to the response code.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.ContactsListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IContactsListPresenter extends BasePresenter<IContactsListView> {
    public void onFriendListData(HashMap<String, Object> params, String time) {
        OkGo.<ContactsListBean>post(Api.API_FRIEND_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("keyword", params.get("keyword").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<ContactsListBean>() {
                    @Override
                    public void onSuccess(Response<ContactsListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("探索的列表:"+response.body());
                        // The answer can arrive after the view has detached; returning here avoids
                        // calling into a finished screen.
                        if (!isViewAttached()) return;
                        // Any code other than success or re-login is reported as an error carrying
                        // the server's message.
                        if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                            getView().onFriendListSuccess(response.body());
                        } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                            getView().onReLoggedIn(response.body().getMessage());
                        } else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                });
    }
}

/*
 * Posts a signed request for a group's details and forwards the result to the attached view.
 * HTTP_SUCCESS delivers the whole response, HTTP_AGAIN_LOGIN triggers the relogin prompt, and any
 * other code passes the server message to onError. The map's group_id is both posted and signed
 * together with ts, which is also posted as time.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class CustAudioVideoListPresenter extends BasePresenter<CustAudioVideoListView> {

    /**
     * The map must contain "group_id", since its value is read and sent as a parameter.
     */
    public void onAddFriendGroupSetData(HashMap<String, Object> map, String ts) {
        OkGo.<GoodFriendGroupBean>post(Api.API_FRIEND_DETAILS_GROUP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("group_id", map.get("group_id").toString())
                .params("time", ts)
                .params("sign", SignUtils.keySign(map, ts))
                .execute(new CacheCallBack<GoodFriendGroupBean>() {
                    @Override
                    public void onSuccess(Response<GoodFriendGroupBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("好友设置群:" + response.body());
                        // If the view has detached before the response arrives, the result is
                        // dropped.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendGroupSetSuccess(response.body());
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

package com.tf.chatforum.ui.news.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.UserInfoRongId;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class INewsListPresenter extends BasePresenter<INewsListView> {

    public void onUserInfoData(HashMap<String, Object> mMap, String time) {

        OkGo.<UserInfoRongId>post(Api.API_RONG_USER)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("rong_user_id", mMap.get("rong_user_id").toString())
                .params("time",time)
                .params("sign", SignUtils.keySign(mMap,time))
                .execute(new CacheCallBack<UserInfoRongId>() {
                    @Override
                    public void onSuccess(Response<UserInfoRongId> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("融云id查询用户:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onUserInfoSuccess(response.body());
                            } else {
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

    public void onGroupUserInfoData(HashMap<String, Object> mMap, String time) {

        OkGo.<GoodFriendGroupBean>post(Api.API_FRIEND_DETAILS_GROUP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("group_id", mMap.get("group_id").toString())
                .params("time",time)
                .params("sign", SignUtils.keySign(mMap,time))
                .execute(new CacheCallBack<GoodFriendGroupBean>() {
                    @Override
                    public void onSuccess(Response<GoodFriendGroupBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("好友设置群:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onGroupUserInfoSuccess(mMap.get("group_id").toString(), response.body());
                            } else {
                                if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                    getView().onReLoggedIn(response.body().getMessage());
                                } else {
                                    if (response.body().getCode() == 0) {
                                        getView().onGroupUserInfoErrorSuccess(mMap.get("group_id").toString());
                                    }else {
                                        getView().onError(response.body().getMessage());
                                    }
                                }
                            }
                        }
                    }
                });
    }


}

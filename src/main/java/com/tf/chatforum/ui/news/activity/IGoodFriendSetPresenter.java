/*
 * Sends the friend and group settings requests of one screen to the server and reports each
 * outcome to an attached IGoodFriendSetView. Every method builds one OkGo POST with the user token
 * as the Authorization header. All but the image upload also copy named fields out of the caller's
 * map, then add the caller's time string and a signature that SignUtils.keySign computes from that
 * same map and time. The only state the calls share is the view inherited from BasePresenter. Each
 * response is routed by its body code to one success callback, to onReLoggedIn or to onError, and
 * is dropped if the view has detached meanwhile.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.news.bean.FlockCreatBean;
import com.tf.chatforum.ui.news.bean.GoodFriendBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.GroupDeleteBean;
import com.tf.chatforum.ui.news.bean.GroupUpName;
import com.tf.chatforum.ui.news.bean.IsSetBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

/**
 * No method returns a value or keeps its request, and nothing here cancels one, so a caller learns
 * the result only through the view callbacks.
 */
public class IGoodFriendSetPresenter extends BasePresenter<IGoodFriendSetView> {
    /**
     * 好友设置
     */
    public void onAddFriendSetData(HashMap<String, Object> data, String time) {
        // data must hold focus_fans_id, because toString() on a missing key throws
        // NullPointerException before anything is sent. The same time string is posted and
        // passed to keySign, so both must come from one value.
        OkGo.<GoodFriendBean>post(Api.API_FRIEND_DETAILS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("focus_fans_id", data.get("focus_fans_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<GoodFriendBean>() {

                    // Response routing, repeated in every callback below: a code of
                    // Constants.HTTP_SUCCESS goes to this request's own success callback,
                    // Constants.HTTP_AGAIN_LOGIN goes to onReLoggedIn with the server message, and
                    // any other code goes to onError with that message.
                    @Override
                    public void onSuccess(Response<GoodFriendBean> response) {
                        // CacheCallBack's own onSuccess runs before any routing, so the base
                        // handling happens even when the view has detached and nothing else is
                        // done.
                        super.onSuccess(response);
                        LoggerUtils.d("好友设置:" + response.body());
                        // The attachment check runs when the response arrives, not when the
                        // request was sent, so a view detached during the request gets no callback
                        // and the result is discarded.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendSetSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }

    /**
     * 好友设置 群
     */
    public void onAddFriendGroupSetData(HashMap<String, Object> data, String time) {
        // data must hold group_id; the whole map, not only that field, is handed to keySign
        // together with time.
        OkGo.<GoodFriendGroupBean>post(Api.API_FRIEND_DETAILS_GROUP)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("group_id", data.get("group_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<GoodFriendGroupBean>() {

                    // Same routing as the single-friend request, but success hands the group bean
                    // to onAddFriendGroupSetSuccess.
                    @Override
                    public void onSuccess(Response<GoodFriendGroupBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("好友设置群:" + response.body());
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

    /**
     * 修改群昵称
     */
    public void onAddFriendUpGroupNameData(HashMap<String, Object> data, String time) {
        // Renames a group. data must hold both group_name and group_id, and each is converted with
        // toString() while the chain is built, so a missing key stops the call with a
        // NullPointerException before anything is sent.
        OkGo.<GroupUpName>post(Api.API_FLOCK_UP_NAME)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("group_name", data.get("group_name").toString())
                .params("group_id", data.get("group_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<GroupUpName>() {

                    @Override
                    public void onSuccess(Response<GroupUpName> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("修改群昵称:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendUpGroupNameSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }

    /**
     * 解散群聊
     */
    public void onAddFriendDeleteGroupData(HashMap<String, Object> data, String time) {
        // Posts rong_user_id, singular, with group_id to the dismiss-delete endpoint. The
        // leave-group method below uses the plural key rong_user_ids, so a map built for one of
        // them does not satisfy the other.
        OkGo.<GroupDeleteBean>post(Api.API_FLOCK_DISMISS_DELETE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("rong_user_id", data.get("rong_user_id").toString())
                .params("group_id", data.get("group_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<GroupDeleteBean>() {

                    @Override
                    public void onSuccess(Response<GroupDeleteBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("解散群聊:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                // Dismissing and leaving a group share the GroupDeleteBean type,
                                // but they report through different success callbacks, which keeps
                                // the two outcomes apart in the view.
                                getView().onAddFriendDeleteGroupSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }
/**
     * 退群
     */
    public void onAddFriendOutGroupData(HashMap<String, Object> data, String time) {
        // Leaves a group. It requires rong_user_ids and group_id in data and uses the same time
        // and signature scheme as the other group requests.
        OkGo.<GroupDeleteBean>post(Api.API_FLOCK_DISMISS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("rong_user_ids",data.get("rong_user_ids").toString())
                .params("group_id", data.get("group_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<GroupDeleteBean>() {

                    @Override
                    public void onSuccess(Response<GroupDeleteBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("退出群聊:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendOutGroupSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }

    /**
     * 上传图片
     */
    public void onUpImgData(File imageFile) {

        // Unlike every other method here, the upload sends no time and no sign, only the token
        // header and the file.
        PostRequest request = OkGo.<UpImgBean>post(Api.API_UPLOAD_IMG);
        request.headers("Authorization", LoginHelper.getUserToken());
        // Passing a File object to params makes OkGo send the file as a multipart part under the
        // form key file.
        request.params("file", imageFile);
        // getView()._getContext() runs here, while the request is built, so this method needs an
        // attached view at call time. The other methods touch the view only inside their
        // callbacks.
        request.execute(new CacheCallBack<UpImgBean>(getView()._getContext(), true) {

            @Override
            public void onSuccess(Response<UpImgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("上传图:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onUpImgSuccess(response.body());

                    } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());

                    }
                }
            }


        });
    }
    /**
     * 好友删除
     */
    public void onAddFriendDeleteData(HashMap<String, Object> data, String time) {
        // Deletes a friend. It uses the same single focus_fans_id field as the friend-settings
        // request, but posts to the delete endpoint and is answered with a MsgDataBean.
        OkGo.<MsgDataBean>post(Api.API_FRIEND_DELETE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("focus_fans_id", data.get("focus_fans_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<MsgDataBean>() {

                    @Override
                    public void onSuccess(Response<MsgDataBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("好友删除:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendDeleteDataSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }

    /**
     * 提示
     */
    public void onAddFriendIsAlertData(HashMap<String, Object> data, String time) {
        // Sets the alert flag. data needs id and status, and both are sent as strings, so an
        // Integer status of 1 is posted as "1".
        OkGo.<IsSetBean>post(Api.API_FRIEND_IS_ALERT)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("id", data.get("id").toString())
                .params("status", data.get("status").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<IsSetBean>() {

                    @Override
                    public void onSuccess(Response<IsSetBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("提示:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendIsAlertSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }


    /**
     * 创建群
     */
    public void onFlockCreateData(HashMap<String, Object> data, String time) {
        // Creates a group from rong_user_ids and avatar. The value under rong_user_ids is posted
        // as whatever its toString() returns; a List stored there would go out in List form, such
        // as [a, b]. The caller therefore decides the format by what it puts in the map.
        OkGo.<FlockCreatBean>post(Api.API_FLOCK_CREATE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("rong_user_ids", data.get("rong_user_ids").toString())
                .params("avatar", data.get("avatar").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<FlockCreatBean>() {

                    @Override
                    public void onSuccess(Response<FlockCreatBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("建群:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onFlockCreateSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }


                });
    }

    /**
     * 群 加好友
     */
    public void onAddFriendFlockData(HashMap<String, Object> data, String time) {
        // Adds members to an existing group and needs rong_user_ids, group_id and group_name. The
        // answer reuses FlockCreatBean, the group-creation bean, but success is reported through
        // onAddFriendFlockSuccess rather than onFlockCreateSuccess.
        OkGo.<FlockCreatBean>post(Api.API_FRIEND_FLOCK)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("rong_user_ids", data.get("rong_user_ids").toString())
                .params("group_id", data.get("group_id").toString())
                .params("group_name", data.get("group_name").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<FlockCreatBean>() {

                    @Override
                    public void onSuccess(Response<FlockCreatBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("群加好友:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendFlockSuccess(response.body());

                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());

                            }
                        }
                    }

                });
    }

    /**
     * 移除好友
     *
     */
    public void onAddFriendRemoveData(HashMap<String, Object> data, String time) {
        // Removes members from a group using group_id and rong_user_ids, the same two keys as
        // leaving a group. It posts to the remove endpoint and is answered with a MsgBean.
        OkGo.<MsgBean>post(Api.API_FRIEND_REMOVE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("group_id", data.get("group_id").toString())
                .params("rong_user_ids", data.get("rong_user_ids").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<MsgBean>() {
                    @Override
                    public void onSuccess(Response<MsgBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("移除好友:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onAddFriendRemoveSuccess(response.body());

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

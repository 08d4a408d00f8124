/*
 * Sends the two network requests of the all-comments screen through OkGo: a token-authorized POST
 * for one page of replies and one for adding a reply. Each request reads its values from the
 * caller's map, adds a time and a sign computed by SignUtils.keySign from that map and the time,
 * and passes the result to the attached ICommentAllView. onSuccess dispatches by response code to
 * the success callback, to re-login, or to onError with the server message. Responses that arrive
 * after the view detaches are dropped.
 */
package com.tf.chatforum.ui.explore.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListAllBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class ICommentAllPresenter extends BasePresenter<ICommentAllView> {

    /**
     * The map must hold dynamic_id, page, per_page, data_type and dynamic_comment_id, or toString
     * throws NullPointerException. Each value is sent as a string, and the true flag replaces any
     * earlier value for that key.
     */
    public void onCommentsListData(HashMap<String, Object> parameter, String time) {
        OkGo.<CommentListAllBean>post(Api.API_FANS_NAV_LIST_DETAILS_COMMENT_ALL)//
                .headers("Authorization", LoginHelper.getUserToken())//
                .params("dynamic_id", parameter.get("dynamic_id").toString(),true)
                .params("page", parameter.get("page").toString(),true)
                .params("per_page", parameter.get("per_page").toString(),true)//
                .params("data_type", parameter.get("data_type").toString(),true)//
                .params("dynamic_comment_id", parameter.get("dynamic_comment_id").toString(),true)//
                .params("time", time,true)
                .params("sign", SignUtils.keySign(parameter, time),true)
                .execute(new CacheCallBack<CommentListAllBean>() {
                    @Override
                    public void onSuccess(Response<CommentListAllBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("评论列表:" + response.body());
                        // Guards against calling back into a view that is gone.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCommentsListSuccess(response.body());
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
     * 添加动态评论
     */
    public void onCommentsAddData(HashMap<String, Object> parameter, String time) {
        // The map must hold dynamic_id, dynamic_comment_id, data_type and content; the sign is
        // computed over those four and the time.
        OkGo.<CommentAddBean>post(Api.API_FANS_EXPLORE_COMMENT_ADD)//
                .headers("Authorization", LoginHelper.getUserToken())//
                .params("dynamic_id", parameter.get("dynamic_id").toString(),true)
                .params("dynamic_comment_id", parameter.get("dynamic_comment_id").toString(),true)//
                .params("data_type", parameter.get("data_type").toString(),true)//
                .params("content", parameter.get("content").toString(),true)//
                .params("time", time,true)
                .params("sign", SignUtils.keySign(parameter, time),true)
                .execute(new CacheCallBack<CommentAddBean>() {
                    @Override
                    public void onSuccess(Response<CommentAddBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("发表评论:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onCommentsAddSuccess(response.body());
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

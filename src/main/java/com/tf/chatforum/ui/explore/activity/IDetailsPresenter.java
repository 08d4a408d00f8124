/*
 * Sends signed POST requests for the detail screen of a dynamic post and hands the parsed results
 * to an attached IDetailsView. It covers loading the post and its paged comments, adding a
 * comment, liking or unliking the post or a comment, collecting, and deleting. Every public method
 * follows the same path: it reads required keys from the caller's map, sets the user token as the
 * Authorization header, and adds the caller's time plus a signature that SignUtils.keySign builds
 * from the map and that time. It then executes the request asynchronously, and the callback routes
 * the response code to a success method, to onReLoggedIn, or to onError, but only while a view is
 * attached.
 */
package com.tf.chatforum.ui.explore.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListBean;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.CollectBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

/**
 * The presenter holds no fields of its own. Whether a view is attached at the moment a response
 * arrives decides whether that response reaches the screen at all.
 */
public class IDetailsPresenter extends BasePresenter<IDetailsView> {
    /**
     * 详情就请求
     *
     * @param map
     * @param time
     */
    public void onDetailsData(HashMap<String, Object> map, String time) {
        // Each value sent is read with map.get(key).toString(), so a missing key or null value
        // throws NullPointerException before any request is built; here the map needs dynamic_id
        // and data_type. keySign receives the whole map plus time, while only the listed keys go
        // out as params, and time is sent alongside sign using the same value.
        PostRequest post = OkGo.<DetailsBean>post(Api.API_FANS_NAV_LIST_DETAILS)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        // Only onSuccess is overridden, so the view hears only about responses whose body was
        // parsed; every other callback path stays as CacheCallBack defines it.
        post.execute(new CacheCallBack<DetailsBean>() {
            @Override
            public void onSuccess(Response<DetailsBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("主页详情:" + String.valueOf(response.body()));
                // Responses that arrive after the view has detached are logged above and then
                // dropped here, so nothing is delivered to a screen that is gone.
                if (isViewAttached()) {
                    // Routing by the server's code in the body: HTTP_SUCCESS passes the whole
                    // DetailsBean to onDetailsSuccess, HTTP_AGAIN_LOGIN passes the server message
                    // to onReLoggedIn, and any other code passes the message to onError. Every
                    // method below uses the same three-way split.
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onDetailsSuccess(response.body());
                    } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        // The re-login code is tested before the catch-all branch, so a rejected
                        // token reaches onReLoggedIn rather than the generic onError.
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }

            }
        });
    }
    /**
     * 详情的评论列表就请求
     *
     * @param map
     * @param time
     */
    public void onCommentsListData(HashMap<String, Object> map, String time) {
        // page and per_page are taken from the map as given, so the caller chooses the numbering
        // and the page size. For example, the map {dynamic_id, page=1, per_page=10, data_type}
        // sends those four values plus time and sign.
        PostRequest post = OkGo.<CommentListBean>post(Api.API_FANS_NAV_LIST_DETAILS_COMMENT)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("page", map.get("page").toString())
                .params("per_page", map.get("per_page").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<CommentListBean>() {
            @Override
            public void onSuccess(Response<CommentListBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("详情的评论列表:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // Each page arrives as its own CommentListBean; combining it with earlier
                        // pages is left to the view.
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
     * 详情的添加评论列表请求
     *
     * @param map
     * @param time
     */
    public void onCommentsAddData(HashMap<String, Object> map, String time) {
        // All four of dynamic_id, dynamic_comment_id, data_type and content are required keys.
        // Because of this, posting a comment still needs some value stored under
        // dynamic_comment_id, or toString throws before the request is sent.
        PostRequest post = OkGo.<CommentAddBean>post(Api.API_FANS_EXPLORE_COMMENT_ADD)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("dynamic_comment_id", map.get("dynamic_comment_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("content", map.get("content").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<CommentAddBean>() {
            @Override
            public void onSuccess(Response<CommentAddBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("发表评论:" + String.valueOf(response.body()));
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
    /**
     * 点赞
     *
     * @param map
     * @param time
     */
    public void onZanTrueData(HashMap<String, Object> map, String time) {
        // Likes the post itself, keyed by dynamic_id and data_type, and parses the reply into a
        // ZanBean.
        PostRequest post = OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_TRUE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<ZanBean>() {
            @Override
            public void onSuccess(Response<ZanBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("点赞:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // Post likes, post unlikes and comment likes all yield a ZanBean, so which
                        // view callback fires is the only thing that tells the view which action
                        // succeeded.
                        getView().onZanTrueSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }
    /**
     * 点赞取消
     *
     * @param map
     * @param time
     */
    public void onZanFalseData(HashMap<String, Object> map, String time) {
        // Sends the same params as onZanTrueData to the cancel endpoint, and routes success to
        // onZanFalseSuccess so the view can tell undo apart from like.
        PostRequest post = OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_FALSE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<ZanBean>() {
            @Override
            public void onSuccess(Response<ZanBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("点赞取消:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onZanFalseSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }
    /**
     * 评论点赞
     *
     * @param map
     * @param time
     */
    public void onCommentZanTrueData(HashMap<String, Object> map, String time) {
        // Comment likes are keyed by dynamic_comment_id instead of dynamic_id, so the map needs
        // dynamic_comment_id and data_type.
        PostRequest post = OkGo.<ZanBean>post(Api.API_EXPLORE_COMMENT_ZAN_TRUE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_comment_id", map.get("dynamic_comment_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<ZanBean>() {
            @Override
            public void onSuccess(Response<ZanBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("评论点赞:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onCommentZanTrueSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }
    /**
     * 评论点赞取消
     *
     * @param map
     * @param time
     */
    public void onCommentZanFalseData(HashMap<String, Object> map, String time) {
        // Mirrors onCommentZanTrueData against the cancel endpoint and routes success to
        // onCommentZanFalseSuccess.
        PostRequest post = OkGo.<ZanBean>post(Api.API_EXPLORE_COMMENT_ZAN_FALSE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_comment_id", map.get("dynamic_comment_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<ZanBean>() {
            @Override
            public void onSuccess(Response<ZanBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("评论点赞:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onCommentZanFalseSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }
    /**
     * 收藏
     *
     * @param map
     * @param time
     */
    public void onCollectData(HashMap<String, Object> map, String time) {
        // Collect sends dynamic_id and data_type and parses the reply into the CollectBean type
        // from the market package.
        PostRequest post = OkGo.<CollectBean>post(Api.API_FANS_EXPLORE_COLLECT)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<CollectBean>() {
            @Override
            public void onSuccess(Response<CollectBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("详情的收藏:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onCollectSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }

            }
        });
    }
    /**
     * 删除
     *
     * @param map
     * @param time
     */
    public void onDeleteData(HashMap<String, Object> map, String time) {
        // Delete sends dynamic_id as its only business field, with no data_type, so dynamic_id is
        // the only key the map must hold; the reply is still parsed as a CollectBean.
        PostRequest post = OkGo.<CollectBean>post(Api.API_FANS_EXPLORE_DELETE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("time", time)//用于签名
                .params("sign", SignUtils.keySign(map, time));//签名
        post.execute(new CacheCallBack<CollectBean>() {
            @Override
            public void onSuccess(Response<CollectBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("详情的收藏:" + String.valueOf(response.body()));
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        // Success goes to onDeleteSuccess rather than onCollectSuccess, even
                        // though both carry a CollectBean, so the view distinguishes the two
                        // actions by callback.
                        getView().onDeleteSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }

            }
        });
    }
}

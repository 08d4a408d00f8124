/*
 * Runs the release screen's three network calls as OkGo POSTs carrying the user token: the
 * navigation categories, an image upload and publishing the post. Each response is logged. If the
 * view is still attached, the response is sent to one of three places by its code: the matching
 * success callback, the re-login prompt, or onError with the server message. The category and
 * publish requests send a time value and a SignUtils signature made from it, and the upload sends
 * neither. Only onSuccess is overridden, so other outcomes are left to CacheCallBack.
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
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ReleaseAddBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

public class IReleaseAddPresenter extends BasePresenter<IReleaseAddView> {

    /**
     * 菜单导航
     */
    public void onNavTypeData(String time) {
        PostRequest<NavTypeBean> request = OkGo.post(Api.API_FANS_NAV);
        // Every request in this presenter sends the logged-in user's token in the Authorization
        // header.
        request.headers("Authorization", LoginHelper.getUserToken());
        request.params("time", time);
        // The signature is made from the same time string sent just above, so both must come from
        // this one argument.
        request.params("sign", SignUtils.keySign(time));
        request.execute(new CacheCallBack<NavTypeBean>() {
            @Override
            public void onSuccess(Response<NavTypeBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("探索三大类:" + response.body());
                // A response that arrives after the view has detached is logged and then dropped,
                // so nothing touches a screen that is gone.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onNavTypeSuccess(response.body());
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
    public void onUpImgData(String imgPath) {
        PostRequest<UpImgBean> request = OkGo.post(Api.API_UPLOAD_IMG);
        request.headers("Authorization", LoginHelper.getUserToken());
        // Passing a File makes the request upload that file's content, so imgPath must name a
        // readable local file.
        request.params("file", new File(imgPath));
        request.execute(new CacheCallBack<UpImgBean>() {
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
     * 发布
     */
    public void onAddData(HashMap<String, Object> map, String time) {
        PostRequest<ReleaseAddBean> request = OkGo.post(Api.API_FANS_EXPLORE_ADD);
        request.headers("Authorization", LoginHelper.getUserToken());
        // All eight keys must be in the map: a missing one makes toString() throw before the
        // request is built. Each value is sent as its string form.
        request.params("category_type_id", map.get("category_type_id").toString());
        request.params("type", map.get("type").toString());
        request.params("category_id", map.get("category_id").toString());
        request.params("title", map.get("title").toString());
        request.params("keywords", map.get("keywords").toString());
        request.params("content", map.get("content").toString());
        request.params("images_ids", map.get("images_ids").toString());
        request.params("permission_type", map.get("permission_type").toString());
        request.params("time", time);
        // The signature takes the whole map plus the time, while the parameters above take only
        // the eight named keys.
        request.params("sign", SignUtils.keySign(map, time));
        request.execute(new CacheCallBack<ReleaseAddBean>() {
            @Override
            public void onSuccess(Response<ReleaseAddBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("发布:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onAddSuccess(response.body());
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

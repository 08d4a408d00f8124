/*
 * Sends the feedback screen's three POST requests with OkGo, each carrying the user token as an
 * Authorization header. The type and submit requests add a time and a sign from SignUtils; the
 * upload sends only the file. Every callback checks the response code: success goes to the
 * matching view method, the re-login code goes to onReLoggedIn, and any other code goes to
 * onError. The view is called only while it is attached.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.main.bean.FeedbackBean;
import com.tf.chatforum.ui.main.bean.FeedbackListTypeBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Describe :反馈模块
 */
public class IFeedbackPresenter extends BasePresenter<IFeedbackView> {


    /**
     * Requests the type list. The sign is computed from the time alone, and both are sent as
     * parameters.
     */
    public void onFeedbackTypeData(String time) {
        PostRequest<FeedbackListTypeBean> postRequest = OkGo.<FeedbackListTypeBean>post(Api.API_FANS_FEEDBACK_TYPE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time));
        postRequest.execute(new CacheCallBack<FeedbackListTypeBean>() {
            @Override
            public void onSuccess(Response<FeedbackListTypeBean> response) {
                // Lets the base callback handle the response before it is passed to the view.
                super.onSuccess(response);
                LoggerUtils.d("反馈的类型:" + response.body());
                // The screen may have closed while the request was running; then the result is
                // dropped.
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onFeedbackTypeSuccess(response.body());
                    } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        getView().onReLoggedIn(response.body().getMessage());
                    } else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    //上传单张图片
    public void onUpImgData(String filePath) {
        // Uploads one file per call; the activity chains calls so only one runs at a time.
        PostRequest postRequest = OkGo.post(Api.API_UPLOAD_IMG);
        postRequest.headers("Authorization", LoginHelper.getUserToken());
        postRequest.params("file", new File(filePath));
        // Unlike the other two requests, this callback gets the view's context and a flag.
        postRequest.execute(new CacheCallBack<UpImgBean>(getView()._getContext(), true) {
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

    public void onFeedbackAddData(HashMap<String, Object> params, String time) {
        // Each value is read with toString, so all four keys must be in params; the sign covers
        // the params map together with the time.
        PostRequest<FeedbackBean> postRequest = OkGo.<FeedbackBean>post(Api.API_FANS_FEEDBACK_ADD)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", params.get("type").toString())
                .params("content", params.get("content").toString())
                .params("contact", params.get("contact").toString())
                .params("image_ids", params.get("image_ids").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(params, time));
        postRequest.execute(new CacheCallBack<FeedbackBean>() {
            @Override
            public void onSuccess(Response<FeedbackBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("反馈提交:" + response.body());
                if (isViewAttached()) {
                    if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                        getView().onFeedbackAddSuccess(response.body());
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

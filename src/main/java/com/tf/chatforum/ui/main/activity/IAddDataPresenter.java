/*
 * Uploads one local image to the server with the user's token in the Authorization header. It then
 * sends the response to the attached view's callbacks according to the returned code.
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
import com.tf.chatforum.utils.LoggerUtils;

import java.io.File;

public class IAddDataPresenter extends BasePresenter<IAddDataView> {

    /**
     * path must name an existing file, because it is sent as the multipart "file" parameter.
     */
    public void onUpImgData(String path) {
        PostRequest<UpImgBean> request = OkGo.post(Api.API_UPLOAD_IMG);
        request.headers("Authorization", LoginHelper.getUserToken());
        request.params("file", new File(path));
        request.execute(new CacheCallBack<UpImgBean>() {
            @Override
            public void onSuccess(Response<UpImgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("上传图:" + response.body());
                // The response can arrive after the view has detached, and in that case it is
                // dropped.
                if (!isViewAttached()) return;
                // A success code delivers the body. The re-login code and any other code deliver
                // only the server message.
                if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                    getView().onUpImgSuccess(response.body());
                } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                    //过期
                    getView().onReLoggedIn(response.body().getMessage());
                } else {
                    //错误提示
                    getView().onError(response.body().getMessage());
                }
            }
        });
    }

}

/*
 * Requests one page of the list of likes for IZanView and routes the reply by response code.
 */
package com.tf.chatforum.ui.main.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.ZanListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IZanPresenter extends BasePresenter<IZanView> {

    /**
     * params must hold "page" and "per_page", which are posted as strings; the sign covers the
     * whole map plus time. On a reply, HTTP_SUCCESS goes to onZanListSuccess, HTTP_AGAIN_LOGIN to
     * onReLoggedIn and any other code to onError, and nothing reaches the view once it is
     * detached.
     */
    public void onZanListData(HashMap<String, Object> params,String time) {
        OkGo.<ZanListBean>post(Api.API_FRIEND_ZAN_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("page",params.get("page").toString())
                .params("per_page",params.get("per_page").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(params,time))
                .execute(new CacheCallBack<ZanListBean>() {
                    @Override
                    public void onSuccess(Response<ZanListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("点赞我的:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onZanListSuccess(response.body());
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

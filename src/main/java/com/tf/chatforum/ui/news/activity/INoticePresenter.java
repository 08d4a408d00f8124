/*
 * Sends the two notice requests over OkGo and routes each reply to the attached INoticeView. Both
 * methods post with the user's token as the Authorization header, and add the given time plus a
 * sign computed by SignUtils from the data map and that same time. On success they branch on the
 * body's code: HTTP_SUCCESS goes to the matching success callback, HTTP_AGAIN_LOGIN to
 * onReLoggedIn, and any other code to onError with the server message.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.NoticeDetailsBean;
import com.tf.chatforum.ui.news.bean.NoticeListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class INoticePresenter extends BasePresenter<INoticeView> {
    /**
     * data must hold non-null page and per_page entries, since each is converted with toString and
     * a missing key throws NullPointerException before anything is sent.
     */
    public void onNoticeListData(final HashMap<String, Object> data, final String time) {
        OkGo.<NoticeListBean>post(Api.API_FRIEND_NOTICE_LIST).headers("Authorization", LoginHelper.getUserToken())
                .params("page", data.get("page").toString())
                .params("per_page", data.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<NoticeListBean>() {
                    @Override
                    public void onSuccess(Response<NoticeListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("平台公告列表:" + String.valueOf(response.body()));
                        // Replies that arrive after the view has detached are logged and then
                        // dropped.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onNoticeListListSuccess(response.body());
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
     * data must hold a non-null notice_id; the details activity puts its intent id there.
     */
    public void onNoticeDetailsData(final HashMap<String, Object> data, final String time) {
        OkGo.<NoticeDetailsBean>post(Api.API_FRIEND_NOTICE_DETAILS).headers("Authorization", LoginHelper.getUserToken())
                .params("notice_id", data.get("notice_id").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(data, time))
                .execute(new CacheCallBack<NoticeDetailsBean>() {
                    @Override
                    public void onSuccess(Response<NoticeDetailsBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("平台公告的详情:" + String.valueOf(response.body()));
                        // Same code dispatch as the list request, ending in onNoticeDetailsSuccess
                        // on success.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onNoticeDetailsSuccess(response.body());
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

/*
 * Fetches one page of a Q card's posts or notes for the two fragments that implement
 * IQcardDynamicView. onNavTypeListData posts the map values along with the user token and a
 * signature. The response code then decides whether the view gets the data, a relogin prompt or an
 * error message.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IQcardDynamicPresenter extends BasePresenter<IQcardDynamicView> {

    /**
     * The map must hold type, q_card_id, page and per_page with non-null values, since each is
     * sent through toString. timeLast is sent as time and is also fed to the signature.
     */
    public void onNavTypeListData(HashMap<String, Object> map, String timeLast) {
        OkGo.<ExploreListBean>post(Api.API_USER_Q_DYNAMIC)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", map.get("type").toString())
                .params("q_card_id", map.get("q_card_id").toString())
                .params("page", map.get("page").toString())
                .params("per_page", map.get("per_page").toString())
                .params("time", timeLast)
                .params("sign", SignUtils.keySign(map, timeLast))
                .execute(new CacheCallBack<ExploreListBean>() {
                    @Override
                    public void onSuccess(Response<ExploreListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("动态:" + response.body());
                        // Results are dropped when no view is attached; only onSuccess is
                        // overridden here, and other callbacks keep CacheCallBack's own behaviour.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onNavTypeListSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            }else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }

                });
    }
}

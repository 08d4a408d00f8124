/*
 * Sends the Explore requests as OkGo POSTs. Each carries the user token in an Authorization
 * header, its own fields, a time and a sign that SignUtils.keySign builds from that time and, for
 * all but the nav request, the parameter map. Each response is parsed into a bean through a
 * CacheCallBack whose onSuccess logs it and then, only while a view is attached, routes on the
 * body's code. HTTP_SUCCESS goes to the matching success method, HTTP_AGAIN_LOGIN goes to
 * onReLoggedIn, and any other code goes to onError with the server message. Outcomes other than
 * onSuccess are left to CacheCallBack.
 */
package com.tf.chatforum.ui.explore;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class FragmentExplorePresenter extends BasePresenter<FragmentExploreView> {


    /**
     * 三大块
     */
    public void onNavTypeData(String time) {
        // Only the time goes into the sign here, as this request sends no filter map.
        OkGo.<NavTypeBean>post(Api.API_FANS_NAV)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("time", time)
                .params("sign", SignUtils.keySign(time))
                .execute(new CacheCallBack<NavTypeBean>() {

                    @Override
                    public void onSuccess(Response<NavTypeBean> response) {
                        // Lets CacheCallBack do its own success handling before the body is
                        // routed.
                        super.onSuccess(response);
                        LoggerUtils.d("探索三大类:" + response.body());
                        // The response can arrive after the fragment has gone, so the result is
                        // dropped when no view is attached.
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
     * 探索的列表
     * @param map  筛选器
     */
    public void onNavTypeListData(HashMap<String, Object> map, String time) {
        // map must hold non-null values for type, category_id, filter, keys, page and per_page,
        // since each is read with toString(); a missing key throws before the request is sent.
        OkGo.<ExploreListBean>post(Api.API_FANS_NAV_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", map.get("type").toString())
                .params("category_id", map.get("category_id").toString())
                .params("filter", map.get("filter").toString())
                .params("keys", map.get("keys").toString())
                .params("page", map.get("page").toString())
                .params("per_page", map.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map,time))
                .execute(new CacheCallBack<ExploreListBean>() {

                    // Same routing as the nav request, but success goes to onNavTypeListSuccess.
                    @Override
                    public void onSuccess(Response<ExploreListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("探索的列表:" + response.body());
                        // Results that arrive after the view detaches are discarded.
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onNavTypeListSuccess(response.body());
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
     * @param map  筛选器
     */
    public void onZanTrueData(HashMap<String, Object> map, String time) {
        // Likes an item; map must hold non-null dynamic_id and data_type, and the sign is built
        // from the whole map plus the time.
        OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_TRUE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map,time))
                .execute(new CacheCallBack<ZanBean>() {

                    // Success goes to onZanTrueSuccess, while the re-login and error codes are
                    // handled the same way as in the other requests.
                    @Override
                    public void onSuccess(Response<ZanBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("点赞:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onZanTrueSuccess(response.body());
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
     * 点赞取消
     * @param map  筛选器
     */
    public void onZanFalseData(HashMap<String, Object> map, String time) {
        // Unlike request; it takes the same inputs as onZanTrueData but posts them to the unlike
        // endpoint.
        OkGo.<ZanBean>post(Api.API_EXPLORE_ZAN_FALSE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("dynamic_id", map.get("dynamic_id").toString())
                .params("data_type", map.get("data_type").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(map,time))
                .execute(new CacheCallBack<ZanBean>() {

                    // Success goes to onZanFalseSuccess; any other code ends in onReLoggedIn or
                    // onError.
                    @Override
                    public void onSuccess(Response<ZanBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("点赞取消:" + response.body());
                        if (isViewAttached()) {
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                getView().onZanFalseSuccess(response.body());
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

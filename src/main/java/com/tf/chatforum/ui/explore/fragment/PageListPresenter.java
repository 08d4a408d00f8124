/*
 * Posts the explore list query and routes the decoded response to the attached view according to
 * its result code. The fragment builds the parameter map, and this presenter turns it into form
 * fields plus a signature.
 */
package com.tf.chatforum.ui.explore.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class PageListPresenter extends BasePresenter<PageListView> {

    /**
     * par must hold type, category_id, filter, keys, page and per_page, none of them null, because
     * toString is called on each; a missing key throws NullPointerException.
     */
    public void onNavTypeListData(HashMap<String, Object> par, String time) {

        // The request carries the user's token in the Authorization header.
        OkGo.<ExploreListBean>post(Api.API_FANS_NAV_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type", par.get("type").toString())
                .params("category_id", par.get("category_id").toString())
                .params("filter", par.get("filter").toString())
                .params("keys", par.get("keys").toString())
                .params("page", par.get("page").toString())
                .params("per_page", par.get("per_page").toString())
                .params("time", time)
                .params("sign", SignUtils.keySign(par, time))
                .execute(new CacheCallBack<ExploreListBean>() {
                    @Override
                    public void onSuccess(Response<ExploreListBean> response) {
                        // The super call lets CacheCallBack run its own success handling first.
                        super.onSuccess(response);
                        LoggerUtils.d("探索的列表:" + response.body());
                        // A response that arrives after the view has detached is dropped.
                        if (isViewAttached()) {
                            // The success code goes to the list callback, the re-login code goes
                            // to onReLoggedIn, and any other code is shown as an error message.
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

}

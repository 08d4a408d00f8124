/*
 * Sends three signed POST requests for the search screen: a filtered user search, a friend request
 * and a navigation-type list, and passes the results to the attached ISearchView. Each request
 * carries the user token in an Authorization header, plus a time value and a sign that SignUtils
 * computes from the parameters and that time. The three responses are handled the same way.
 * Nothing happens if the view has detached; a success code goes to the matching success callback,
 * the re-login code goes to onReLoggedIn, and any other code goes to onError with the server
 * message.
 */
package com.tf.chatforum.ui.news.activity;

import com.lzy.okgo.OkGo;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;
import com.tf.chatforum.ui.news.bean.SearchListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class ISearchPresenter extends BasePresenter<ISearchView> {

    /*搜索展开的范围列表数据请求*/
    public void onFriendListData( HashMap<String, Object> parms,String time){
        // All eleven keys read here must be present with non-null values, because each value is
        // converted with toString. The whole map, not only these fields, is passed to keySign
        // together with time.
        OkGo.<SearchListBean>post(Api.API_USER_QUERY_LIST)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("keys",parms.get("keys").toString())
                .params("sex",parms.get("sex").toString())
                .params("age_low",parms.get("age_low").toString())
                .params("age_high",parms.get("age_high").toString())
                .params("city",parms.get("city").toString())
                .params("belong_org",parms.get("belong_org").toString())
                .params("education",parms.get("education").toString())
                .params("main_role",parms.get("main_role").toString())
                .params("main_research",parms.get("main_research").toString())
                .params("page",parms.get("page").toString())
                .params("per_page",parms.get("per_page").toString())
                .params("time",time)
                .params("sign",SignUtils.keySign(parms,time))
                .execute(new CacheCallBack<SearchListBean>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SearchListBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d(" 搜索的列表:" + response.body());
                        // Results that arrive after the view has detached are dropped, so no
                        // callback reaches a screen that is gone.
                        if (isViewAttached()) {

                            // Example: a body whose code equals Constants.HTTP_AGAIN_LOGIN skips
                            // the list callback and passes its message to onReLoggedIn; any code
                            // matching neither constant ends in onError.
                            if (response.body().getCode()==Constants.HTTP_SUCCESS) {
                                getView().onSearchListListSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

/*申请好友请求*/
public void onAddFriendData(HashMap<String, Object> parms,String time){
    // Only focus_fans_id is read from the map and it must be present and non-null; keySign still
    // receives the full map together with time.
    OkGo.<AddFriendBean>post(Api.API_FRIEND_ADD)
            .headers("Authorization", LoginHelper.getUserToken())
            .params("focus_fans_id",parms.get("focus_fans_id").toString())
            .params("time",time)
            .params("sign",SignUtils.keySign(parms,time))
            .execute(new CacheCallBack<AddFriendBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<AddFriendBean> response) {
                    super.onSuccess(response);
                    LoggerUtils.d("好友申请:" + response.body());
                    if (isViewAttached()) {

                        if (response.body().getCode()==Constants.HTTP_SUCCESS) {
                            getView().onAddFriendSuccess(response.body());
                        } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                            getView().onReLoggedIn(response.body().getMessage());
                        } else {
                            getView().onError(response.body().getMessage());
                        }
                    }
                }
            });
}


/*搜索导航的数据请求*/
public void onNavTypeData(String time){
    // There is no parameter map here, so the sign comes from time alone through the
    // single-argument keySign.
    OkGo.<NavTypeBean>post(Api.API_FANS_NAV)
            .headers("Authorization", LoginHelper.getUserToken())
            .params("time",time)
            .params("sign",SignUtils.keySign(time))
            .execute(new CacheCallBack<NavTypeBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<NavTypeBean> response) {
                    super.onSuccess(response);
                    LoggerUtils.d("探索三大类:" + response.body());
                    // The same detach check and three-way code dispatch as the other two requests
                    // apply.
                    if (isViewAttached()) {

                        if (response.body().getCode()==Constants.HTTP_SUCCESS) {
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
}

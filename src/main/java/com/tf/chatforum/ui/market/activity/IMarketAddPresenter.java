/*
 * Sends three authorised POST requests with OkGo and passes the results to the attached
 * IMarketAddView. Each request carries the user token in the Authorization header. The category
 * and publish calls also send a time value with a sign computed from it. Every response is logged
 * first, then sorted by its code: HTTP_SUCCESS goes to that request's success callback,
 * HTTP_AGAIN_LOGIN to onReLoggedIn and any other code to onError. A response that arrives after
 * the view has detached is logged and then dropped.
 */
package com.tf.chatforum.ui.market.activity;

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
import com.tf.chatforum.ui.market.bean.MarketAddBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

public class IMarketAddPresenter extends BasePresenter<IMarketAddView> {
    /**
     * The same time string is sent as a parameter and passed to SignUtils.keySign, so both come
     * from one value.
     */
    public void onNavTypeData(String time){
        PostRequest postRequest = OkGo.post(Api.API_FANS_NAV);
        postRequest.headers("Authorization", LoginHelper.getUserToken());
        postRequest.params("time", time);
        postRequest.params("sign", SignUtils.keySign(time));
        postRequest.execute(new CacheCallBack<NavTypeBean>() {
            @Override
            public void onSuccess(Response<NavTypeBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("探索三大类:"+response.body());
                // Checked inside the callback because the response can arrive after the view has
                // been detached.
                if (isViewAttached()){
                    if (response.body().getCode()==Constants.HTTP_SUCCESS){
                        getView().onNavTypeSuccess(response.body());
                    }else if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }
    /**
     * The image goes up as a File parameter under "file"; unlike the other two requests, it sends
     * no time or sign.
     */
    public void onUpImgData(String imgPath){
        PostRequest postRequest = OkGo.post(Api.API_UPLOAD_IMG);
        postRequest.headers("Authorization", LoginHelper.getUserToken());
        postRequest.params("file",new File(imgPath));
        postRequest.execute(new CacheCallBack<UpImgBean>() {
            @Override
            public void onSuccess(Response<UpImgBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("上传图:"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode()==Constants.HTTP_SUCCESS){
                        getView().onUpImgSuccess(response.body());
                    }else if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });


    }
    /**
     * hashMap must hold non-null values for all seven keys read below, because each value is
     * converted with toString and a missing key throws a NullPointerException.
     */
    public void onAddData(HashMap<String , Object> hashMap,String time){
        PostRequest postRequest = OkGo.post(Api.API_FANS_BAZAAR_ADD);
        postRequest.headers("Authorization", LoginHelper.getUserToken());
        postRequest.params("category_type_ids", hashMap.get("category_type_ids").toString());
        postRequest.params("type", hashMap.get("type").toString());
        postRequest.params("images_ids", hashMap.get("images_ids").toString());
        postRequest.params("keys", hashMap.get("keys").toString());
        postRequest.params("expect_price", hashMap.get("expect_price").toString());
        postRequest.params("content", hashMap.get("content").toString());
        postRequest.params("title", hashMap.get("title").toString());
        postRequest.params("time", time);
        // The sign is built from the whole map plus time, while the parameters above send only the
        // seven listed keys.
        postRequest.params("sign", SignUtils.keySign(hashMap,time));
        postRequest.execute(new CacheCallBack<MarketAddBean>() {
            @Override
            public void onSuccess(Response<MarketAddBean> response) {
                super.onSuccess(response);
                LoggerUtils.d("发布集市:"+response.body());
                if (isViewAttached()){
                    // On success the MarketAddBean goes to onAddDataSuccess; the shared branches
                    // below match the other two requests.
                    if (response.body().getCode()==Constants.HTTP_SUCCESS){
                        getView().onAddDataSuccess(response.body());
                    }else if (response.body().getCode()==Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });


    }
}

/*
 * Sends authenticated form POSTs through OkGo for the profile-completion screens and reports each
 * result to the attached UserDataView. Every request carries the Authorization header from
 * LoginHelper. All of them except the image upload also send a time value and a sign computed by
 * SignUtils from that time, and from the field map where there is one. Each request runs with a
 * CacheCallBack that overrides only onSuccess. There the body's code picks the view call:
 * HTTP_SUCCESS goes to the matching success method, HTTP_AGAIN_LOGIN to onReLoggedIn, and any
 * other code to onError with the server's message. Responses that arrive after the view has
 * detached are dropped.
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
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.TherrBean;
import com.tf.chatforum.ui.main.bean.UserDataBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.io.File;
import java.util.HashMap;

public class UserDataPresenter extends BasePresenter<UserDataView> {

    /**
     * Fetches the user's profile. The times string is sent as the time param and is also the input
     * to the signature, so a caller passes one value for both.
     */
    public void onUserDataData(String times){
        PostRequest<UserDataBean> rep = OkGo.post(Api.API_GET_INFO);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("time", times);
        // Here the signature depends only on times, so the server can check it against the time
        // param sent in the same request.
        rep.params("sign", SignUtils.keySign(times));
        rep.execute(new CacheCallBack<UserDataBean>(){
            @Override
            public void onSuccess(Response<UserDataBean> response){
                // The base CacheCallBack handling runs first; the view dispatch below comes after
                // it.
                super.onSuccess(response);
                LoggerUtils.d("完善资料"+response.body());
                // The request is asynchronous, so the view may have detached since the call; in
                // that case the response is logged and nothing else happens.
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onUserDataSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the education types; the dispatch and signing follow the same pattern as
     * onUserDataData.
     */
    public void onUserEducationTypeData(String times){
        PostRequest<EducationTypeBean> rep = OkGo.post(Api.API_EDUCATION_TYPE);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("time", times);
        rep.params("sign", SignUtils.keySign(times));
        rep.execute(new CacheCallBack<EducationTypeBean>(){
            @Override
            public void onSuccess(Response<EducationTypeBean> response){
                super.onSuccess(response);
                LoggerUtils.d("教育:"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onUserEducationTypeSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Submits the first step of the profile. All nine keys read below must be present in map with
     * non-null values, since a missing key makes toString throw before the request is sent.
     */
    public void onUserSetOneData(HashMap<String, Object> map, String times){
        PostRequest<MsgDataBean> rep = OkGo.post(Api.API_COMPLETE_ONE);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("realname", map.get("realname").toString());
        rep.params("sex",  map.get("sex").toString());
        rep.params("birthday", map.get("birthday").toString());
        rep.params("id_number", map.get("id_number").toString());
        rep.params("education",  map.get("education").toString());
        rep.params("address",  map.get("address").toString());
        rep.params("email",  map.get("email").toString());
        rep.params("my_hobby", map.get("my_hobby").toString());
        rep.params("mobile", map.get("mobile").toString());
        rep.params("time", times);
        // The signature is computed from the same map plus times. The fields and the sign are
        // therefore built from one source, and changing a value in map after this call has no
        // effect.
        rep.params("sign", SignUtils.keySign(map,times));
        rep.execute(new CacheCallBack<MsgDataBean>(){
            @Override
            public void onSuccess(Response<MsgDataBean> response){
                super.onSuccess(response);
                LoggerUtils.d("完善资料"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onUserSetOneSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Submits the third step of the profile; the seven keys read below must all be present and
     * non-null, as in step one.
     */
    public void onUserSetThreeData(HashMap<String, Object> map, String times){
        PostRequest<TherrBean> rep = OkGo.post(Api.API_COMPLETE_THREE);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("category_type", map.get("category_type").toString());
        rep.params("main_research", map.get("main_research").toString());
        rep.params("belong_org", map.get("belong_org").toString());
        rep.params("my_dream", map.get("my_dream").toString());
        rep.params("paper", map.get("paper").toString());
        rep.params("honor", map.get("honor").toString());
        rep.params("resume", map.get("resume").toString());
        rep.params("time", times);
        rep.params("sign", SignUtils.keySign(map,times));
        rep.execute(new CacheCallBack<TherrBean>(){
            @Override
            public void onSuccess(Response<TherrBean> response){
                super.onSuccess(response);
                LoggerUtils.d("完善资料3"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        // Only step three has its own result callback, which receives a TherrBean
                        // rather than a MsgDataBean.
                        getView().onUserSetThreeSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Submits the second step, which sends certificate and work image values, most likely the
     * values returned by earlier uploads; the three keys must be present and non-null.
     */
    public void onUserSetTwoData(HashMap<String, Object> map, String times){
        PostRequest<MsgDataBean> rep = OkGo.post(Api.API_COMPLETE_TWO);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("fans_attestation_id", map.get("fans_attestation_id").toString());
        rep.params("degree_cert_image", map.get("degree_cert_image").toString());
        rep.params("work_image", map.get("work_image").toString());
        rep.params("time", times);
        rep.params("sign", SignUtils.keySign(map, times));
        rep.execute(new CacheCallBack<MsgDataBean>(){
            @Override
            public void onSuccess(Response<MsgDataBean> response){
                super.onSuccess(response);
                LoggerUtils.d("完善资料"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        // UserDataView has no callback of its own for step two, so its success is
                        // reported through onUserSetOneSuccess, and the view must know which step
                        // it submitted.
                        getView().onUserSetOneSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Uploads one image as the multipart param "file". Unlike the other requests, it sends no time
     * or sign. getView() is read when the call is made to build the callback, so this should be
     * called only while a view is attached.
     */
    public void onUpImgData(String imgPath){
        PostRequest<UpImgBean> rep = OkGo.post(Api.API_UPLOAD_IMG);
        rep.headers("Authorization", LoginHelper.getUserToken());
        // The File is built from imgPath without any check that it exists; a bad path shows up
        // only when OkGo tries to read the file.
        rep.params("file",new File(imgPath));
        rep.execute(new CacheCallBack<UpImgBean>(getView()._getContext(),true){
            @Override
            public void onSuccess(Response<UpImgBean> response){
                super.onSuccess(response);
                LoggerUtils.d("上传图:"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onUpImgSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the navigation categories and delivers them through onNavTypeSuccess.
     */
    public void onNavTypeData(String times){
        PostRequest<NavTypeBean> rep = OkGo.post(Api.API_FANS_NAV);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("time", times);
        rep.params("sign", SignUtils.keySign(times));
        rep.execute(new CacheCallBack<NavTypeBean>(){
            @Override
            public void onSuccess(Response<NavTypeBean> response){
                super.onSuccess(response);
                LoggerUtils.d("探索三大类:"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onNavTypeSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches a UserIsStartBean and delivers it through onUserStartSuccess; the signing and the
     * code dispatch match the other GET-style calls.
     */
    public void onUserStartData(String times){
        PostRequest<UserIsStartBean> rep = OkGo.post(Api.API_IS_START);
        rep.headers("Authorization", LoginHelper.getUserToken());
        rep.params("time", times);
        rep.params("sign", SignUtils.keySign(times));
        rep.execute(new CacheCallBack<UserIsStartBean>(){
            @Override
            public void onSuccess(Response<UserIsStartBean> response){
                super.onSuccess(response);
                LoggerUtils.d("个人资料:"+response.body());
                if (isViewAttached()){
                    if (response.body().getCode() == Constants.HTTP_SUCCESS){
                        getView().onUserStartSuccess(response.body());
                    }else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN){
                        getView().onReLoggedIn(response.body().getMessage());
                    }else {
                        getView().onError(response.body().getMessage());
                    }
                }
            }
        });
    }

}

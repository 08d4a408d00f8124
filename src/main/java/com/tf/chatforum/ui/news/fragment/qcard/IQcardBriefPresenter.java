/*
 * Sends the Q card edit requests of an IQcardBriefView to the server. Research results (paper),
 * honors and resume entries can each be added or edited, and an entry can be deleted by type.
 * Every method copies chosen values from params into a POST with the user token, sends the
 * caller's times string as 'time' and adds a sign from SignUtils.keySign(params, times). Each
 * reply is routed the same way: the success code goes to that method's own view callback, the
 * re-login code to onReLoggedIn, and any other code to onError with the server message.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.main.bean.CardHonorUpBean;
import com.tf.chatforum.ui.main.bean.CardPaperUpBean;
import com.tf.chatforum.ui.main.bean.CardResumeUpBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SignUtils;

import java.util.HashMap;

public class IQcardBriefPresenter extends BasePresenter<IQcardBriefView> {

    //Q卡 添加或编辑研究成果
    public void onCardPaperUpData(HashMap<String, Object> params, String times) {
        // Edits or adds a research result. params must hold q_card_id, content, images_url and
        // paper_id, because toString() is called on each value and a missing key throws
        // NullPointerException before anything is sent. In the request, the only difference from
        // onCardPaperAddData is the paper_id field.
        OkGo.<CardPaperUpBean>post(Api.API_USER_Q_PAPER)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("content", params.get("content").toString())
                .params("images_url", params.get("images_url").toString())
                .params("paper_id", params.get("paper_id").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardPaperUpBean>() {
                    @Override
                    public void onSuccess(Response<CardPaperUpBean> response) {
                        // The base callback's onSuccess runs first, and the body is logged before
                        // the view check, so replies are logged even when no view is attached.
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡 研究成果添加与编辑:" + response.body());
                        // A reply that arrives after the view detached is dropped without a
                        // callback; only onSuccess is overridden, so transport failures are
                        // handled only by CacheCallBack.
                        if (isViewAttached()) {
                            // Worked case: a body whose code equals Constants.HTTP_SUCCESS goes
                            // whole to onCardPaperUpSuccess; one equal to HTTP_AGAIN_LOGIN passes
                            // only its message to onReLoggedIn; any other code passes its message
                            // to onError.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardPaperUpSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 添加研究成果
    public void onCardPaperAddData(HashMap<String, Object> params, String times) {
        // Adds a research result with the same request as onCardPaperUpData but without paper_id,
        // so only q_card_id, content and images_url are read from params; a missing one throws
        // before sending.
        OkGo.<CardPaperUpBean>post(Api.API_USER_Q_PAPER)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("content", params.get("content").toString())
                .params("images_url", params.get("images_url").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardPaperUpBean>() {
                    @Override
                    public void onSuccess(Response<CardPaperUpBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡 研究成果添加:" + response.body());
                        if (isViewAttached()) {
                            // The routing matches the edit call, but success goes to
                            // onCardPaperAddSuccess.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardPaperAddSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 添加或编辑荣誉
    public void onCardHonorUpData(HashMap<String, Object> params, String times) {
        // Edits an honor. params must hold q_card_id, title, year and honor_id. year is sent as
        // the toString() text of whatever object is stored, so an Integer becomes its decimal
        // digits.
        OkGo.<CardHonorUpBean>post(Api.API_USER_Q_HONOR)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("title", params.get("title").toString())
                .params("year", params.get("year").toString())
                .params("honor_id", params.get("honor_id").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardHonorUpBean>() {
                    @Override
                    public void onSuccess(Response<CardHonorUpBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡 荣誉添加与编辑:" + response.body());
                        if (isViewAttached()) {
                            // Success goes to onCardHonorUpSuccess; the other two branches match
                            // the research-result calls.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardHonorUpSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 添加荣誉
    public void onCardHonorAddData(HashMap<String, Object> params, String times) {
        // Adds an honor with the same request as onCardHonorUpData but without honor_id, so only
        // q_card_id, title and year are read from params.
        OkGo.<CardHonorUpBean>post(Api.API_USER_Q_HONOR)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("title", params.get("title").toString())
                .params("year", params.get("year").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardHonorUpBean>() {
                    @Override
                    public void onSuccess(Response<CardHonorUpBean> response) {
                        super.onSuccess(response);
                        // The log label is the same as the edit call's, so log lines alone do not
                        // tell add and edit honor replies apart; the view callback below does.
                        LoggerUtils.d("Q卡 荣誉添加与编辑:" + response.body());
                        if (isViewAttached()) {
                            // Success goes to onCardHonorAddSuccess.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardHonorAddSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 添加或编辑履历
    public void onCardResumeUpData(HashMap<String, Object> params, String times) {
        // Edits a resume entry. params must hold q_card_id, org_name, start_date, end_date, title
        // and resume_id. The dates are sent as the toString() text of the stored values, so their
        // format is whatever the caller put in the map.
        OkGo.<CardResumeUpBean>post(Api.API_USER_Q_resume)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("org_name", params.get("org_name").toString())
                .params("start_date", params.get("start_date").toString())
                .params("end_date", params.get("end_date").toString())
                .params("title", params.get("title").toString())
                .params("resume_id", params.get("resume_id").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardResumeUpBean>() {
                    @Override
                    public void onSuccess(Response<CardResumeUpBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡 履历添加与编辑:" + response.body());
                        if (isViewAttached()) {
                            // Success goes to onCardResumeUpSuccess.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardResumeUpSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 添加履历
    public void onCardResumeAddData(HashMap<String, Object> params, String times) {
        // Adds a resume entry with the same five fields as onCardResumeUpData but no resume_id.
        OkGo.<CardResumeUpBean>post(Api.API_USER_Q_resume)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("q_card_id", params.get("q_card_id").toString())
                .params("org_name", params.get("org_name").toString())
                .params("start_date", params.get("start_date").toString())
                .params("end_date", params.get("end_date").toString())
                .params("title", params.get("title").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<CardResumeUpBean>() {
                    @Override
                    public void onSuccess(Response<CardResumeUpBean> response) {
                        super.onSuccess(response);
                        // This call shares its log label with the edit call; the callback below is
                        // what distinguishes them.
                        LoggerUtils.d("Q卡 履历添加与编辑:" + response.body());
                        if (isViewAttached()) {
                            // Success goes to onCardResumeAddSuccess.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardResumeAddSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

    //Q卡 删除信息
    public void onCardDeletesData(HashMap<String, Object> params, String times) {
        // Deletes one Q card entry by type_id and type, so params must hold both keys. The reply
        // is a plain MsgDataBean rather than an entry bean, and time and sign are added as in the
        // other calls.
        OkGo.<MsgDataBean>post(Api.API_USER_Q_DELETE)
                .headers("Authorization", LoginHelper.getUserToken())
                .params("type_id", params.get("type_id").toString())
                .params("type", params.get("type").toString())
                .params("time", times)
                .params("sign", SignUtils.keySign(params, times))
                .execute(new CacheCallBack<MsgDataBean>() {
                    @Override
                    public void onSuccess(Response<MsgDataBean> response) {
                        super.onSuccess(response);
                        LoggerUtils.d("Q卡 删除:" + response.body());
                        if (isViewAttached()) {
                            // Success hands the whole MsgDataBean to onCardDeletesSuccess;
                            // re-login and error codes are routed as above.
                            if (response.body().getCode() == Constants.HTTP_SUCCESS) {
                                //成功
                                getView().onCardDeletesSuccess(response.body());
                            } else if (response.body().getCode() == Constants.HTTP_AGAIN_LOGIN) {
                                //重新登录
                                getView().onReLoggedIn(response.body().getMessage());
                            } else {
                                getView().onError(response.body().getMessage());
                            }
                        }
                    }
                });
    }

}

package com.tf.chatforum.ui.explore.activity;

import android.content.Context;

import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListBean;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.CollectBean;

/**
 * Callbacks for IDetailsPresenter. A success method gets the parsed body only when its code is
 * 200. onReLoggedIn gets the server message for code -1, and onError gets it for any other code.
 * None of them fire once the view has detached.
 */
public interface IDetailsView {
    /**
     * 详情
     *
     * @param bean
     */
    void onDetailsSuccess(DetailsBean bean);

    /**
     * 详情的评论列表
     *
     * @param bean
     */
    void onCommentsListSuccess(CommentListBean bean);

    /**
     * 发表评论
     *
     * @param bean
     */
    void onCommentsAddSuccess(CommentAddBean bean);

    /**
     * 点赞
     *
     * @param bean
     */
    void onZanTrueSuccess(ZanBean bean);

    /**
     * 点赞取消
     *
     * @param bean
     */
    void onZanFalseSuccess(ZanBean bean);
    /**
     * 评论点赞
     *
     * @param bean
     */
    void onCommentZanTrueSuccess(ZanBean bean);

    /**
     * 评论点赞取消
     *
     * @param bean
     */
    void onCommentZanFalseSuccess(ZanBean bean);
    /**
     * 详情收藏
     *
     * @param bean
     */
    void onCollectSuccess(CollectBean bean);

    /**
     * 详情删除
     *
     * @param bean
     */
    void onDeleteSuccess(CollectBean bean);

    /**
     * 重新登录
     *
     * @param msg
     */
    void onReLoggedIn(String msg);

    /**
     * 错误信息
     */
    void onError(String errorMsg);

    /**
     * 上下文
     */
    Context _getContext();
}

package com.tf.chatforum.ui.news.fragment;

import android.content.Context;

import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.UserInfoRongId;

public interface INewsListView {
    /**
     * 重新登陆
     *
     * @param error
     */
    void onReLoggedIn(String error);


    /**
     * 错误处理
     *
     * @param error
     */
    void onError(String error);

    /**
     * 获取上下文
     *
     * @return
     */
    Context _getContext();

    /**
     * 查询融云用户信息
     *
     * @param bean
     */
    void onUserInfoSuccess(UserInfoRongId bean);

    /**
     * 查询群信息
     * @param bean
     */
    void onGroupUserInfoSuccess(String groupId, GoodFriendGroupBean bean);
    /**
     * 查询群信息 该群会话需要被移除
     */
    void onGroupUserInfoErrorSuccess(String groupId);



}

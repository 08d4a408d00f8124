/*
 * Handles RongIM conversation-screen clicks. Tapping a user portrait opens that user's card page.
 * Every other click event returns false, so this listener does not handle it.
 */
package com.tf.chatforum.base.rongyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.LoggerUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 类名 MyConversationClickListener
 * 聊天界面头像点击事件监听实现
 */
public class MyConversationClickListener implements RongIM.ConversationClickListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        LoggerUtils.d("点击的头像："+userInfo.getUserId()+userInfo.getName()+"会话id:"+targetId);
        // 去掉融云用户id的前5位前缀，跳转到该用户的名片页
        String fansId = userInfo.getUserId().substring(5);
        Intent intent = new Intent(context, IQcardActivity.class);
        Bundle bundle = new Bundle();
        // id and category_type_id are always sent as 0; only fans_id identifies the user.
        bundle.putInt("id",0);
        bundle.putInt("category_type_id",0);
        // Example: a user id of abcde123 gives fans_id 123. An id shorter than 5 characters makes
        // substring throw, and a remainder that is not an integer makes parseInt throw
        // NumberFormatException.
        bundle.putInt("fans_id",Integer.parseInt(fansId));
        intent.putExtras(bundle);
        context.startActivity(intent);

        // true reports the portrait tap as handled by this listener.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}

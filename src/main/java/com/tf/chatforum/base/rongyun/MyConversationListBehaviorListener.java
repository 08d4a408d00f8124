/*
 * Opens a settings screen when a portrait in the RongIM conversation list is tapped. Group
 * conversations go to the group settings page and all other types go to the friend settings page,
 * and each page receives the conversation target id. The other list events return false, so this
 * listener does not handle them.
 */
package com.tf.chatforum.base.rongyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tf.chatforum.ui.news.activity.IGoodFriendGroupSetActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendSetActivity;
import com.tf.chatforum.utils.LoggerUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 类名 MyConversationListBehaviorListener
 *
 */
public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        LoggerUtils.d("会话列表的头像监听："+targetId);
        // The branch is chosen by the type's name string. Only "group" goes to group settings, so
        // private conversations and any other type take the else branch.
        if(conversationType.getName().equals("group")){
            // 群聊会话列表
            Intent intent = new Intent(context, IGoodFriendGroupSetActivity.class);
            Bundle bundle = new Bundle();
            // The conversation target id is passed on as the group id.
            bundle.putString("group_id",targetId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            // 私聊会话列表
            Intent intent = new Intent(context, IGoodFriendSetActivity.class);
            Bundle bundle = new Bundle();
            // 目标用户id用rongId
            bundle.putString("rongId",targetId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        // Returned after either activity has been started, which marks the tap as handled.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
}

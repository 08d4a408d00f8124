/*
 * Logs the content and object name of each message the Rong IM client hands to it, then returns
 * false without further handling.
 */
package com.tf.chatforum.base.rongyun;

import com.tf.chatforum.utils.LoggerUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 消息监听器，用于接收和识别融云相关接口通知
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int left) {
        LoggerUtils.d("我才:" + message.getContent()+"我草："+message.getObjectName());
        return false;
    }
}

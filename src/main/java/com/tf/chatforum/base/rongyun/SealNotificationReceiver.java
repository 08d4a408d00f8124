package com.tf.chatforum.base.rongyun;

import android.content.Context;
import android.text.TextUtils;

import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.SPUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送通知的到达与点击处理
 */
public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * @param context     上下文
     * @param pushType    接收的通知的通道
     * @param notificationMessage 推送通知
     * @return  true 表示不想使用 SDK 默认提供的通知栏提示样式
     *          false 表示使用融云默认的通知形式
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        LoggerUtils.d("通知："+notificationMessage.getPushData());
        // The drawer's 消息通知 switch stores "0" when on (an unset value shows as on) and "1" when
        // off; only off returns true, which suppresses the SDK's default notification.
        if ("1".equals(SPUtil.getString(LoginHelper.APP_IS_PUSH))) {
            return true; // 消息不提醒
        }
        return false; //消息提醒
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        LoggerUtils.d("通知点击："+notificationMessage.getPushData());
        // Only logs the push data, and returns false in every case.
        return false;
    }
}

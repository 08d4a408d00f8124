/*
 * Stand-in for RongCloud Push's PushMessageReceiver: the app's receiver for push notifications. The
 * in-process IM kit broadcasts ACTION_ARRIVED for a message the user is not looking at; unless the
 * app handles it, a plain notification is shown, and tapping it (ACTION_CLICKED) opens the chat.
 */
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_SENDER_NAME = "senderName";
    public static final String EXTRA_CONTENT = "pushContent";
    public static final String EXTRA_DATA = "pushData";
    private static final String CHANNEL = "rc_notification";

    /** @return true when the app shows (or suppresses) the notification itself */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** @return true when the app opens something itself */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra(EXTRA_CONVERSATION_TYPE),
                intent.getStringExtra(EXTRA_TARGET_ID), intent.getStringExtra(EXTRA_SENDER_NAME),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_DATA));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // Always reports PushType.RONG, since these broadcasts come only from the in-process
            // kit; the SDK passes the channel that delivered the push.
            if (!onNotificationMessageArrived(context, PushType.RONG, message)) notify(context, intent, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, PushType.RONG, message)) {
                Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                        .appendPath("conversation").appendPath(String.valueOf(message.getConversationType()))
                        .appendQueryParameter("targetId", message.getTargetId())
                        .appendQueryParameter("title", message.getSenderName())
                        .appendQueryParameter("push", "true").build();
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private void notify(Context context, Intent arrived, PushNotificationMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent click = new Intent(arrived).setAction(ACTION_CLICKED).setPackage(context.getPackageName());
        int id = String.valueOf(message.getTargetId()).hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}

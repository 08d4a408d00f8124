/*
 * Stand-in for RongCloud IMKit's RongIM: the chat UI kit over RongIMClient and the in-process IM
 * service (IMCloud). It keeps the user/group info caches and their providers, the app's listeners,
 * sends messages, and opens the app's conversation screen through rong:// links.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.MessageItemProvider;
import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIM {
    public interface UserInfoProvider {
        /** Answers the user's info, or null and later calls refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo = true;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo = true;
    private static IGroupMembersProvider groupMembersProvider;
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Map<String, UserInfo> userCache = new HashMap<>();
    private static final Map<String, Group> groupCache = new HashMap<>();
    private static final Set<String> asked = new HashSet<>();
    private static final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private static final Map<Class<?>, MessageItemProvider<?>> templates = new HashMap<>();
    private static final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The navigation/file servers of a hosted service; the in-process service has none to reach. */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    /** Starts the kit for this process: not connected, empty caches, built-in message types. */
    public static void init(Context context, String appKey) {
        // The appKey is ignored here, unlike IMKit, which uses it to identify the app to the
        // RongCloud service.
        appContext = context.getApplicationContext();
        RongIMClient.getInstance().disconnect();
        userCache.clear();
        groupCache.clear();
        asked.clear();
        messageTypes.clear();
        messageTypes.add(TextMessage.class);
        messageTypes.add(ImageMessage.class);
        messageTypes.add(GIFMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = receiveListener != null && receiveListener.onReceived(message, left);
                INSTANCE.notifyChanged();
                if (!handled) notifyArrived(message);
                return handled;
            }
        });
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                if (callback instanceof RongIMClient.ConnectCallbackEx) {
                    ((RongIMClient.ConnectCallbackEx) callback).OnDatabaseOpened(status);
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) callback.onSuccess(userId);
                INSTANCE.notifyChanged();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) callback.onTokenIncorrect();
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static void registerMessageTemplate(MessageItemProvider<?> provider) {
        templates.put(provider.getContentType(), provider);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        asked.clear();
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
        asked.clear();
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** The client while a user is connected, else null. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance().getCurrentUserId() == null ? null : RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        notifyChanged();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
        notifyChanged();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        userCache.put(userInfo.getUserId(), userInfo);
        asked.remove("u" + userInfo.getUserId());
        notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null) return;
        groupCache.put(group.getId(), group);
        asked.remove("g" + group.getId());
        notifyChanged();
    }

    /** From the cache, else from the provider (asked once until refreshed), else as the service registered it. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null && asked.add("u" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) userCache.put(userId, info);
            if (!cacheUserInfo) asked.remove("u" + userId);
        }
        return info != null ? info : IMCloud.userInfo(userId);
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && asked.add("g" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) groupCache.put(groupId, group);
            if (!cacheGroupInfo) asked.remove("g" + groupId);
        }
        return group;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, ConversationType.GROUP, groupId, title);
    }

    /** Opens the app's conversation screen: ACTION_VIEW rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void removeConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        final boolean removed = IMCloud.removeConversation(RongIMClient.getInstance().getCurrentUserId(), type, targetId);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (removed) callback.onSuccess(true);
                else callback.onError(ErrorCode.NOT_CONNECTED);
            }
        });
        notifyChanged();
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<ConversationNotificationStatus> callback) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (me != null) IMCloud.setNotificationStatus(me, type, targetId, status);
        answer(callback, me == null ? null : status);
        notifyChanged();
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<ConversationNotificationStatus> callback) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        answer(callback, me == null ? null : IMCloud.notificationStatus(me, type, targetId));
    }

    private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final T value) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (value != null) callback.onSuccess(value);
                else callback.onError(ErrorCode.NOT_CONNECTED);
            }
        });
    }

    /** The connected user's conversations, latest first. */
    public List<Conversation> getConversationList() {
        return IMCloud.conversations(RongIMClient.getInstance().getCurrentUserId());
    }

    /** The connected user's messages with targetId, oldest first. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId) {
        return IMCloud.history(RongIMClient.getInstance().getCurrentUserId(), type, targetId);
    }

    /** Sends as the connected user; answers the stored message, or null when not connected or the type is unknown. */
    public Message sendMessage(ConversationType type, String targetId, MessageContent content) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (me == null || content == null || !messageTypes.contains(content.getClass())) return null;
        if (type == ConversationType.GROUP && groupMembersProvider != null) {
            groupMembersProvider.getGroupMembers(targetId, new IGroupMemberCallback() {
                @Override
                public void onGetGroupMembersResult(List<UserInfo> members) {
                    List<String> ids = new ArrayList<>();
                    for (UserInfo u : members) ids.add(u.getUserId());
                    IMCloud.addGroupMembers(targetId, ids);
                }
            });
        }
        Message message = IMCloud.send(me, type, targetId, content);
        notifyChanged();
        return message;
    }

    /** Sends a message with a local file (image, GIF); the file must exist. Callbacks run on the main thread. */
    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, final RongIMClient.SendImageMessageCallback callback) {
        final String me = RongIMClient.getInstance().getCurrentUserId();
        Uri local = content instanceof MediaMessageContent ? ((MediaMessageContent) content).getLocalUri() : null;
        final boolean missing = local == null || local.getPath() == null
                || ("file".equals(local.getScheme()) && !new File(local.getPath()).isFile());
        // pushContent and pushData are ignored here, unlike IMKit, which uses them for the push
        // notification the receiver gets.
        final Message sent = me == null || missing ? null : sendMessage(type, targetId, content);
        final Message failed = new Message(0, type, targetId, me, content, System.currentTimeMillis());
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (sent == null) {
                    if (me != null) callback.onAttached(failed);
                    callback.onError(failed, me == null ? ErrorCode.NOT_CONNECTED
                            : missing ? ErrorCode.FILE_NOT_FOUND : ErrorCode.PARAMETER_ERROR);
                    return;
                }
                callback.onAttached(sent);
                // Progress is reported once at 100 with no upload, unlike IMKit, which uploads the
                // file and reports progress as it goes.
                callback.onProgress(sent, 100);
                callback.onSuccess(sent);
            }
        });
    }

    /** One line of text for a message body, for lists and notifications. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CharSequence getContentSummary(Context context, MessageContent content) {
        MessageItemProvider provider = content == null ? null : templates.get(content.getClass());
        if (provider != null) return provider.getContentSummary(context, content);
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof GIFMessage) return "[动画表情]";
        if (content instanceof ImageMessage) return "[图片]";
        return content == null ? "" : "[" + content.getObjectName() + "]";
    }

    /** Runs observer on the main thread whenever messages, connection or cached info change. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void notifyChanged() {
        for (Runnable r : observers) runOnMain(r);
    }

    /** As the push service would: tells the app's push receiver of a message the user is not looking at. */
    private static void notifyArrived(Message message) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        String other = message.getConversationType() == ConversationType.GROUP ? message.getTargetId() : message.getSenderUserId();
        if (appContext == null || me == null || ConversationFragment.isShowing(message.getConversationType(), other)
                || IMCloud.notificationStatus(me, message.getConversationType(), other) != ConversationNotificationStatus.NOTIFY) {
            return;
        }
        UserInfo sender = INSTANCE.getUserInfo(message.getSenderUserId());
        Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(appContext.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE, message.getConversationType().getName())
                .putExtra(PushMessageReceiver.EXTRA_TARGET_ID, other)
                .putExtra(PushMessageReceiver.EXTRA_SENDER_NAME, sender == null ? message.getSenderUserId() : sender.getName())
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, String.valueOf(INSTANCE.getContentSummary(appContext, message.getContent())))
                .putExtra(PushMessageReceiver.EXTRA_DATA, "");
        appContext.sendBroadcast(intent);
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

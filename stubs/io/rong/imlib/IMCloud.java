/*
 * Stand-in for the RongCloud IM service's server side (the provider's cloud), kept in this process.
 * The backend stand-in asks it for a user's token, as a real backend asks the IM provider. It stores
 * every message sent, knows who takes part in which conversation, and hands new messages to the
 * clients connected in this process (RongIMClient).
 */
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state here lives in static fields of this one process, so only clients in the same process
 * receive these messages, and everything is lost when the process ends, unlike the RongCloud
 * service, which delivers messages over the network to other devices.
 */
public class IMCloud {
    /** A client in this process that wants to hear of new messages and their receivers. */
    interface Listener {
        void onStored(Message message, Set<String> receivers);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> userByToken = new HashMap<>();
    private static final Map<String, String> tokenByUser = new HashMap<>();
    private static final Map<String, UserInfo> profiles = new HashMap<>();
    private static final List<Message> messages = new ArrayList<>();
    private static final Map<String, Set<String>> groupMembers = new HashMap<>();
    private static final Map<String, Integer> readUpTo = new HashMap<>();
    private static final Map<String, Integer> removedUpTo = new HashMap<>();
    private static final Map<String, ConversationNotificationStatus> statuses = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();

    /** Issues (or returns the already issued) token for a chat user id such as "3qlab" + fans id. */
    public static synchronized String token(String userId, String name, String portraitUri) {
        if (userId == null || userId.isEmpty()) throw new IllegalArgumentException("userId");
        profiles.put(userId, new UserInfo(userId, name,
                portraitUri == null || portraitUri.isEmpty() ? null : Uri.parse(portraitUri)));
        String token = tokenByUser.get(userId);
        if (token == null) {
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b));
            token = sb.toString();
            tokenByUser.put(userId, token);
            userByToken.put(token, userId);
        }
        return token;
    }

    /** The user a token was issued to, or null for a token this service never issued. */
    public static synchronized String userIdOf(String token) {
        return token == null ? null : userByToken.get(token);
    }

    /** The name and portrait last registered with {@link #token}, or null. */
    public static synchronized UserInfo userInfo(String userId) {
        return profiles.get(userId);
    }

    /** Records members of a group; group messages reach every member known here. */
    public static synchronized void addGroupMembers(String groupId, Collection<String> userIds) {
        Set<String> set = groupMembers.get(groupId);
        if (set == null) groupMembers.put(groupId, set = new HashSet<>());
        set.addAll(userIds);
    }

    /** Takes users out of a group (removed, left, or the group dismissed); they receive its messages no more. */
    public static synchronized void removeGroupMembers(String groupId, Collection<String> userIds) {
        Set<String> set = groupMembers.get(groupId);
        if (set != null) set.removeAll(userIds);
    }

    /** Stores a message sent by senderId and hands it to the clients whose user receives it. */
    public static Message send(String senderId, ConversationType type, String targetId, MessageContent content) {
        Message message;
        Set<String> receivers = new HashSet<>();
        List<Listener> now;
        synchronized (IMCloud.class) {
            // Message ids come from one sequence that every user in this process shares, starting
            // at 1. In the RongIMLib client, a message id is local to each device's database.
            message = new Message(messages.size() + 1, type, targetId, senderId, content, System.currentTimeMillis());
            messages.add(message);
            if (type == ConversationType.GROUP) {
                addGroupMembers(targetId, java.util.Collections.singleton(senderId));
                receivers.addAll(groupMembers.get(targetId));
            } else {
                receivers.add(targetId);
            }
            receivers.remove(senderId);
            markRead(senderId, type, targetId);
            now = new ArrayList<>(listeners);
        }
        for (Listener l : now) l.onStored(message, receivers);
        return message;
    }

    /** Whom message m belongs to from userId's side (the other user, or the group), or null if userId takes no part. */
    private static String counterpart(Message m, String userId) {
        if (m.getConversationType() == ConversationType.GROUP) {
            Set<String> members = groupMembers.get(m.getTargetId());
            return userId.equals(m.getSenderUserId()) || (members != null && members.contains(userId)) ? m.getTargetId() : null;
        }
        if (userId.equals(m.getSenderUserId())) return m.getTargetId();
        return userId.equals(m.getTargetId()) ? m.getSenderUserId() : null;
    }

    private static String key(String userId, ConversationType type, String targetId) {
        return userId + "|" + type.getName() + "|" + targetId;
    }

    /** The messages of one of userId's conversations, oldest first. */
    public static synchronized List<Message> history(String userId, ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        if (userId == null) return out;
        for (Message m : messages) {
            if (m.getConversationType() == type && targetId.equals(counterpart(m, userId))) out.add(m);
        }
        return out;
    }

    /** userId's conversations, the latest first, leaving out removed ones that have no newer message. */
    public static synchronized List<Conversation> conversations(String userId) {
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        if (userId == null) return new ArrayList<>();
        for (Message m : messages) {
            String other = counterpart(m, userId);
            if (other == null) continue;
            String k = key(userId, m.getConversationType(), other);
            Integer removed = removedUpTo.get(k);
            if (removed != null && m.getMessageId() <= removed) continue;
            latest.remove(k);
            latest.put(k, m);
            Integer read = readUpTo.get(k);
            if (!userId.equals(m.getSenderUserId()) && (read == null || m.getMessageId() > read)) {
                unread.put(k, unread.containsKey(k) ? unread.get(k) + 1 : 1);
            }
        }
        List<Conversation> out = new ArrayList<>();
        for (Map.Entry<String, Message> e : latest.entrySet()) {
            Message m = e.getValue();
            String other = counterpart(m, userId);
            out.add(0, new Conversation(m.getConversationType(), other, m,
                    unread.containsKey(e.getKey()) ? unread.get(e.getKey()) : 0,
                    notificationStatus(userId, m.getConversationType(), other)));
        }
        return out;
    }

    /** Marks every message of the conversation read for userId. */
    public static synchronized void markRead(String userId, ConversationType type, String targetId) {
        if (userId != null) readUpTo.put(key(userId, type, targetId), messages.size());
    }

    /** Takes the conversation off userId's list until a newer message arrives. */
    public static synchronized boolean removeConversation(String userId, ConversationType type, String targetId) {
        if (userId == null) return false;
        removedUpTo.put(key(userId, type, targetId), messages.size());
        return true;
    }

    public static synchronized void setNotificationStatus(String userId, ConversationType type, String targetId,
                                                          ConversationNotificationStatus status) {
        statuses.put(key(userId, type, targetId), status);
    }

    /** NOTIFY unless userId set the conversation to DO_NOT_DISTURB. */
    public static synchronized ConversationNotificationStatus notificationStatus(String userId, ConversationType type, String targetId) {
        ConversationNotificationStatus s = statuses.get(key(userId, type, targetId));
        return s == null ? ConversationNotificationStatus.NOTIFY : s;
    }

    static synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}

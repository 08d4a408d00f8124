/* Stand-in for RongCloud IMLib's Conversation: one conversation as a user sees it, with its types and notification states. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        /**
         * Only six types are declared; the RongCloud SDK also has others, such as CHATROOM and
         * CUSTOMER_SERVICE.
         */
        PRIVATE, GROUP, DISCUSSION, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        /** Lower-case name used in the rong:// links, e.g. "private", "group". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;
    private final ConversationNotificationStatus notificationStatus;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage,
                        int unreadMessageCount, ConversationNotificationStatus notificationStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
        this.notificationStatus = notificationStatus;
    }

    public ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public Message getLatestMessage() { return latestMessage; }

    public int getUnreadMessageCount() { return unreadMessageCount; }

    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }

    public long getSentTime() { return latestMessage == null ? 0 : latestMessage.getSentTime(); }
}

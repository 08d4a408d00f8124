/* Stand-in for RongCloud Push's PushNotificationMessage: what a push notification carries. */
package io.rong.push.notification;

public class PushNotificationMessage {
    /**
     * Kept as a plain string; the SDK's getConversationType returns a conversation type enum.
     */
    private final String conversationType;
    private final String targetId;
    private final String senderName;
    private final String pushContent;
    private final String pushData;

    public PushNotificationMessage(String conversationType, String targetId, String senderName, String pushContent, String pushData) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderName = senderName;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    /** Lower-case conversation type name, e.g. "private". */
    public String getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getSenderName() { return senderName; }

    public String getPushContent() { return pushContent; }

    /** The extra data the sender attached. */
    public String getPushData() { return pushData; }
}

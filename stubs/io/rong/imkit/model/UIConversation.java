/* Stand-in for RongCloud IMKit's UIConversation: one row of the conversation list as shown. */
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Uri iconUri;
    private final CharSequence content;

    private UIConversation(Conversation conversation, String title, Uri iconUri, CharSequence content) {
        this.conversation = conversation;
        this.title = title;
        this.iconUri = iconUri;
        this.content = content;
    }

    /** Names the conversation from the user/group info caches (asking the providers), falling back to the id. */
    public static UIConversation obtain(Context context, Conversation c) {
        // Unlike IMKit's obtain, which also takes a flag for aggregated rows, this stub has no
        // such flag, so every row stands for exactly one conversation.
        String title = null;
        Uri icon = null;
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongIM.getInstance().getGroupInfo(c.getTargetId());
            if (g != null) {
                title = g.getName();
                icon = g.getPortraitUri();
            }
        } else {
            UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
            if (u != null) {
                title = u.getName();
                icon = u.getPortraitUri();
            }
        }
        CharSequence content = c.getLatestMessage() == null ? ""
                : RongIM.getInstance().getContentSummary(context, c.getLatestMessage().getContent());
        return new UIConversation(c, title == null || title.isEmpty() ? c.getTargetId() : title, icon, content);
    }

    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }

    public String getConversationTargetId() { return conversation.getTargetId(); }

    public String getUIConversationTitle() { return title; }

    public Uri getIconUrl() { return iconUri; }

    public CharSequence getConversationContent() { return content; }

    public int getUnReadMessageCount() { return conversation.getUnreadMessageCount(); }

    public long getUIConversationTime() { return conversation.getSentTime(); }

    public Conversation.ConversationNotificationStatus getNotificationStatus() { return conversation.getNotificationStatus(); }
}

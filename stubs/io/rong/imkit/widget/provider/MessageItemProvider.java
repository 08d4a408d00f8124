/* Stand-in for RongCloud IMKit's message item template: says how a message type reads in lists and chats. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imlib.model.MessageContent;

public abstract class MessageItemProvider<T extends MessageContent> {
    public abstract Class<T> getContentType();

    /** One-line text for the conversation list and the chat bubble. */
    public abstract CharSequence getContentSummary(Context context, T content);
}

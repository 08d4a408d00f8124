/*
 * Declares one callback that reports the position of the tapped emoticon.
 */
package com.tf.chatforum.base.rongyun;

/**
 * 类名 ExternalEmojiItemClickListener
 */

public interface ExternalEmojiItemClickListener {
    public void onEmojiClick(int position);
}

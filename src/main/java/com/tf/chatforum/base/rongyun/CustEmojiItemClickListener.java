package com.tf.chatforum.base.rongyun;

/**
 * 类名 CustEmojiItemClickListener
 */
public interface CustEmojiItemClickListener {
    /**
     * Emoji receives the tapped position in the emoticon grid, counted from 0.
     */
    public void onEmojiClick(int Emoji);

    public void onDeleteClick();
}

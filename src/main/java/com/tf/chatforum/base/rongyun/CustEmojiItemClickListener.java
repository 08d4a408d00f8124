package com.tf.chatforum.base.rongyun;

/**
 * 类名 CustEmojiItemClickListener
 */
public interface CustEmojiItemClickListener {
    /**
     * position is the tapped position in the emoticon grid, counted from 0.
     */
    public void onEmojiClick(int position);

    public void onDeleteClick();
}

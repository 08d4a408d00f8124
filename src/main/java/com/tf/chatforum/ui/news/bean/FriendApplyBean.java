/*
 * Read-only reply with no payload; only the status code and message can be read back.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/friend/apply/sure: only code and message are read. */
public class FriendApplyBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

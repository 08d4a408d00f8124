/*
 * Read-only reply holder: no setters, so code and message hold only what the decoder wrote.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/friend/add: only code and message are read. */
public class AddFriendBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Serves both leave paths, so the type alone does not tell dismissing from quitting.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/flock/dismiss and fans/flock/quit: only code and message are read. */
public class GroupDeleteBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

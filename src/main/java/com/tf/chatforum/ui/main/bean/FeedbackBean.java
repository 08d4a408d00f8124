/*
 * Holds the server's reply to a feedback submission: an integer result code and a message, with no
 * payload.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/feedback/add: only code and message are read. */
public class FeedbackBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

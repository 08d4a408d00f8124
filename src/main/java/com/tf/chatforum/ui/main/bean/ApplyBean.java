/*
 * Holds the server's reply to a fund application: an integer result code and a message, with no
 * payload kept.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/fund/apply: only code and message are read. */
public class ApplyBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

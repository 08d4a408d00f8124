/*
 * Holds the server's reply to submitting the third profile step: an integer result code and a
 * message, with no payload.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/complete/three: only code and message are read. */
public class TherrBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Shared by requests whose answers need only a status and one string, such as the SMS-code,
 * mobile-check and password callbacks.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer whose data is a plain string (the IM token for fans/update/rong_token), or null. */
public class MsgBean {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

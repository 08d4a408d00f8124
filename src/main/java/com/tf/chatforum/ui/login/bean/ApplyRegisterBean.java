/*
 * Holds only a status code and a message, with getters only; the answer's data is not kept.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer of fans/apply/register: only code and message are read. */
public class ApplyRegisterBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

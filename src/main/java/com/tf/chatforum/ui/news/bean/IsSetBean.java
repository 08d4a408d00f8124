/*
 * Carries no data object, so the caller learns only success or failure, not the setting's new
 * value.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/friend/detail/is_alert: only code and message are read. */
public class IsSetBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

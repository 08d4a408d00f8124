/*
 * Has no data field, so success can be read only from code.
 */
package com.tf.chatforum.ui.explore.bean;

/** Answer of fans/explore/publish: only code and message are read. */
public class ReleaseAddBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

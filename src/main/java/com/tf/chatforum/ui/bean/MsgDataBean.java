/*
 * Only code and message are mapped; Gson ignores any data field in the JSON.
 */
package com.tf.chatforum.ui.bean;

/** Plain answer of the calls whose data nobody reads: only code and message. */
public class MsgDataBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds a collect or delete reply: an integer result code, a message, and an int data value that
 * carries the resulting state.
 */
package com.tf.chatforum.ui.market.bean;

/** Answer of the collect toggles (data 1 collected, 0 not) and of the delete calls. */
public class CollectBean {
    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}

/*
 * Holds code, message and an int result; if the result is never set it stays at the int default 0,
 * not 1.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer of fans/query/ali/result: data is 1 once the check has passed. */
public class AuthenticationIsBean {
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

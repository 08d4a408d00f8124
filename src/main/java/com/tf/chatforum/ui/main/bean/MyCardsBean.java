/*
 * Holds the server's reply to the "my card" request: only an integer result code and a message,
 * with no payload.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/my/card: only code and message are read. */
public class MyCardsBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

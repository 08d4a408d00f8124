/*
 * Holds the server's reply to publishing a market post: an integer result code and a message, with
 * no payload.
 */
package com.tf.chatforum.ui.market.bean;

/** Answer of fans/bazaar/publish: only code and message are read. */
public class MarketAddBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

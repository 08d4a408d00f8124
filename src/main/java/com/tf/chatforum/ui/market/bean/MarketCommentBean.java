/*
 * Holds the server's reply to posting an answer on a market post: an integer result code and a
 * message, with no payload.
 */
package com.tf.chatforum.ui.market.bean;

/** Answer of fans/bazaar/answer: only code and message are read. */
public class MarketCommentBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

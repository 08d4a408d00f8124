/*
 * Only getters exist, so the fields are filled reflectively by matching names in the parsed
 * answer; an int the answer leaves out stays 0.
 */
package com.tf.chatforum.ui.explore.bean;

/** Answer of fans/explore/comment: data is the post's new comment count. */
public class CommentAddBean {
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

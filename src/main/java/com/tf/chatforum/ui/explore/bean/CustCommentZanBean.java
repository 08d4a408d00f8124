/*
 * Built in code, not parsed: values go in through a constructor and come out through getters, and
 * nothing can change them afterwards.
 */
package com.tf.chatforum.ui.explore.bean;

/** Payload of a like change in a list row: sign 1 liked, 2 unliked; count the new like count; signSize which row layout (1 image, 2 text). */
public class CustCommentZanBean {
    private int sign;
    private int count;
    private int signSize;

    public CustCommentZanBean(int sign, int count, int signSize) {
        this.sign = sign;
        this.count = count;
        this.signSize = signSize;
    }

    /**
     * Leaves signSize at 0, which matches neither row layout.
     */
    public CustCommentZanBean(int sign, int count) {
        this.sign = sign;
        this.count = count;
    }

    public int getSign() {
        return sign;
    }

    public int getCount() {
        return count;
    }

    public int getSignSize() {
        return signSize;
    }
}

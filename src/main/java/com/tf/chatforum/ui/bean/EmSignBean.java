/*
 * Pairs an index with an int named sgin; both are set at construction and each can be replaced by
 * its setter.
 */
package com.tf.chatforum.ui.bean;

public class EmSignBean {
    private int index;
    private int sgin;

    public EmSignBean(int index, int sgin) {
        this.index = index;
        this.sgin = sgin;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSgin() {
        return sgin;
    }

    public void setSgin(int sgin) {
        this.sgin = sgin;
    }
}

/*
 * Fixed id paired with a display string. getPickerViewText and getCardNo return the same cardNo:
 * the first is for the picker wheel, the second for callers.
 */
package com.tf.chatforum.ui.bean;

/** Item of a one-wheel picker: an id and the text the wheel shows. */
public class NumBean {
    private int id;
    private String cardNo;

    public NumBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public int getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPickerViewText() {
        return cardNo;
    }
}

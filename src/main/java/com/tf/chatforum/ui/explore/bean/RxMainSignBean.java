/*
 * Neither field has a setter or constructor, so values reach it only through parsing or
 * reflection.
 */
package com.tf.chatforum.ui.explore.bean;

/** Event payload: the list type and the category of a list page. */
public class RxMainSignBean {
    private int type;
    private int category_id;

    public int getType() {
        return type;
    }

    public int getCategory_id() {
        return category_id;
    }
}

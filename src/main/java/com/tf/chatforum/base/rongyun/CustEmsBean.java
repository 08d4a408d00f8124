/*
 * Immutable pair of a drawable id and a title for one custom sticker. Both values are set only in
 * the constructor and read back through the getters.
 */
package com.tf.chatforum.base.rongyun;

/**
 * 类名 CustEmsBean
 * 自定义表情：图片资源 id 与标题
 */
public class CustEmsBean {
    /**
     * id is a drawable resource id, not a position.
     */
    private int id;
    private String title;

    public CustEmsBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * like_count sits one level down under data, so callers read getData().getLike_count() after
 * checking code; data stays null if the answer omits it.
 */
package com.tf.chatforum.ui.explore.bean;

/** Answer of the like and unlike calls: the new like count. */
public class ZanBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int like_count;

        public int getLike_count() {
            return like_count;
        }
    }
}

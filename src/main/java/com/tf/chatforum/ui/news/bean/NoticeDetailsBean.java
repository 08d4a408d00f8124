/*
 * One notice's body wrapped in DataBean; getData() is null if the reply lacks data.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/notice/detail: the HTML text of a notice. */
public class NoticeDetailsBean {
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
        /**
         * Markup rather than plain text, so a plain text view would show the tags.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}

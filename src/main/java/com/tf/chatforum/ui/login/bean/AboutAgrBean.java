/*
 * Holds the about-page answer with getters only: a status code, a message and a data object
 * nesting one content string.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer of about_us: the HTML text of the page. */
public class AboutAgrBean {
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
        private String content;

        public String getContent() {
            return content;
        }
    }
}

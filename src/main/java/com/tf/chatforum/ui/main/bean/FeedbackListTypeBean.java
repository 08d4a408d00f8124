/*
 * Holds the list of feedback types offered to the user. Each entry pairs a numeric id with a
 * display name, and an outer code and message report the request's result.
 */
package com.tf.chatforum.ui.main.bean;

import java.util.List;

/** Answer of fans/feedback/type: the feedback types. */
public class FeedbackListTypeBean {
    private int code;
    private String message;
    /**
     * Null rather than empty when the reply has no list, so callers iterating it must check first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

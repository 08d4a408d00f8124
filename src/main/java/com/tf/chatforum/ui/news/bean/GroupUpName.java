/*
 * Rename reply whose DataBean echoes the group id and the name the server now holds.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/flock/update: the group's id and new name. */
public class GroupUpName {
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
         * group_id is a String, so compare it with equals, not ==.
         */
        private String group_id;
        private String group_name;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }
    }
}

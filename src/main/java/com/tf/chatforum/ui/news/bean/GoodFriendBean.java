/*
 * One friend's record with a single settings flag; there is no setter, so this object never shows
 * a changed setting until a new reply is decoded.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/friend/detail: one friend relation. */
public class GoodFriendBean {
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
        private int id;
        private String realname;
        private int fans_id;
        private String avatar;
        /** 1 = notifications on */
        private int message_alert;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Only 1 has a meaning in the field note; every other value, including the unset default
         * 0, reads as off.
         */
        public int getMessage_alert() {
            return message_alert;
        }
    }
}

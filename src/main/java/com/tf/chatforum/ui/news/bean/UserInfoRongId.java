/*
 * Looks up profile data by IM user id; DataBean returns that id with the matching name and avatar,
 * so a caller can pair the reply with the id it asked about.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/user/info/rong: the name and avatar of an IM user. */
public class UserInfoRongId {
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
        private String rongyun_user_id;
        private String realname;
        private String avatar;

        public String getRongyun_user_id() {
            return rongyun_user_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

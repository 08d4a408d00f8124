/*
 * Holds the logged-in user's basic account data: an id, user id, mobile, category name, avatar,
 * real name and a group chat limit, wrapped in the usual code and message. The whole object graph
 * implements Serializable, so it can be stored and restored as one piece.
 */
package com.tf.chatforum.ui.main.bean;

import java.io.Serializable;

/** Answer of fans/info and fans/my/profile. Kept in SP ("user_data") through SPUtil.saveObjectToShare, so it is Serializable. */
public class UserInfoBean implements Serializable {
    private int code;
    private String message;
    /**
     * Its type must stay Serializable too, because Java serialisation writes every non-transient
     * field and fails with NotSerializableException on one that is not.
     */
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

    /**
     * Neither class declares a serialVersionUID, so Java derives one from the class shape. Adding,
     * removing or retyping a field can make a copy stored before the change fail to deserialise.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private String mobile;
        private String catetory_name;
        private String avatar;
        private String realname;
        private int group_chat_limit;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Mobile and avatar are the only fields with setters, so a stored copy can be updated for
         * those two values without a new server answer.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCatetory_name() {
            return catetory_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRealname() {
            return realname;
        }

        public int getGroup_chat_limit() {
            return group_chat_limit;
        }
    }
}

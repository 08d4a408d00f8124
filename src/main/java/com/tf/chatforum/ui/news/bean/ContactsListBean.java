/*
 * A flat, unpaged friend list; each row pairs server fields with one phone-side selection flag,
 * which is the only mutable state and changes through setCheck.
 */
package com.tf.chatforum.ui.news.bean;

import java.util.List;

/** Answer of fans/friend/list: the user's friends, sorted by first_letter. */
public class ContactsListBean {
    private int code;
    private String message;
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
        private String realname;
        private String avatar;
        private String main_research;
        /**
         * Nothing here sorts or groups by this value; rows stay in the order the reply listed
         * them.
         */
        private String first_letter;
        /** set on the phone: 0 free, 1 picked, 2 locked */
        private int check;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMain_research() {
            return main_research;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public int getCheck() {
            return check;
        }

        /**
         * Stores any int without checking, so keeping check within 0, 1 and 2 is up to callers.
         */
        public void setCheck(int check) {
            this.check = check;
        }
    }
}

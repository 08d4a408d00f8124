/*
 * Holds the saved profile data split by entry step. DataBean holds OneBean, with the personal text
 * fields of step one, and TwoBean, with the document image references of step two. The outer code
 * and message report the request's result. All fields are read-only after parsing, so a screen
 * that pre-fills a form copies the values out instead of editing this object.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/get/information: the data of step one and step two of the profile. */
public class UserDataBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; check it before calling getOne or getTwo.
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

    public static class DataBean {
        /**
         * Either part can be null independently if the answer omits it, so each needs its own
         * check.
         */
        private OneBean one;
        private TwoBean two;

        public OneBean getOne() {
            return one;
        }

        public TwoBean getTwo() {
            return two;
        }

        public static class OneBean {
            private String realname;
            private String mobile;
            /**
             * Kept as a String, so no digits are lost to numeric conversion and no format is
             * checked here.
             */
            private String id_number;
            /** 1 male, 2 female, 0 not set */
            private int sex;
            /**
             * A plain String, never parsed here, so its date format is whatever the server sends.
             */
            private String birthday;
            private String education;
            private String address;
            private String email;
            /** URL-encoded text */
            private String my_hobby;

            public String getRealname() {
                return realname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getId_number() {
                return id_number;
            }

            public int getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getEducation() {
                return education;
            }

            public String getAddress() {
                return address;
            }

            public String getEmail() {
                return email;
            }

            public String getMy_hobby() {
                return my_hobby;
            }
        }

        /**
         * Holds four image references, each a String that stays null when the answer leaves it
         * out.
         */
        public static class TwoBean {
            private String degree_cert_image;
            private String id_front_image;
            private String id_back_image;
            private String work_image;

            public String getDegree_cert_image() {
                return degree_cert_image;
            }

            public String getId_front_image() {
                return id_front_image;
            }

            public String getId_back_image() {
                return id_back_image;
            }

            public String getWork_image() {
                return work_image;
            }
        }
    }
}

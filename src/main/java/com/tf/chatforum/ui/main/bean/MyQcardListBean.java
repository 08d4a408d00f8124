/*
 * Holds the list of the user's cards. Each entry gives a card's id, category type, main-card flag
 * and summary text. The outer code and message report the request's result. Every field is
 * read-only after parsing, and each entry is a flat summary: it carries no resume, paper or honor
 * rows.
 */
package com.tf.chatforum.ui.main.bean;

import java.util.List;

/** Answer of fans/user/q_card: the user's cards, one per category type (1, 2, 3). */
public class MyQcardListBean {
    private int code;
    private String message;
    /**
     * Null rather than empty when the reply carries no list, so check it before counting or
     * iterating.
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
        private int category_type_id;
        /**
         * An int flag rather than a boolean, so callers compare it to a number.
         */
        private int is_main;
        private String avatar;
        private String share_qrcode_url;
        private String realname;
        private String sub_content;
        private String belong_org;
        private String education;
        /**
         * A single String here, while CardDetailsBean.DataBean holds main_research as a List of
         * Strings. Values cannot be moved between the two beans without converting.
         */
        private String main_research;

        public int getId() {
            return id;
        }

        public int getCategory_type_id() {
            return category_type_id;
        }

        public int getIs_main() {
            return is_main;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShare_qrcode_url() {
            return share_qrcode_url;
        }

        public String getRealname() {
            return realname;
        }

        public String getSub_content() {
            return sub_content;
        }

        public String getBelong_org() {
            return belong_org;
        }

        public String getEducation() {
            return education;
        }

        public String getMain_research() {
            return main_research;
        }
    }
}

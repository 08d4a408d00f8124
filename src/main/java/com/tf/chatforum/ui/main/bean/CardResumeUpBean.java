/*
 * Carries the server's echo of one saved resume row: code and message, plus a DataBean with the
 * stored id, owning card id, organisation, title and the start and end dates. Every field has only
 * a getter, so the object is read-only once parsed.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/card/resume: the resume row as stored. */
public class CardResumeUpBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; callers must check it before reading the row.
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
        private int id;
        private int q_card_id;
        private String org_name;
        /**
         * Dates stay plain Strings with no parsing, so their format is whatever the server sent.
         */
        private String start_date;
        private String end_date;
        private String title;

        public int getId() {
            return id;
        }

        public int getQ_card_id() {
            return q_card_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getTitle() {
            return title;
        }
    }
}

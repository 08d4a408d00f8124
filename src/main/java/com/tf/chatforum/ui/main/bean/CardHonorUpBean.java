/*
 * Carries the server's echo of one saved honor row: code and message, plus a DataBean with the
 * stored id, owning card id, title and date. Nothing has a setter, so the object stays read-only
 * after parsing.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/card/honor: the honor row as stored. */
public class CardHonorUpBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so the stored row must be checked before its id is
     * read.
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
        private String title;
        private String get_date;

        public int getId() {
            return id;
        }

        public int getQ_card_id() {
            return q_card_id;
        }

        public String getTitle() {
            return title;
        }

        public String getGet_date() {
            return get_date;
        }
    }
}

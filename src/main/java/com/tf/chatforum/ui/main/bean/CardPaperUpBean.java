/*
 * Carries the server's echo of one saved paper row: code and message, plus a DataBean with the
 * stored id, owning card id, text and image reference. Every field is read-only once parsed.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/card/paper: the paper row as stored. */
public class CardPaperUpBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; check it before reading the stored row.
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
        private String content;
        private String images_url;

        public int getId() {
            return id;
        }

        public int getQ_card_id() {
            return q_card_id;
        }

        public String getContent() {
            return content;
        }

        public String getImages_url() {
            return images_url;
        }
    }
}

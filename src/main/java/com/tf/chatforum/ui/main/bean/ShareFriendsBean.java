/*
 * Holds the reply with the user's invitation data: an outer result code and message, plus a
 * DataBean with the invite code, the joined count and an image URL.
 */
package com.tf.chatforum.ui.main.bean;

/** Answer of fans/my/invite: the user's invitation code, how many joined with it, and the QR image URL. */
public class ShareFriendsBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; check it before reading the invite fields.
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
         * A String invitation code, unrelated to the outer int code that reports the request's
         * result.
         */
        private String code;
        private int num;
        private String download_url;

        public String getCode() {
            return code;
        }

        public int getNum() {
            return num;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}

/*
 * Unread counts for five message kinds in one DataBean; all are plain ints, so a kind the reply
 * leaves out reads as 0 rather than failing.
 */
package com.tf.chatforum.ui.news.bean;

/** Answer of fans/my/message: the unread counts of each message kind. */
public class SysMessageBean {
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

    /**
     * Nothing sums the five counts; a total badge has to add them itself.
     */
    public static class DataBean {
        private int apply_count;
        private int comment_count;
        private int answer_count;
        private int like_count;
        private int notice_count;

        public int getApply_count() {
            return apply_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getNotice_count() {
            return notice_count;
        }
    }
}

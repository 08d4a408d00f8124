/*
 * Single-post answer: one DataBean under code and message, with no page info because only one post
 * comes back. Every field is read-only and is set by name when the answer is parsed, so a key the
 * answer lacks leaves a null list or string, or a 0 number.
 */
package com.tf.chatforum.ui.explore.bean;

import java.util.List;

/** Answer of fans/explore/detail: one post. */
public class DetailsBean {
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
        private int id;
        private int data_type;
        private int fans_id;
        /**
         * Image addresses in their given order; null rather than empty when the answer has no such
         * key.
         */
        private List<String> images_list;
        private String avatar;
        private String realname;
        private String create_time_str;
        private String title;
        private String content;
        private String keywords;
        /**
         * Comment total as loaded; after posting a comment, CommentAddBean's data carries the new
         * total.
         */
        private int comment_count;
        private int like_count;
        /**
         * is_like and is_collect are int flags, not booleans, so they must be compared against the
         * server's numbers.
         */
        private int is_like;
        private int is_collect;

        public int getId() {
            return id;
        }

        public int getData_type() {
            return data_type;
        }

        public int getFans_id() {
            return fans_id;
        }

        public List<String> getImages_list() {
            return images_list;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRealname() {
            return realname;
        }

        public String getCreate_time_str() {
            return create_time_str;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }
    }
}

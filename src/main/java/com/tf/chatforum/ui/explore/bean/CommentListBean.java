/*
 * Same two-level shape as the reply page: code and message at the top, then an inner data object
 * holding the comment rows and the page info. Unlike a reply, each row here also carries its
 * author's fans_id and its like state.
 */
package com.tf.chatforum.ui.explore.bean;

import java.util.List;

/** Answer of fans/explore/detail/comment: one page of the comments on a post. */
public class CommentListBean {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Inner envelope; its list field is named data too, so rows come from getData().getData() on
     * the outer bean.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * Keeps only last_page from the page info.
         */
        public static class PageBean {
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        /**
         * One top-level comment: id names the comment and fans_id its author, which are two
         * separate numbers.
         */
        public static class DataBean {
            private int id;
            private int fans_id;
            private String avatar;
            private String realname;
            private String content;
            private String create_time_str;
            /**
             * No setter exists, so a like made after loading leaves this count as it was fetched.
             */
            private int like_count;
            private int is_like;

            public int getId() {
                return id;
            }

            public int getFans_id() {
                return fans_id;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * Spelled with a lower-case r, unlike getRealname in the other beans, so callers must
             * use this exact name.
             */
            public String getrealname() {
                return realname;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getIs_like() {
                return is_like;
            }
        }
    }
}

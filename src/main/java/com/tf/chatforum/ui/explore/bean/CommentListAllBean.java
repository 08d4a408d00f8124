/*
 * Nests the reply page two levels deep. The outer object holds code, message and an inner data
 * object, and that inner object holds both the rows and the page info, so callers reach rows
 * through getData().getData(). Fields are set only by their snake_case names, so renaming one
 * leaves it null or 0.
 */
package com.tf.chatforum.ui.explore.bean;

import java.util.List;

/** Answer of fans/explore/comment/child: one page of the replies under a comment. */
public class CommentListAllBean {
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
     * Inner envelope whose own list field is also called data, which is why the rows sit one
     * getData() deeper than code and message.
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

        public static class PageBean {
            /**
             * Number of the final page; it reads 0 when the answer does not carry it.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        /**
         * One reply row: id names the reply itself, while at_realname tells which person it
         * answers.
         */
        public static class DataBean {
            private int id;
            private String realname;
            private String content;
            private String avatar;
            private String create_time_str;
            /** name of the one answered, or empty */
            private String at_realname;

            public int getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }

            public String getAt_realname() {
                return at_realname;
            }
        }
    }
}

/*
 * Holds one page of answers to a market post. The outer object has code and message, and DataBeanX
 * wraps the answer rows together with a PageBean that gives the last page number. A paging loader
 * can compare its current page with last_page to decide whether to ask for more. Every field is
 * read-only after parsing.
 */
package com.tf.chatforum.ui.market.bean;

import java.util.List;

/** Answer of fans/bazaar/detail/answer: one page of the answers to a market post. */
public class MarketCommentListBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so the list and page must not be read without a
     * check.
     */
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

    public static class DataBeanX {
        /**
         * Null rather than empty when the page has no rows.
         */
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
             * If page is absent, getPage() returns null, and reading last_page through it throws a
             * NullPointerException.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            private int id;
            private int fans_id;
            /** 1 = chosen answer */
            private int is_select;
            private String fans_avatar;
            private String fans_name;
            private String content;
            /**
             * The creation time arrives as a ready-made String, so it is shown as is and never
             * parsed.
             */
            private String create_time_str;

            public int getId() {
                return id;
            }

            public int getFans_id() {
                return fans_id;
            }

            public int getIs_select() {
                return is_select;
            }

            public String getFans_avatar() {
                return fans_avatar;
            }

            public String getFans_name() {
                return fans_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }
        }
    }
}

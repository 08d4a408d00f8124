/*
 * Same paged shape as the other list replies: status at the top, rows and page info in DataBeanX,
 * and each row holds a title, subtitle, cover image and two time strings.
 */
package com.tf.chatforum.ui.news.bean;

import java.util.List;

/** Answer of fans/notice/list: one page of notices. */
public class NoticeListBean {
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
         * An unset last_page reads 0, since the field has no initializer.
         */
        public static class PageBean {
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            private int id;
            private String title;
            private String sub_title;
            /**
             * May be null or empty when a notice has no cover; nothing here substitutes a default.
             */
            private String cover_url;
            /**
             * Two separate time fields; neither is derived from the other here, so each shows
             * exactly what the reply sent.
             */
            private String created_at;
            private String create_time_str;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }
        }
    }
}

/*
 * Holds one page of users found by a search, as parsed from the server reply: code and message at
 * the top, then data with the row list and the page info. Each row carries the user's id, avatar,
 * name, main research and a status, and only the status can be set after parsing.
 */
package com.tf.chatforum.ui.news.bean;

import java.util.List;

/** Answer of fans/user/list: one page of users found. */
public class SearchListBean {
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
     * Nests a second data field, the rows, next to page.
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
             * The last page number, compared against to know when no further page exists.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            private int id;
            private String avatar;
            private String realname;
            private String main_research;
            /** 1 once a friend request to this user was sent from the search screen */
            private int status;

            public int getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRealname() {
                return realname;
            }

            public String getMain_research() {
                return main_research;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Lets a row's status be changed in place after parsing.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

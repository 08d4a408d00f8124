/*
 * Holds one page of friend requests made to the user, as parsed from the server reply: code and
 * message at the top, then data with the rows and the page info. Each row carries two ids, an
 * avatar, a name and a status, and only the status can be changed after parsing.
 */
package com.tf.chatforum.ui.news.bean;

import java.util.List;

/** Answer of fans/friend/apply: one page of the friend requests made to the user. */
public class FriendApplyListBean {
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
     * The data object nests a second data field, the row list, next to page.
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
             * Number of the final page, against which a caller can tell when no further page
             * exists.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            private int id;
            private int fans_id;
            private String avatar;
            private String realname;
            /** 0 pending, else accepted */
            private int status;

            public int getId() {
                return id;
            }

            public int getFans_id() {
                return fans_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRealname() {
                return realname;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only setter, so a row's request state can be changed in place after parsing.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

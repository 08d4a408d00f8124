/*
 * Paged likes list in the shared shape; rows carry the liker's identity plus dynamic_id and
 * dynamic_content, but no text or time of their own, unlike the comment rows.
 */
package com.tf.chatforum.ui.news.bean;

import java.util.List;

/** Answer of fans/like/for_me: one page of the likes others gave to the user's posts. */
public class ZanListBean {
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
     * Named DataBeanX because its own list is also called data; the outer getData() is null when
     * the reply lacks it.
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
             * Reads 0 when unset, since the field has no initializer.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            /**
             * dynamic_id and fans_id are separate ids; pass the one an endpoint expects.
             */
            private int dynamic_id;
            private int fans_id;
            private String avatar;
            private String realname;
            private String dynamic_content;

            public int getDynamic_id() {
                return dynamic_id;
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

            public String getDynamic_content() {
                return dynamic_content;
            }
        }
    }
}

/*
 * Page of post rows in the shared envelope: code, message, then an inner data object that holds
 * both the rows and the page info. One row type serves every data_type, so a field a given kind of
 * post does not send stays null or 0. No field has a setter, so rows reflect the page exactly as
 * fetched.
 */
package com.tf.chatforum.ui.explore.bean;

import java.util.List;

/** Answer of fans/explore/list and the other post lists: one page of posts. */
public class ExploreListBean {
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
     * Its list field is named data too; rows are reached by getData().getData() from the outer
     * bean.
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
             * Number of the final page; reads 0 when the answer leaves it out.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        /**
         * One post row: id names the post and fans_id its author.
         */
        public static class DataBean {
            private int id;
            /** 1 long, 2 short, 3 activity */
            private int data_type;
            private int fans_id;
            /**
             * Image addresses; check for null before use, because a missing key leaves the list
             * unset.
             */
            private List<String> images_list;
            /**
             * A single address, kept apart from images_list; either may be absent on a given row.
             */
            private String cover_url;
            private String realname;
            private String create_time_str;
            private String title;
            private String content;
            private String keywords;
            /**
             * Like and comment counts as of the fetch; no setters exist to change them.
             */
            private int like_count;
            private int comment_count;
            private String avatar;
            private int is_like;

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

            public String getCover_url() {
                return cover_url;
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

            public int getLike_count() {
                return like_count;
            }

            public int getComment_count() {
                return comment_count;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIs_like() {
                return is_like;
            }
        }
    }
}

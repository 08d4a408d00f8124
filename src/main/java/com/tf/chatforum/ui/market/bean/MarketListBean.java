/*
 * Holds one page of market posts, and is shared by the market list requests. DataBeanX wraps the
 * rows and a PageBean with the last page number, while code and message report the result. Each
 * row is a summary with the author, title, content, keywords, category tags, image list and answer
 * count. Its id links the row to the detail request. The fields have no setters, so a list screen
 * accumulates pages by appending rows from each new object.
 */
package com.tf.chatforum.ui.market.bean;

import java.util.List;

/** Answer of fans/bazaar/list and the other market lists: one page of market posts. */
public class MarketListBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so the rows and the page must be guarded.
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
         * Null rather than empty when a page has no rows; a loader appending pages must check it.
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
             * Stays zero if the answer omits it, because that is an int's default value, so a loop
             * of the form "page < last_page" would stop at once.
             */
            private int last_page;

            public int getLast_page() {
                return last_page;
            }
        }

        public static class DataBean {
            private int id;
            private int fans_id;
            /**
             * A list of category tags whose type is nested here and is not interchangeable with
             * MarketDetailsBean's CategoryTypeDesBean.
             */
            private List<CategoryTypeDesBean> category_type_des;
            private String avatar;
            private int main_card_type;
            private String realname;
            private String created_at_str;
            private String title;
            private String content;
            /** comma-separated */
            private String keywords;
            private int answer_count;
            private String type_des;
            /**
             * Null when the answer has no images, so callers must check before taking a size or a
             * first element.
             */
            private List<String> images_list;

            public int getId() {
                return id;
            }

            public int getFans_id() {
                return fans_id;
            }

            public List<CategoryTypeDesBean> getCategory_type_des() {
                return category_type_des;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getMain_card_type() {
                return main_card_type;
            }

            public String getRealname() {
                return realname;
            }

            public String getCreated_at_str() {
                return created_at_str;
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

            public int getAnswer_count() {
                return answer_count;
            }

            public String getType_des() {
                return type_des;
            }

            public List<String> getImages_list() {
                return images_list;
            }

            /**
             * Each tag pairs a numeric category id with its display name.
             */
            public static class CategoryTypeDesBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}

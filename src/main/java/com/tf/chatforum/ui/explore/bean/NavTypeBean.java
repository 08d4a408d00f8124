/*
 * Here data is a plain list, not the page-wrapped object that the list answers use, so the
 * categories arrive all at once with no page info. Each entry nests its own sub-category list.
 */
package com.tf.chatforum.ui.explore.bean;

import java.util.List;

/** Answer of fans/explore/nav: the three main categories with their sub-categories. */
public class NavTypeBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One main category: id and name, the two texts sub_content and sub_username, and its
     * sub-category list.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String sub_content;
        private String sub_username;
        /**
         * Null when the answer leaves the key out, so check before iterating.
         */
        private List<CategoryBean> category;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSub_content() {
            return sub_content;
        }

        public String getSub_username() {
            return sub_username;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        /**
         * Leaf entry with only an id and a name, and no further nesting.
         */
        public static class CategoryBean {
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

/*
 * Holds the full view of one market post: author data, title, content, price, keywords, images,
 * categories, collect state and answer count, wrapped in code and message. Every field has only a
 * getter. So after a collect toggle or a new answer, the screen updates its own display or fetches
 * the post again, because the object cannot be changed.
 */
package com.tf.chatforum.ui.market.bean;

import java.util.List;

/** Answer of fans/bazaar/detail: one market post. */
public class MarketDetailsBean {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; check it before reading the post.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 open, else closed */
        private int status;
        private String avatar;
        private int main_card_type;
        /**
         * Kept as a String, so the price is displayed as sent and never parsed as a number here.
         */
        private String expect_price;
        private String realname;
        private String type_des;
        private String created_at_str;
        private String title;
        private String content;
        /**
         * Uses its own nested CategoryTypeDesBean, a distinct type from the one in MarketListBean
         * even though both hold an id and a name.
         */
        private List<CategoryTypeDesBean> category_type_des;
        /**
         * Compared as an int; CollectBean.getData returns an int of the same kind after a toggle.
         */
        private int is_collect;
        private String keywords;
        private int answer_count;
        /**
         * Null rather than empty when the post has no image list, so check before iterating.
         */
        private List<String> images_list;
        private int fans_id;

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getMain_card_type() {
            return main_card_type;
        }

        public String getExpect_price() {
            return expect_price;
        }

        public String getRealname() {
            return realname;
        }

        public String getType_des() {
            return type_des;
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

        public List<CategoryTypeDesBean> getCategory_type_des() {
            return category_type_des;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public List<String> getImages_list() {
            return images_list;
        }

        public int getFans_id() {
            return fans_id;
        }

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

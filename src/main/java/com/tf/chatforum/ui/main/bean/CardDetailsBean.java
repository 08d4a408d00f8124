/*
 * Maps one card's detail answer into a nested tree. The outer object carries code and message,
 * DataBean carries the card's profile fields, and three child lists carry its resume, paper and
 * honor rows. The outer object and DataBean have getters only and no setters or constructors, so
 * their values arrive only through however the answer is parsed into them. Only the three row
 * classes have constructors and setters. That lets a screen build or edit rows locally in the same
 * types it reads from the server.
 */
package com.tf.chatforum.ui.main.bean;

import java.util.List;

/** Answer of fans/user/q_card/detail: one card with its resume, paper and honor rows. */
public class CardDetailsBean {
    private int code;
    private String message;
    /**
     * Null when nothing fills it, which is Java's default for an object field, so callers must
     * check getData() before reading any card field.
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
        private int id;
        /**
         * An int, not a boolean, so a caller compares it against a number rather than testing it
         * as a flag.
         */
        private int is_complete;
        private String type_name;
        private String avatar;
        private String cover_url;
        private String realname;
        /** 0 none, 1 friends, 2 or 3 applied */
        private int has_relation;
        private String sex;
        private int age;
        private String address;
        /**
         * A list of strings here, while MyQcardListBean.DataBean carries main_research as a single
         * String; values cannot be passed between the two beans without converting.
         */
        private List<String> main_research;
        private int fans_id;
        private String mobile;
        private String email;
        private String belong_org;
        /**
         * Holds the category type as a number; MyQcardListBean uses the same key name for its
         * per-card category.
         */
        private int category_type_id;
        /** URL-encoded text */
        private String my_dream;
        /**
         * The three row lists stay null, not empty, when nothing fills them, so code that iterates
         * them must guard against null first.
         */
        private List<ResumeBean> resume;
        private List<PaperBean> paper;
        private List<HonorBean> honor;

        public int getId() {
            return id;
        }

        public int getIs_complete() {
            return is_complete;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getRealname() {
            return realname;
        }

        public int getHas_relation() {
            return has_relation;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public List<String> getMain_research() {
            return main_research;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBelong_org() {
            return belong_org;
        }

        public int getCategory_type_id() {
            return category_type_id;
        }

        public String getMy_dream() {
            return my_dream;
        }

        public List<ResumeBean> getResume() {
            return resume;
        }

        public List<PaperBean> getPaper() {
            return paper;
        }

        public List<HonorBean> getHonor() {
            return honor;
        }

        /**
         * A resume row whose id and q_card_id can be set only through the seven-argument
         * constructor. Its text fields can also change later through the setters.
         */
        public static class ResumeBean {
            private int id;
            private int q_card_id;
            private String org_name;
            private String start_date;
            private String end_date;
            private String title;
            /** start_date + "-" + end_date, for display */
            private String date;

            /**
             * Leaves both ids at zero and every String null until the setters are called.
             */
            public ResumeBean() {
            }

            /**
             * Stores date exactly as passed and never derives it from start_date and end_date. The
             * caller must build it, for example start "2015" and end "2019" giving "2015-2019".
             */
            public ResumeBean(int id, int q_card_id, String org_name, String start_date, String end_date, String title, String date) {
                this.id = id;
                this.q_card_id = q_card_id;
                this.org_name = org_name;
                this.start_date = start_date;
                this.end_date = end_date;
                this.title = title;
                this.date = date;
            }

            public int getId() {
                return id;
            }

            public String getOrg_name() {
                return org_name;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A paper row: a piece of text plus an image reference, both of which can be changed after
         * construction.
         */
        public static class PaperBean {
            private int id;
            private int q_card_id;
            private String content;
            private String images_url;

            /**
             * Leaves both ids at zero and content and images_url null.
             */
            public PaperBean() {
            }

            public PaperBean(int id, int q_card_id, String content, String images_url) {
                this.id = id;
                this.q_card_id = q_card_id;
                this.content = content;
                this.images_url = images_url;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImages_url() {
                return images_url;
            }

            public void setImages_url(String images_url) {
                this.images_url = images_url;
            }
        }

        /**
         * An honor row holding a title and the date it was obtained. Only those two fields have
         * setters.
         */
        public static class HonorBean {
            private int id;
            private int q_card_id;
            private String title;
            private String get_date;

            public HonorBean() {
            }

            /**
             * Takes get_date before title, the reverse of the field order. Both are Strings, so
             * swapping the two arguments still compiles and silently stores each value in the
             * wrong field.
             */
            public HonorBean(int id, int q_card_id, String get_date, String title) {
                this.id = id;
                this.q_card_id = q_card_id;
                this.get_date = get_date;
                this.title = title;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGet_date() {
                return get_date;
            }

            public void setGet_date(String get_date) {
                this.get_date = get_date;
            }
        }
    }
}

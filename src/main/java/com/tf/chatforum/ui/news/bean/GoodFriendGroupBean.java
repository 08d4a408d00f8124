/*
 * Group detail reply: DataBean holds the group's name, avatar, owner ids and size limit, and
 * members lists the people in it, each with a phone-side check flag for pickers.
 */
package com.tf.chatforum.ui.news.bean;

import java.io.Serializable;
import java.util.List;

/** Answer of fans/flock/query: one group chat with its members. */
public class GoodFriendGroupBean {
    private int code;
    private String message;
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
        private String group_name;
        private String avatar;
        /** the owner's IM id */
        private String fans_rong_id;
        /** the owner */
        private int fans_id;
        /**
         * Member cap from the reply; an unset value reads as 0.
         */
        private int group_chat_limit;
        private List<MembersBean> members;

        public String getGroup_name() {
            return group_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFans_rong_id() {
            return fans_rong_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public int getGroup_chat_limit() {
            return group_chat_limit;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        /**
         * Only this nested type is Serializable, so a list of members can go into an Intent extra
         * while the enclosing group data cannot.
         */
        public static class MembersBean implements Serializable {
            /** the member's IM id */
            private String id;
            /**
             * The member id field is fan_id, while the owner field above is fans_id; the two
             * spellings differ.
             */
            private int fan_id;
            private String avatar;
            private String realname;
            /** set on the phone */
            private boolean check;

            /**
             * Declared because adding the int constructor removes Java's implicit no-argument one.
             */
            public MembersBean() {
            }

            /**
             * Builds a member with only fan_id set; id, avatar and realname stay null and check
             * stays false.
             */
            public MembersBean(int fan_id) {
                this.fan_id = fan_id;
            }

            public String getId() {
                return id;
            }

            public int getFan_id() {
                return fan_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRealname() {
                return realname;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

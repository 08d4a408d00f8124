/*
 * Holds the login answer with getters only: code, message and a data object nesting the token
 * type, the access token and a user object with two IM strings.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer of fans/login: the access token and the user's IM ids. */
public class LoginBean {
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
        private String token_type;
        private String access_token;
        private UserBean user;

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Unlike RegisterBean's user object, this one also holds rongyun_token, so the IM token
         * comes with the login answer itself.
         */
        public static class UserBean {
            private String rongyun_token;
            private String rongyun_user_id;

            public String getRongyun_token() {
                return rongyun_token;
            }

            public String getRongyun_user_id() {
                return rongyun_user_id;
            }
        }
    }
}

/*
 * Holds the verify answer with getters only: code, message and a nested data object carrying one
 * string, certify_url.
 */
package com.tf.chatforum.ui.login.bean;

/** Answer of fans/verify/ali/user: the page that runs the face check. */
public class AuthenticationBean {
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
        private String certify_url;

        public String getCertify_url() {
            return certify_url;
        }
    }
}

/*
 * Gson target for the profile state that is also written out with Java serialization. For that
 * reason both it and its nested DataBean implement Serializable.
 */
package com.tf.chatforum.ui.bean;

import java.io.Serializable;

/** Answer of fans/is_complete. Kept in SP ("user_is_start") through SPUtil.saveObjectToShare, so it is Serializable. */
public class UserIsStartBean implements Serializable {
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

    /**
     * The nested bean must be Serializable as well, or writing the outer object fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /** 1 = profile complete */
        private int is_complete;
        /** 1 = real-name check passed */
        private int is_auth;

        public int getIs_complete() {
            return is_complete;
        }

        public int getIs_auth() {
            return is_auth;
        }
    }
}

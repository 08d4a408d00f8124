/*
 * Carries one string, data.publish_url, under the usual code and message; getData() stays null
 * when the answer has no data object, so read code first.
 */
package com.tf.chatforum.ui.explore.bean;

/** Answer of fans/explore/computer/publish: the web page where a long post is written. */
public class CommputUpBean {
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
        private String publish_url;

        public String getPublish_url() {
            return publish_url;
        }
    }
}

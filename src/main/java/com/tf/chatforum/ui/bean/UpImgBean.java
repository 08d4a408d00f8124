/*
 * Gson shape {code, message, data: {id, name, show_url}}. show_url keeps the JSON key as its field
 * name, so renaming the field would stop Gson filling it.
 */
package com.tf.chatforum.ui.bean;

/** Answer of upload_img: id of the stored file, its stored name, and the absolute URL it is served at. */
public class UpImgBean {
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
        private int id;
        private String name;
        private String show_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShow_url() {
            return show_url;
        }
    }
}

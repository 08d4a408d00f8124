/*
 * Gson target holding code, message and a list of plain strings. It has no setters, so Gson fills
 * the private fields directly.
 */
package com.tf.chatforum.ui.bean;

import java.util.List;

/** Answer of fans/education/type: the education names. */
public class EducationTypeBean {
    private int code;
    private String message;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}

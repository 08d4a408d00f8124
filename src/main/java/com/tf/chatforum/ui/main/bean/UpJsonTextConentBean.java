/*
 * Pairs a content text with a get_year text, both plain strings set by the constructor and
 * changeable through setters; nothing here validates or parses the year.
 */
package com.tf.chatforum.ui.main.bean;

public class UpJsonTextConentBean {
    private String content;
    private String get_year;

    public UpJsonTextConentBean(String content, String get_year) {
        this.content = content;
        this.get_year = get_year;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGet_year() {
        return get_year;
    }

    public void setGet_year(String get_year) {
        this.get_year = get_year;
    }
}

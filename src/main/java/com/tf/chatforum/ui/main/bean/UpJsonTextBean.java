/*
 * Holds one honor entry while it is edited. Text and year can change through setters, but the id
 * is fixed at construction, so it stays a stable handle for the entry.
 */
package com.tf.chatforum.ui.main.bean;

/** One honor entry being edited: a local id, the text and the year. */
public class UpJsonTextBean {
    private int id;
    private String content;
    /**
     * The year is kept as a String, so no range or format is checked here.
     */
    private String get_year;

    public UpJsonTextBean(int id, String content, String get_year) {
        this.id = id;
        this.content = content;
        this.get_year = get_year;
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

    public String getGet_year() {
        return get_year;
    }

    public void setGet_year(String get_year) {
        this.get_year = get_year;
    }
}

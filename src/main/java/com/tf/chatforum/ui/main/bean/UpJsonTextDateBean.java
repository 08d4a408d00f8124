/*
 * Holds one resume entry while it is edited. Title, organisation and both dates can change through
 * setters, while the id fixed at construction keeps identifying the entry. The dates are plain
 * Strings, so nothing here checks their format or that start comes before end.
 */
package com.tf.chatforum.ui.main.bean;

/** One resume entry being edited: a local id, the title, the organisation and the dates. */
public class UpJsonTextDateBean {
    /**
     * Has no setter: once an entry is built, its id never changes, however often the other fields
     * are edited.
     */
    private int id;
    private String title;
    private String org_name;
    private String start_date;
    private String end_date;

    public UpJsonTextDateBean(int id, String title, String org_name, String start_date, String end_date) {
        this.id = id;
        this.title = title;
        this.org_name = org_name;
        this.start_date = start_date;
        this.end_date = end_date;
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
}

/*
 * Packs one resume entry for upload. The fields have no getters, so only whatever serialises the
 * object into the upload's JSON can read them.
 */
package com.tf.chatforum.ui.main.bean;

/** One resume entry as uploaded: title, organisation and dates. */
public class UpJsonTextDateConentBean {
    private String title;
    private String org_name;
    private String start_date;
    private String end_date;

    public UpJsonTextDateConentBean(String title, String org_name, String start_date, String end_date) {
        this.title = title;
        this.org_name = org_name;
        this.start_date = start_date;
        this.end_date = end_date;
    }
}

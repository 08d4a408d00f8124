/*
 * Packs one paper entry for upload. The fields have no getters, so they can be read only by
 * whatever turns the object into the upload's JSON.
 */
package com.tf.chatforum.ui.main.bean;

/** One paper entry as uploaded: text and the image name. */
public class UpJsonContentBean {
    private String content;
    private String images_url;

    public UpJsonContentBean(String content, String images_url) {
        this.content = content;
        this.images_url = images_url;
    }
}

/*
 * Holds one post entry for ListQ1Adapter: an id, the text content, an image URL that decides
 * whether an image is shown, and an image name that is the value actually loaded.
 */
package com.tf.chatforum.ui.main.bean;

public class UpJsonBean {
    /**
     * id : 1
     * content : 1
     * images_url :
     */

    private int id;
    private String content;
    private String images_url;
    private String imagesNam;

    @Override
    public String toString() {
        // Prints id, content and images_url only; imagesNam is left out.
        return "UpJsonBean{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", images_url='" + images_url + '\'' +
                '}';
    }

    /**
     * All four fields are set here, and no no-argument constructor is declared.
     */
    public UpJsonBean(int id, String content, String images_url,String imagesNam) {
        this.id = id;
        this.content = content;
        this.images_url = images_url;
        this.imagesNam = imagesNam;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages_url() {
        return images_url;
    }

    public String getImagesNam() {
        return imagesNam;
    }

    public void setImagesNam(String imagesNam) {
        this.imagesNam = imagesNam;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }
}

package com.tf.chatforum.ui.news.bean;

import java.io.Serializable;

public class CustCheCkListBean implements Serializable {

    private int fans_id;
    private String avatar;

    @Override
    public String toString() {
        return "CustCheCkListBean{" +
                "fans_id=" + fans_id +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    public CustCheCkListBean(int fans_id , String avatar) {
        this.fans_id = fans_id;
        this.avatar = avatar;
    }

    public int getFans_id() {
        return fans_id;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

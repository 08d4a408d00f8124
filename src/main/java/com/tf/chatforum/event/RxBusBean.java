/*
 * Carries an int id plus an optional sign, title and untyped payload as one RxBus message;
 * FragmentExplore posts one with id 203, sign 203 and its NavTypeBean. Each constructor sets id
 * and some subset of the other fields, and any field it skips keeps its default: 0 for sign, null
 * for title and objBean.
 */
package com.tf.chatforum.event;

/**
 * RxBus 消息传递实体类
 */

public class RxBusBean {
    private int id;
    private int sign;
    private String title;
    /**
     * Untyped payload that receivers cast back to what the sender put in, for example a
     * NavTypeBean when id is 203.
     */
    private Object objBean;

    /**
     * Takes title before sign, the reverse of the (int, int, String) constructor, so argument
     * order picks which overload runs.
     */
    public RxBusBean(int id, String title, int sign, Object objBean) {
        this.id = id;
        this.title = title;
        this.sign = sign;
        this.objBean = objBean;
    }

    public RxBusBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public RxBusBean(int id, int sign) {
        this.id = id;
        this.sign = sign;
    }

    public RxBusBean(int id, Object objBean) {
        this.id = id;
        this.objBean = objBean;
    }

    public RxBusBean(int id, int sign, String title) {
        this.id = id;
        this.sign = sign;
        this.title = title;
    }

    public RxBusBean(int id, int sign, Object objBean) {
        this.id = id;
        this.sign = sign;
        this.objBean = objBean;
    }

    public RxBusBean(int id, String title, Object objBean) {
        this.id = id;
        this.title = title;
        this.objBean = objBean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public Object getObjBean() {
        return objBean;
    }

    public void setObjBean(Object objBean) {
        this.objBean = objBean;
    }
}

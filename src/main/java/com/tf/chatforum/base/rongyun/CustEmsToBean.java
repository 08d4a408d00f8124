/*
 * Adds nothing to CustEmsBean; only its type sets these entries apart.
 */
package com.tf.chatforum.base.rongyun;

/**
 * 类名 CustEmsToBean
 * 分页表情（MyEmoticon1、MyEmoticon2）：图片资源 id 与标题
 */
public class CustEmsToBean extends CustEmsBean {

    public CustEmsToBean(int id, String title) {
        super(id, title);
    }
}

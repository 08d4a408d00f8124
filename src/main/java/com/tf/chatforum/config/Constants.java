/*
 * Shared compile-time values: the code for a successful HTTP response, the code that calls for a
 * new login, SDK keys, payment type names and cache keys.
 */
package com.tf.chatforum.config;

public class Constants {

    public static final int HTTP_SUCCESS = 200;
    public static final int HTTP_AGAIN_LOGIN = -1;
    public static final String RY_APP_ID = "YOUR_RONGCLOUD_APP_ID";


    public static final boolean IS_DEBUG = true;
    public static final String APP_KEY = "YOUR_RONGCLOUD_APP_KEY";
    public static final String CHANNEL = "android";
    public static final String PAY_TYPE_ZFB = "alipay";
    public static final String PAY_TYPE_YL = "unionpay";
    public static final String PAY_TYPE_WX = "wechatpay";

    public static final String WE_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * These are keys into a cache store, so each must stay distinct from the other keys the app
     * uses.
     */
    public static final String CACHE_KEY_PAGE_DATA = "key_page_data";//缓存页面数据
    public static final String CACHE_KEY_CHE_DATA = "key_che_data";//缓存资料数据



}

/*
 * Reads the logged-in user's session from SharedPreferences through SPUtil, using the key
 * constants declared here, and tears the session down when the user must log in again. The getters
 * only read what login code has stored under these keys. againGoToLoginActivity wipes the
 * preferences and OkGo's cache, then leaves LoginActivity as the only screen.
 */
package com.tf.chatforum.config;

import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.db.CacheManager;
import com.orhanobut.logger.Logger;
import com.tf.chatforum.base.MyApplication;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.utils.SPUtil;

public class LoginHelper {

    public static final String USER_TOKEN = "user_token";
    public static final String USER_USER = "user_data";
    public static final String USER_RY_ID = "user_ry_id";
    public static final String USER_RONG_TOKEN = "rong_token";
    public static final String USER_START_IS = "user_is_start";
    public static final String ISLOGIN = "isLogin";
    public static final String IS_AGR_APP = "IS_AGR_APP";//是否同意app隐私协议
    public static final String APP_IS_PUSH = "APP_IS_PUSH";//app是否接受讯息
    public static final String IS_DEBUG = "is_debug"; //是否切换地址
    public static final String IS_APP = "is_App"; //是否是app



    /**
     * 获取登陆用户信息
     *
     * @return
     */
    public static UserInfoBean getUserInfo() {
        // The cast assumes the object stored under USER_USER is a UserInfoBean; any other stored
        // type raises ClassCastException.
        return (UserInfoBean) SPUtil.getObjectFromShare(USER_USER);
    }

    /**
     * 获取融云id信息
     *
     * @return
     */
    public static String getRyIdData() {
        return SPUtil.getString(USER_RY_ID);
    }

    /**
     * 获取用户token
     *
     * @return
     */
    public static String getUserToken() {
        return SPUtil.getString(USER_TOKEN);
    }
    /**
     * 获取融云token
     *
     * @return
     */
    public static String getUserRongYunToken() {
        return SPUtil.getString(USER_RONG_TOKEN);
    }

    /**
     * 获取用户是否入驻资料
     *
     * @return
     */
    public static UserIsStartBean getUsreIsStart() {
        return (UserIsStartBean) SPUtil.getObjectFromShare(USER_START_IS);
    }


    /**
     * 获取登陆状态
     *
     * @return
     */
    public static boolean isLogin() {
        // The flag is stored as a string, not a boolean: only "1" counts as logged in, so null,
        // "0" or any other text gives false.
        String data = SPUtil.getString(ISLOGIN);
        if (data == null) {
            return false;
        } else {
            return data.equals("1");
        }
    }

    /**
     * 再次登陆需要清除缓存数据
     *
     * @param context
     */
    public static void againGoToLoginActivity(Context context) {
        SPUtil.clear();
        Logger.e("清除OKgo缓存~" + CacheManager.getInstance().clear());
        // LoginActivity is started before the pop so that an instance of it exists to keep when
        // every other activity is closed.
        context.startActivity(new Intent(context, LoginActivity.class));
        MyApplication.getInstance().getActivityManager().
                popAllActivityExceptOne(LoginActivity.class);

    }
}

/*
 * Holds storage paths and API endpoint settings and chooses the base URL; the debug choice depends
 * on both the DEBUG field and the IS_DEBUG preference read through SPUtil.
 */
package com.tf.chatforum.config;

import android.os.Environment;

import com.tf.chatforum.utils.SPUtil;

import java.io.File;

public class ProjectConfig {
    /**
     * 缓存地址
     */
    public static final String APP_PATH = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "3q";
    /**
     * Both image directories sit under APP_PATH and end in a slash, so a file name can be appended
     * directly.
     */
    public static final String DIR_IMAGE = APP_PATH + File.separator + "image/";
    public static final String DIR_IMAGES = APP_PATH + File.separator + "images/";
    /**
     * Debug模式
     */
    public static boolean DEBUG = true;
    /**
     * debug 状态下的接口地址
     */
    public static final String DEBUG_BASE_URL_BUSINESS = "http://www.app.example/api/";
    public static final String RELEASE_BASE_URL_BUSINESS = "http://www.app.example/api/";


    /**
     * 是否切换到调试地址
     *
     * @return
     */
    public static boolean useDebugUrl() {
        // Returns true only when DEBUG is set and the stored IS_DEBUG flag is true; when DEBUG is
        // false, the && short-circuits and the preference is never read.
        return DEBUG && SPUtil.getBoolean(LoginHelper.IS_DEBUG);
    }

    public static final String API_KEY = "YOUR_API_KEY";


    /**
     * 获取接口地址
     *
     * @return
     */
    public static String getBaseUrl() {
        if (useDebugUrl()) {
            return RELEASE_BASE_URL_BUSINESS;
        } else {
            return RELEASE_BASE_URL_BUSINESS;
        }
    }
}

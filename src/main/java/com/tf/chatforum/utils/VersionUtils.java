/*
 * Checks whether one app package is installed by asking PackageManager for its info.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 类名 VersionUtils
 * 检查手机上是否装了某个应用
 */
public class VersionUtils {

    /** 支付宝的包名（AndroidManifest 的 queries 里已声明，API 30+ 才查得到） */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了支付宝（实名认证走支付宝刷脸）
     */
    public static boolean isAliPayInstalled(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent or not
            // visible to this app, and that maps to false.
            pm.getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk): there is no X5 core to fetch; the web views run on
// the platform WebView, so init reports the core ready and the X5 view as not in use (false).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private static boolean sDownloadWithoutWifi;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        sDownloadWithoutWifi = enabled;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        // Unlike the real SDK, which loads or downloads the X5 core, this stub does no work. It
        // always reports false, so the platform WebView is used, and it posts both callbacks to
        // the main looper; a null callback is skipped. The download flag set above is only stored
        // here.
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}

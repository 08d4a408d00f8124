// Stand-in for ImmersionBar (com.gyf.barlibrary): per-activity status bar settings (colour, dark or light
// icons) that init() applies to the activity's window; where dark icons are not available, the colour is
// darkened by the given alpha instead.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private float mDarkAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = statusAlpha;
        return this;
    }

    /**
     * Only the status bar colour and its icon flag are applied; the library's init also applies
     * the navigation bar and fitsSystemWindows settings.
     */
    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean lightIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (mDarkFont && lightIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        int color = mStatusBarColor;
        if (mDarkFont && !lightIcons && mDarkAlpha > 0) {
            color = blend(color, Color.BLACK, mDarkAlpha);
        }
        window.setStatusBarColor(color);
    }

    private static int blend(int color, int over, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        int r = (int) (Color.red(color) * (1 - a) + Color.red(over) * a);
        int g = (int) (Color.green(color) * (1 - a) + Color.green(over) * a);
        int b = (int) (Color.blue(color) * (1 - a) + Color.blue(over) * a);
        return Color.argb(Math.max(Color.alpha(color), (int) (255 * a)), r, g, b);
    }

    /** Forgets this activity's settings. */
    public void destroy() {
        BARS.remove(mActivity);
    }
}

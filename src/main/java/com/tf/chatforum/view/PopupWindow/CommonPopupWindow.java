/*
 * Builder collects the layout, size, animation style, dim level and a callback. create inflates
 * the layout, builds the popup, lets the callback wire up the child views and returns the wrapper.
 * showAtLocation shows the popup and then dims the host window to the level. The internal dismiss
 * listener always sets alpha back to 1 before calling any listener the caller set.
 */
package com.tf.chatforum.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A focusable popup built from one layout. While it shows, the host activity's window is dimmed to
 * the builder's level; the level is restored however the popup closes, before the caller's
 * dismiss listener runs.
 * <p>
 * It wraps a PopupWindow rather than extending it: the platform class also has a public
 * showAtLocation(IBinder, ...), which makes the callers' showAtLocation(findViewById(...), ...)
 * ambiguous against the android-all jar. Only the members the callers use are exposed.
 */
public class CommonPopupWindow {

    /**
     * Receives the inflated root and its layout id, so one callback can set up several layouts.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final PopupWindow popupWindow;
    private final Window window;
    private final float level;
    private PopupWindow.OnDismissListener onDismissListener;

    private CommonPopupWindow(View view, int width, int height, Window window, float level) {
        this.window = window;
        this.level = level;
        // The true argument makes the popup focusable, so it takes key input such as back presses.
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background keeps the layout's own look, while outside touches close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Alpha is reset first, so the caller's listener already sees an undimmed window.
        popupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    private void setWindowAlpha(float alpha) {
        // Without an Activity there is no window, so showing and dismissing leave the screen as it
        // is.
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        // The dim is applied after the popup shows. The default level 1 leaves the window
        // unchanged; 0.5 halves its alpha.
        setWindowAlpha(level);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Does nothing when not showing, so a dismiss listener may call it again. */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Only stored here; the listener set on the PopupWindow stays in place and calls this one
     * after restoring alpha.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation style was set; create applies only other values.
         */
        private int animationStyle = -1;
        private float level = 1f;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Inflates the layout and hands it to the listener before returning the popup.
         */
        public CommonPopupWindow create() {
            // Inflated with a null root, so the layout's own root params are ignored and the
            // builder's width and height apply.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            // Dimming works only with an Activity context; otherwise window stays null.
            Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;
            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(view, width, height, window, level);
            if (animationStyle != -1) commonPopupWindow.popupWindow.setAnimationStyle(animationStyle);
            // The callback runs before the popup is returned, so views can be found and wired
            // before it is shown.
            if (listener != null) listener.getChildView(view, layoutResId);
            return commonPopupWindow;
        }
    }
}

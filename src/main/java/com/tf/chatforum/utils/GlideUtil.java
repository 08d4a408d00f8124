/*
 * Static helpers that load a url into an ImageView through Glide in three styles: plain,
 * centre-cropped with rounded corners, and centre-cropped only. Each one first checks canLoad,
 * which skips null arguments and finishing or destroyed activities. It then uses the same grey
 * drawable for the loading, error and null-url states.
 */
package com.tf.chatforum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 类名 GlideUtil
 * 图片加载：普通加载、圆角（fillet）加载、铺满（banner）加载。url 可以是网络地址或本地文件路径；
 * 加载中和失败时显示浅灰底色。
 */
public class GlideUtil {

    /** 圆角半径 (dp) */
    private static final int FILLET_RADIUS_DP = 6;

    /**
     * Returns a new drawable on each call, so the placeholder, error and fallback slots never
     * share one drawable instance.
     */
    private static Drawable placeholder() {
        return new ColorDrawable(0xFFEEEEEE);
    }

    /**
     * Glide refuses to start a load for a destroyed activity; such a load has nowhere to show.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Other contexts, such as the application context, always pass.
        return true;
    }

    /**
     * 普通加载（头像、封面、二维码、证件照）
     */
    public static void ImageLoad(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // fallback shows when url is null; error shows when a load fails.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholder())
                        .error(placeholder())
                        .fallback(placeholder()))
                .into(imageView);
    }

    /**
     * 圆角加载：先按控件裁满，再切圆角
     */
    public static void ImageFilletLoad(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Converts 6 dp to pixels with the system display density, e.g. density 3.0 gives 18 px.
        // Math.max keeps the radius at least 1 px at any density.
        int radius = Math.max(1, Math.round(FILLET_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the image already
        // cropped to the view, not on the original.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .placeholder(placeholder())
                        .error(placeholder())
                        .fallback(placeholder()))
                .into(imageView);
    }

    /**
     * 铺满加载（centerCrop），网络地址或本地路径都可以
     */
    public static void ImageBannerLoad(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder())
                        .error(placeholder())
                        .fallback(placeholder()))
                .into(imageView);
    }
}

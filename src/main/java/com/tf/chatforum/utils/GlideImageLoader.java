/*
 * Banner image loader: whatever path object the banner passes goes straight to Glide. The view is
 * switched to centre-crop first, so images fill the slide.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 类名 GlideImageLoader
 * Banner 的图片加载器：path 是图片地址（网络或本地），用 Glide 铺满 ImageView
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}

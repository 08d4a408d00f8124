/*
 * Image engine for the picture selector library. Full previews load the url as it is, while grid
 * cells load a 200×200 centre-cropped version. One shared instance is created lazily through
 * createGlideEngine.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 类名 GlideEngine
 * PictureSelector 的图片加载引擎：相册格子、预览大图都交给 Glide 加载（本地路径或网络地址）
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Returns the same instance on every call. The second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 预览大图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 相册列表小图，按格子大小裁成正方形
     */
    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        // override(200, 200) decodes grid thumbnails at that size instead of the full photo, and
        // centerCrop fills the square cell.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().override(200, 200).centerCrop())
                .into(imageView);
    }
}

/*
 * Encodes a Bitmap as JPEG bytes for a share thumbnail, lowering the quality until the data fits
 * 32 KB.
 */
package com.tf.chatforum.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 类名 Util
 * 微信分享用：缩略图转字节数组（微信要求 thumbData 不超过 32KB）
 */
public class Util {

    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Bitmap 压成 JPEG 字节；超过 32KB 时逐步降低质量。needRecycle 为 true 时回收原图。
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // A null or recycled bitmap gives an empty array, and nothing is recycled.
        byte[] result = new byte[0];
        if (bmp == null || bmp.isRecycled()) {
            return result;
        }
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            result = output.toByteArray();
            // Quality goes 100, 90, … down to 10. At 10 the loop stops even if the bytes still
            // exceed 32 KB, so the result can be larger than the limit.
            if (result.length <= THUMB_MAX_BYTES || quality <= 10) {
                break;
            }
            quality -= 10;
        }
        // Recycling happens only after encoding. When needRecycle is true, the caller must not use
        // bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }
}

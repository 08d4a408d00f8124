/*
 * Writes a Bitmap to a path as a JPEG at quality 90, creating any missing parent folders. It
 * returns the File, or null on failure; every failure is logged through LoggerUtils instead of
 * thrown.
 */
package com.tf.chatforum.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 类名 ImgUtils
 * 把 Bitmap 存成 JPEG 文件
 */
public class ImgUtils {

    /**
     * 把 bitmap 写到 path（JPEG，已有文件会被覆盖，缺少的上级目录会被建出来）
     *
     * @return 写好的文件；bitmap 为空或写入失败时返回 null
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // mkdirs is tried only when the parent is missing. If it fails, the write is not
        // attempted.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LoggerUtils.e("ImgUtils: cannot create " + parent);
            return null;
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            // compress returning false means nothing usable was encoded, so the file is not
            // returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                LoggerUtils.e("ImgUtils: cannot encode bitmap for " + path);
                return null;
            }
            out.flush();
        } catch (IOException e) {
            // This also catches errors raised when try-with-resources closes the stream.
            LoggerUtils.e("ImgUtils: cannot write " + path + ": " + e);
            return null;
        }
        return file;
    }
}

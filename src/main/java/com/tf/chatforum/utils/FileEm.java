/*
 * Copies bundled sticker drawables into app-specific external storage under fixed file names.
 * setFileEm walks three drawable arrays and derives each name from the array and the index, and
 * write stores the raw image bytes or, failing that, a PNG render. Files that already exist with
 * content are never rewritten, so repeated calls cost only file-length checks.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.tf.chatforum.R;
import com.tf.chatforum.base.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 类名 FileEm
 * 把聊天表情写到 getExternalFilesDir(PICTURES)/em/ 下，ConversationActivity 按文件名发送 GIF 消息
 */
public class FileEm {

    /**
     * File names follow ConversationActivity: a tap on position i sends em_g(i+1).gif from
     * MyCustEmoticon, em_g(i+1)(i+1).gif from MyEmoticon1 and em_g_3_(i+1).gif from MyEmoticon2.
     * The drawables are in the same order as the tabs list them, so each file shows the tapped
     * sticker.
     */
    private static final int[] EM_CUST = {R.drawable.em_1, R.drawable.em_8, R.drawable.em_2, R.drawable.em_3,
            R.drawable.em_4, R.drawable.em_5, R.drawable.em_6, R.drawable.em_7, R.drawable.em_9};
    /**
     * Names repeat i + 1 twice: i = 0 gives em_g11.gif and i = 9 gives em_g1010.gif, so they never
     * clash with EM_CUST's em_g1 to em_g9.
     */
    private static final int[] EM_1 = {R.drawable.em_11, R.drawable.em_22, R.drawable.em_33, R.drawable.em_44,
            R.drawable.em_55, R.drawable.em_66, R.drawable.em_77, R.drawable.em_88, R.drawable.em_99,
            R.drawable.em_101, R.drawable.em_102, R.drawable.em_103};
    /**
     * Gives em_g_3_1.gif through em_g_3_8.gif.
     */
    private static final int[] EM_2 = {R.drawable.em_3_1, R.drawable.em_3_2, R.drawable.em_3_3, R.drawable.em_3_4,
            R.drawable.em_3_5, R.drawable.em_3_6, R.drawable.em_3_7, R.drawable.em_3_8};

    /**
     * Writes every sticker file that is missing or empty; files already there are kept.
     */
    public static void setFileEm() {
        Context context = MyApplication.getContext();
        // Without an application context nothing is written and no error is logged.
        if (context == null) {
            return;
        }
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "em");
        // A plain file already named em also makes mkdirs fail, so that case logs and stops as
        // well.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e("FileEm", "cannot create " + dir);
            return;
        }
        for (int i = 0; i < EM_CUST.length; i++) {
            write(context, EM_CUST[i], new File(dir, "em_g" + (i + 1) + ".gif"));
        }
        for (int i = 0; i < EM_1.length; i++) {
            write(context, EM_1[i], new File(dir, "em_g" + (i + 1) + (i + 1) + ".gif"));
        }
        for (int i = 0; i < EM_2.length; i++) {
            write(context, EM_2[i], new File(dir, "em_g_3_" + (i + 1) + ".gif"));
        }
    }

    /**
     * An image file drawable (gif, png, jpg, webp) is copied byte for byte, so an animated GIF
     * stays animated; any other drawable is drawn and saved as PNG.
     */
    private static void write(Context context, int resId, File target) {
        // A missing file has length 0, so missing and empty files are both rewritten; any
        // non-empty file is kept whatever drawable now sits at that index.
        if (target.length() > 0) {
            return;
        }
        Resources res = context.getResources();
        // Opening the stream creates or truncates target before any bytes are read, which is why a
        // failure deletes it below.
        try (FileOutputStream out = new FileOutputStream(target)) {
            byte[] bytes = null;
            // Reads the resource's stored bytes fully into memory; for an XML drawable these are
            // compiled bytes that fail the header test.
            try (InputStream in = res.openRawResource(resId)) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                bytes = buffer.toByteArray();
            } catch (Exception ignored) {
            }
            if (bytes != null && isImageFile(bytes)) {
                out.write(bytes);
                return;
            }
            Drawable drawable = res.getDrawable(resId);
            // A drawable without an intrinsic size reports -1, so it is drawn at 120 by 120.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 120;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 120;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality of 100 is ignored; the file name still ends in .gif.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("FileEm", "cannot write " + target, e);
            // Deleting the partial file makes the next call retry it instead of skipping it by
            // length.
            target.delete();
        }
    }

    private static boolean isImageFile(byte[] b) {
        // The PNG test reads b[3], so arrays shorter than four bytes return false before any
        // indexing.
        if (b.length < 4) {
            return false;
        }
        // GIF starts with the letters GIF, PNG with 0x89 and PNG, JPEG with FF D8, and WebP with
        // its RIFF container header.
        return (b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
                || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F');
    }
}

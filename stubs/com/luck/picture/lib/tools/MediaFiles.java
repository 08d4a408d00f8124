// Part of the PictureSelector stand-in (com.luck.picture.lib.tools): the file work behind the picker: listing
// the device's pictures, writing the camera's plain PNG photo, and making the cropped and compressed copies.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class MediaFiles {

    private MediaFiles() {
    }

    public static boolean isImageName(String name, boolean withGif) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")
                || n.endsWith(".bmp") || (withGif && n.endsWith(".gif"));
    }

    /** Image files under the public Pictures and DCIM folders, newest first. */
    public static List<File> listDeviceImages(boolean withGif) {
        // Pictures are found by walking the Pictures and DCIM folders (dot-folders skipped,
        // nesting capped at 6), whereas PictureSelector lists them from MediaStore, so images kept
        // elsewhere on the device are missed here.
        List<File> out = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), out, withGif, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), out, withGif, 0);
        Collections.sort(out, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return out;
    }

    private static void collect(File dir, List<File> out, boolean withGif, int depth) {
        if (dir == null || depth > 6) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) collect(f, out, withGif, depth + 1);
            } else if (f.length() > 0 && isImageName(f.getName(), withGif)) {
                out.add(f);
            }
        }
    }

    /** Where a new camera photo goes: DCIM/Camera, or the app's own pictures folder if that cannot be made. */
    public static File newCameraFile(Context context) {
        String name = "IMG_" + System.currentTimeMillis() + ".png";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Writes a plain single-colour RGB PNG of the given size. */
    public static void writePlainPng(File file, int width, int height, int rgb) throws IOException {
        // The camera shot is imitated by a one-colour PNG written straight to the file, where
        // PictureSelector saves a real photo taken with the system camera.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);  // bit depth
            h.writeByte(2);  // colour type RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** Folder for the cropped and compressed copies. */
    public static File workDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), "Pictures");
        dir.mkdirs();
        return dir;
    }

    private static String key(File source) {
        return Integer.toHexString((source.getAbsolutePath() + ":" + source.lastModified() + ":" + source.length()).hashCode());
    }

    /** A centre crop of {@code source} to the aspect ratio x:y (square when 0), written as JPEG. */
    public static File crop(Context context, File source, int ratioX, int ratioY, int quality) throws IOException {
        // A fixed centre crop made without any crop screen, where PictureSelector hands the
        // picture to its uCrop screen for the user to adjust.
        File out = new File(workDir(context), "CROP_" + key(source) + ".jpg");
        if (out.isFile() && out.length() > 0) return out;
        Bitmap bm = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bm != null && bm.getWidth() > 0 && bm.getHeight() > 0) {
            float ratio = ratioX > 0 && ratioY > 0 ? ratioX / (float) ratioY : 1f;
            int w = bm.getWidth(), h = bm.getHeight();
            int cw = w, ch = Math.round(w / ratio);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ratio);
            }
            Bitmap cut = Bitmap.createBitmap(bm, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
            if (writeJpeg(cut, out, quality)) return out;
        }
        copy(source, out);
        return out;
    }

    /** The compressed copy of {@code source}; files up to {@code minimumKb} are used as they are. */
    public static File compress(Context context, File source, int minimumKb, int quality) throws IOException {
        // A single JPEG re-encode at the given quality, where PictureSelector compresses with its
        // bundled Luban.
        if (source.length() <= minimumKb * 1024L) return source;
        File out = new File(workDir(context), "CMP_" + key(source) + ".jpg");
        if (out.isFile() && out.length() > 0) return out;
        Bitmap bm = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bm != null && writeJpeg(bm, out, quality) && out.length() < source.length()) return out;
        out.delete();
        return source;
    }

    /** Writes a JPEG and checks that what was written is one. */
    private static boolean writeJpeg(Bitmap bm, File out, int quality) {
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, quality, os)) return false;
        } catch (IOException e) {
            return false;
        }
        try (InputStream in = new FileInputStream(out)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
    }

    /** A thumbnail no larger than about {@code reqSize} pixels, or null. */
    public static Bitmap thumbnail(String path, int reqSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= reqSize && o.outHeight / (sample * 2) >= reqSize) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}

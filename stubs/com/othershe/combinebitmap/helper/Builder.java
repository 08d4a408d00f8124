// Stand-in for CombineBitmap's Builder (com.othershe.combinebitmap.helper): loads the pictures (http(s) URLs
// or local file paths) on a worker thread, draws them with the layout manager into one bitmap of the given
// size (dp) and gap (dp), and hands it to the listener (and ImageView, if set) on the main thread.
package com.othershe.combinebitmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures come only from URL or path strings here; the library's Builder also has setPlaceholder,
 * setBitmaps, setResourceIds and setOnSubItemClickListener.
 */
public class Builder {

    private final Context context;
    private ILayoutManager layoutManager = new WechatLayoutManager();
    private int sizeDp = 100;
    private int gapDp;
    private int gapColor = 0xffdddddd;
    private String[] urls = new String[0];
    private ImageView imageView;
    private OnProgressListener progressListener;

    public Builder(Context context) {
        this.context = context;
    }

    public Builder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public Builder setSize(int size) {
        this.sizeDp = size;
        return this;
    }

    public Builder setGap(int gap) {
        this.gapDp = gap;
        return this;
    }

    public Builder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    public Builder setUrls(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public Builder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Builder setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void build() {
        float density = context.getResources().getDisplayMetrics().density;
        final int size = Math.max(1, Math.round(sizeDp * density));
        final int gap = Math.round(gapDp * density);
        final String[] sources = urls.length > 9 ? java.util.Arrays.copyOf(urls, 9) : urls.clone();
        int cols = WechatLayoutManager.columns(sources.length);
        final int subSize = Math.max(1, (size - (cols + 1) * gap) / cols);
        final Handler main = new Handler(Looper.getMainLooper());
        if (progressListener != null) progressListener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = new Bitmap[sources.length];
                for (int i = 0; i < sources.length; i++) bitmaps[i] = load(sources[i], subSize);
                final Bitmap result = layoutManager.combineBitmap(size, subSize, gap, gapColor, bitmaps);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) imageView.setImageBitmap(result);
                        if (progressListener != null) progressListener.onComplete(result);
                    }
                });
            }
        }, "CombineBitmap").start();
    }

    /**
     * reqSize is ignored, so each picture is decoded at full size and nothing is cached, while the
     * library scales pictures down and keeps a memory and disk cache.
     */
    private static Bitmap load(String source, int reqSize) {
        if (source == null || source.isEmpty()) return null;
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
            String path = source.startsWith("file://") ? source.substring(7) : source;
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Shows a list of image URLs in a full-screen Dialog that holds a ViewPager, with one Glide-loaded
 * ImageView per page. Call setUrls first to fill the shared list and the start index, then create
 * to build and show the dialog. Each page's listeners reach back to that dialog and to save, which
 * downloads on its own thread and reports the result through RxToast.
 */
package com.tf.chatforum.view.see;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tf.chatforum.utils.RxToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer over a list of image URLs. A tap closes it; a long press saves the image
 * through the downloader into the app's Pictures folder.
 */
public class CompleteImageView {
    private final Activity activity;
    private final FileDownLoader downLoader;
    /**
     * The list starts empty, so calling create without setUrls shows zero pages. setUrls keeps the
     * caller's list itself, not a copy, and the adapter reads it on every call.
     */
    private List<String> urls = new ArrayList<>();
    private int position;

    public CompleteImageView(Activity activity, FileDownLoader downLoader) {
        this.activity = activity;
        this.downLoader = downLoader;
    }

    public void setUrls(List<String> urls, int position) {
        this.urls = urls;
        this.position = position;
    }

    public void create() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The parameter hides the field: this is the page index the pager asks for, not
                // the start index.
                final String url = urls.get(position);
                ImageView imageView = new ImageView(activity);
                Glide.with(activity).load(url).into(imageView);
                // Every page dismisses the same dialog, which the lambdas capture from create.
                imageView.setOnClickListener(v -> dialog.dismiss());
                imageView.setOnLongClickListener(v -> {
                    save(url);
                    return true;
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so the index falls in 0..count-1; with three URLs and
        // position 2, the third image opens first.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    private void save(final String url) {
        new Thread(() -> {
            // downLoad blocks on the network, so it runs on a new thread; the success toast ends
            // with the saved file's path.
            try {
                RxToast.success("已保存到" + downLoader.downLoad(url, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
            } catch (IOException e) {
                RxToast.error("保存失败");
            }
        }).start();
    }
}

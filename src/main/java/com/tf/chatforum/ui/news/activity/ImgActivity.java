/*
 * Shows the image at the "url" extra full screen, and closing it is the only interaction. The
 * layout is bound through ButterKnife, Glide loads the image into the bound view, and a click on
 * the view finishes the activity. No presenter is created, because the screen has no data flow
 * beyond that one load.
 */
package com.tf.chatforum.ui.news.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.IBaseActivity;

/**
 * Shows the image at the "url" extra full screen; a tap closes it.
 */
public class ImgActivity extends IBaseActivity {

    @BindView(R.id.img)
    ImageView img;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means no presenter exists for this screen, so nothing here may call one.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_img;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // img comes from @BindView, so it must already be bound when initView runs. getStringExtra
        // returns null when the intent has no "url" extra, and Glide.with(this) ties the load to
        // this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(img);
        // Finishing on a click means the image view must fill the screen for a tap anywhere to
        // close it.
        img.setOnClickListener(v -> finish());
    }
}

/*
 * Edits one entry: a text and an optional picture, returned to the caller as a result. initView
 * reads the extras, shows any existing picture and opens the gallery when the picture is tapped. A
 * picked image is shown at once and uploaded through IAddDataPresenter, and the uploading flag
 * blocks saving until onUpImgSuccess or onError answers. Save checks the text and the flag, then
 * returns the fields with result code sign.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;

/**
 * Edits one research result / paper: a text and an optional picture, uploaded as soon as it is
 * picked. Extras in: sign, id ("" = new), content, images_url, images_urlName. Save returns id,
 * content, images_url (the server's name of the upload) and images_urlName (its display URL) with
 * result code sign, as IAddDataDateActivity does for the other entry kinds.
 */
public class IAddDataActivity extends IBaseActivity<IAddDataView, IAddDataPresenter> implements IAddDataView {
    /**
     * Request code used to match the gallery result in onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 1001;

    /**
     * Found with $findViewById in initView, so these are null before initView has run.
     */
    EditText etContent;
    ImageView imgAdd;
    private int sign;
    private String id, imagesUrl, imagesUrlName;
    /**
     * True from the moment a picture is picked until the upload answers, either way.
     */
    private boolean uploading;

    @Override
    protected IAddDataPresenter createPresenter() {
        return new IAddDataPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBarRight("编辑", "保存");
        etContent = $findViewById(R.id.et_content);
        imgAdd = $findViewById(R.id.img_add);
        Bundle bundle = getIntent().getExtras();
        // Becomes the result code on save; getInt gives 0 if the caller sent no sign.
        sign = bundle.getInt("sign");
        id = bundle.getString("id");
        imagesUrl = bundle.getString("images_url");
        imagesUrlName = bundle.getString("images_urlName");
        etContent.setText(bundle.getString("content"));
        // Only the display URL is used for the preview; imagesUrl is kept just to be sent back.
        if (!TextUtils.isEmpty(imagesUrlName)) {
            GlideUtil.ImageBannerLoad(getMe(), imagesUrlName, imgAdd);
        }
        // Opens the gallery for one image, compressed, with Glide loading the thumbnails; the
        // choice comes back in onActivityResult.
        imgAdd.setOnClickListener(v -> PictureSelector.create(IAddDataActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(CHOOSE_PHOTO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Single selection mode, so the first entry is the only one.
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            // Uses the compressed file when there is one, so the smaller file is shown and
            // uploaded.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            Glide.with(this).load(path).into(imgAdd);
            // Set before the request so a quick save cannot return the old picture while the new
            // one uploads.
            uploading = true;
            mPresenter.onUpImgData(path);
        }
    }

    /**
     * Save. The text is required, and a picked picture must have finished uploading.
     */
    @Override
    public void rightClick() {
        // Trimmed only for this check; a text of just spaces is refused.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            RxToast.error("内容不可为空");
        } else if (uploading) {
            RxToast.info("图片上传中，请稍候");
        } else {
            hideKeyboard(etContent);
            Intent intent = new Intent();
            intent.putExtra("id", id);
            // Sent untrimmed, so leading and trailing spaces reach the caller as typed.
            intent.putExtra("content", etContent.getText().toString());
            intent.putExtra("images_url", imagesUrl);
            intent.putExtra("images_urlName", imagesUrlName);
            // The result code is sign rather than RESULT_OK, so the caller can tell which entry
            // kind came back.
            setResult(sign, intent);
            finish();
        }
    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        // Clears the flag, then stores the server's name and display URL that save returns.
        uploading = false;
        imagesUrl = bean.getData().getName();
        imagesUrlName = bean.getData().getShow_url();
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // After the toast, LoginHelper sends the user back to login.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        // Clears the flag so a failed upload does not block saving; the last uploaded values, if
        // any, are kept.
        uploading = false;
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }
}

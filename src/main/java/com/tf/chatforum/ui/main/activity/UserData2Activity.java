/*
 * Second step of a profile-completion flow. The user picks four images: a certificate, the front
 * and back of an ID, and a work image. Each slot opens a camera-or-gallery bottom menu.
 * onActivityResult shows the cropped and compressed file and uploads it through the presenter.
 * onUpImgSuccess then stores the returned name in the slot chosen by the shared field sign.
 * initView requests existing user data, and onUserDataSuccess fills in slots that already have
 * images. The next button submits the certificate and work names, or moves straight on to
 * UserData3Activity when neither is set.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.TherrBean;
import com.tf.chatforum.ui.main.bean.UserDataBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserData2Activity extends IBaseActivity<UserDataView, UserDataPresenter> implements UserDataView {

    /**
     * Menu labels. Their order is meaningful because the listener in showBottomMenu treats index 0
     * as the camera and index 1 as the gallery.
     */
    private String[] choosePhotos = new String[]{"拍照", "相册"};
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.img_card_id_z)
    ImageView imgCardIdZ;
    @BindView(R.id.img_card_id_f)
    ImageView imgCardIdF;
    @BindView(R.id.img_card_work)
    ImageView imgCardWork;
    @BindView(R.id.ll_btn_card)
    RoundLinearLayout llBtnCard;
    @BindView(R.id.ll_btn_cardid_z)
    RoundLinearLayout llBtnCardidZ;
    @BindView(R.id.ll_btn_cardid_f)
    RoundLinearLayout llBtnCardidF;
    @BindView(R.id.ll_btn_card_work)
    RoundLinearLayout llBtnCardWork;
    /**
     * Request codes handed to PictureSelector.forResult and matched again in onActivityResult.
     * Each one pairs with a sign value and a URL field; for example, CHOOSE_PHOTO_3 leads to sign
     * 3 and so to imgUrlCardIdF.
     */
    public static final int CHOOSE_PHOTO_1 = 1001;
    public static final int CHOOSE_PHOTO_2 = 1002;
    public static final int CHOOSE_PHOTO_3 = 1003;
    public static final int CHOOSE_PHOTO_4 = 1004;
    //请求图片数据
    private List<LocalMedia> selectCard = new ArrayList<>();
    /**
     * The imgUrl fields hold either the name returned by an upload or the image string loaded in
     * onUserDataSuccess. They stay null until one of those sets them, and the submit code sends
     * null as "".
     */
    private String imgUrlCard;
    private List<LocalMedia> selectCardIdZ = new ArrayList<>();
    private String imgUrlCardIdZ;
    private List<LocalMedia> selectCardIdF = new ArrayList<>();
    private String imgUrlCardIdF;
    private List<LocalMedia> selectCardWork = new ArrayList<>();
    private String imgUrlCardWork;

    /**
     * Picker theme, assigned in initView before any menu can open, and reused by both picker
     * branches.
     */
    private int themeId;
    /**
     * Which slot the next upload result belongs to: 1 certificate, 2 ID front, 3 ID back, 4 work.
     * It is set in onActivityResult before onUpImgData is called. Its initial 0 matches no branch
     * in onUpImgSuccess, so a result arriving then is dropped.
     */
    private int sign;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_data2;
    }

    @Override
    protected UserDataPresenter createPresenter() {
        return new UserDataPresenter();
    }

    /**
     * The session is no longer valid: shows the message and sends the user back to the login
     * screen.
     */
    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);

    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {

    }

    /**
     * Keeps the server-side name of the uploaded image in the field picked by sign. Only the URL
     * is recorded here; the preview was already loaded from the local file in onActivityResult.
     */
    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        if (sign == 1) imgUrlCard = bean.getData().getName();
        else if (sign == 2) imgUrlCardIdZ = bean.getData().getName();
        else if (sign == 3) imgUrlCardIdF = bean.getData().getName();
        else if (sign == 4) imgUrlCardWork = bean.getData().getName();
    }

    @Override
    public void onUserStartSuccess(UserIsStartBean bean) {

    }

    /**
     * Prefills slots from saved data. For each non-empty image string it hides the add button,
     * shows the image view, loads the image and keeps the string as that slot's URL, so pressing
     * next without reselecting resends it. A null getTwo() or an empty string leaves that slot as
     * the add button.
     */
    @Override
    public void onUserDataSuccess(UserDataBean bean) {
        if (bean.getData().getTwo() != null) {
            if (!TextUtils.isEmpty(bean.getData().getTwo().getDegree_cert_image())) {
                llBtnCard.setVisibility(View.GONE);
                imgCard.setVisibility(View.VISIBLE);
                GlideUtil.ImageLoad(getMe(), bean.getData().getTwo().getDegree_cert_image(), imgCard);
                imgUrlCard = bean.getData().getTwo().getDegree_cert_image();
            }
            if (!TextUtils.isEmpty(bean.getData().getTwo().getId_front_image())) {
                llBtnCardidZ.setVisibility(View.GONE);
                imgCardIdZ.setVisibility(View.VISIBLE);
                GlideUtil.ImageLoad(getMe(), bean.getData().getTwo().getId_front_image(), imgCardIdZ);
                imgUrlCardIdZ = bean.getData().getTwo().getId_front_image();
            }
            if (!TextUtils.isEmpty(bean.getData().getTwo().getId_back_image())) {
                llBtnCardidF.setVisibility(View.GONE);
                imgCardIdF.setVisibility(View.VISIBLE);
                GlideUtil.ImageLoad(getMe(), bean.getData().getTwo().getId_back_image(), imgCardIdF);
                imgUrlCardIdF = bean.getData().getTwo().getId_back_image();
            }
            if (!TextUtils.isEmpty(bean.getData().getTwo().getWork_image())) {
                llBtnCardWork.setVisibility(View.GONE);
                imgCardWork.setVisibility(View.VISIBLE);
                GlideUtil.ImageLoad(getMe(), bean.getData().getTwo().getWork_image(), imgCardWork);
                imgUrlCardWork = bean.getData().getTwo().getWork_image();
            }

        }
    }

    @Override
    public void onUserEducationTypeSuccess(EducationTypeBean bean) {

    }

    /**
     * Submission accepted: shows a toast, then opens UserData3Activity and finishes this screen.
     */
    @Override
    public void onUserSetOneSuccess(MsgDataBean bean) {
        RxToast.success("提交成功");
        $startActivityFinish(UserData3Activity.class);
    }

    @Override
    public void onUserSetThreeSuccess(TherrBean bean) {

    }

    /**
     * Runs the base setup, sets the title and the picker theme, then loads the user's saved data.
     * The result comes back through onUserDataSuccess.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("完善资料");
        themeId = R.style.picture_default_style;
        mPresenter.onUserDataData(TimeUtils.getTime10());

    }

    @OnClick({R.id.img_card, R.id.img_card_id_z, R.id.img_card_id_f, R.id.img_card_work, R.id.ll_btn_card,
            R.id.ll_btn_cardid_z, R.id.ll_btn_cardid_f, R.id.ll_btn_card_work, R.id.sbtn_next})
    public void onViewClicked(View view) {
        // The add button and the image view of a slot open the same menu, so an image already
        // shown can be replaced by tapping it.
        switch (view.getId()) {
            case R.id.img_card://证书
            case R.id.ll_btn_card:
                showBottomMenu(choosePhotos, CHOOSE_PHOTO_1);
                break;
            case R.id.img_card_id_z:
            case R.id.ll_btn_cardid_z:
                showBottomMenu(choosePhotos, CHOOSE_PHOTO_2);
                break;
            case R.id.img_card_id_f:
            case R.id.ll_btn_cardid_f:
                showBottomMenu(choosePhotos, CHOOSE_PHOTO_3);
                break;
            case R.id.img_card_work:
            case R.id.ll_btn_card_work:
                showBottomMenu(choosePhotos, CHOOSE_PHOTO_4);
                break;

            case R.id.sbtn_next:
                // Submits only when the certificate or the work image is set; an unset one is sent
                // as "" (the presenter needs non-null values). The ID images are not part of this
                // request. With neither set, no request is made and the flow moves straight on.
                if (!TextUtils.isEmpty(imgUrlCard) || !TextUtils.isEmpty(imgUrlCardWork)) {
                    HashMap<String, Object> map = new HashMap<>();
                    // This key is always sent empty from this screen; only the two image names
                    // carry values.
                    map.put("fans_attestation_id", "");
                    map.put("degree_cert_image", imgUrlCard == null ? "" : imgUrlCard);
                    map.put("work_image", imgUrlCardWork == null ? "" : imgUrlCardWork);
                    mPresenter.onUserSetTwoData(map, TimeUtils.getTime10());
                } else $startActivityFinish(UserData3Activity.class);
                break;
        }
    }

    /**
     * requestCode is one of CHOOSE_PHOTO_1 to CHOOSE_PHOTO_4.
     */
    private void showBottomMenu(String[] choosePhotos, int requestCode) {

        // Shows the two labels. Index 0 opens the camera and index 1 the gallery, both limited to
        // a single image with cropping and compression. The requestCode comes back in
        // onActivityResult to identify the slot. The 18:18 ratio gives a square crop.
        BottomMenu.show(this, choosePhotos, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        //代表拍照
                        PictureSelector.create(UserData2Activity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .theme(themeId)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .scaleEnabled(true)
                                .freeStyleCropEnabled(true)
                                .withAspectRatio(18, 18)
                                .openClickSound(true)
                                .previewEggs(false)
                                .minimumCompressSize(100)
                                .forResult(requestCode);

                        break;
                    // Same settings as the camera branch, plus a 4-column grid and a camera entry
                    // inside the gallery.
                    case 1:
                        // 进入相册
                        PictureSelector.create(UserData2Activity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .theme(themeId)
                                .selectionMode(PictureConfig.SINGLE)
                                .imageSpanCount(4)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .freeStyleCropEnabled(true)
                                .scaleEnabled(true)
                                .withAspectRatio(18, 18)
                                .minimumCompressSize(100)
                                .forResult(requestCode);
                        break;
                }
            }

        });
    }

    /**
     * 获取结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first for every result, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (any result other than RESULT_OK) changes nothing, so the slot keeps
        // its previous image and URL.
        if (resultCode == RESULT_OK) {
            //图片选择结果回调
            switch (requestCode) {
                // sign must be set before onUpImgData so that the asynchronous upload result lands
                // in imgUrlCard.
                case CHOOSE_PHOTO_1:
                    sign = 1;
                    //第一个回调结果
                    selectCard = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的

                    //显示图片
                    for (LocalMedia media : selectCard) {
                        // The compressed path is used for the preview, the log and the upload. The
                        // slot's URL field changes only later, when onUpImgSuccess arrives.
                        String path = media.getCompressPath();
                        LoggerUtils.d("图片的地址学生证=" + path);
                        llBtnCard.setVisibility(View.GONE);
                        imgCard.setVisibility(View.VISIBLE);
                        Glide.with(this).load(path).into(imgCard);
                        mPresenter.onUpImgData(path);
                    }
                    break;
                // Same steps as the certificate slot, for the ID front: sign 2 routes the upload
                // name to imgUrlCardIdZ.
                case CHOOSE_PHOTO_2:
                    sign = 2;
                    //第二个回调结果
                    selectCardIdZ = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectCardIdZ) {
                        String path = media.getCompressPath();
                        LoggerUtils.d("图片的地址身份证正=" + path);
                        llBtnCardidZ.setVisibility(View.GONE);
                        imgCardIdZ.setVisibility(View.VISIBLE);
                        Glide.with(this).load(path).into(imgCardIdZ);
                        mPresenter.onUpImgData(path);
                    }
                    break;
                // ID back slot: sign 3 routes the upload name to imgUrlCardIdF.
                case CHOOSE_PHOTO_3:
                    sign = 3;
                    selectCardIdF = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectCardIdF) {
                        String path = media.getCompressPath();
                        LoggerUtils.d("图片的地址身份证反面=" + path);
                        llBtnCardidF.setVisibility(View.GONE);
                        imgCardIdF.setVisibility(View.VISIBLE);
                        Glide.with(this).load(path).into(imgCardIdF);
                        mPresenter.onUpImgData(path);
                    }
                    break;
                // Work image slot: sign 4 routes the upload name to imgUrlCardWork.
                case CHOOSE_PHOTO_4:
                    sign = 4;
                    selectCardWork = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectCardWork) {
                        String path = media.getCompressPath();
                        LoggerUtils.d("图片的地址工作证=" + path);
                        llBtnCardWork.setVisibility(View.GONE);
                        imgCardWork.setVisibility(View.VISIBLE);
                        Glide.with(this).load(path).into(imgCardWork);
                        mPresenter.onUpImgData(path);
                    }
                    break;
            }
        }

    }
}

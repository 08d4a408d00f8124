/*
 * Shows and edits the signed-in user's profile. In initView the views are filled from the cached
 * user in LoginHelper, and each onResume asks the presenter for fresh user info and completion
 * status; those callbacks redraw the views and save the results through SPUtil. Tapping the avatar
 * row opens a camera/album menu, and the chosen image is previewed, uploaded, and its returned
 * image id sent as the new avatar. Tapping the type row loads categories once into an options
 * picker, whose choice is sent as category_type_id. Presenter results arrive through the
 * IUserInfoView callbacks.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户资料
 */
public class IUserInfoActivity extends IBaseActivity<IUserInfoView, IUserInfoPresenter> implements IUserInfoView {
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.img_user_head)
    CircleImageView imgUserHead;
    @BindView(R.id.tv_user_start)
    TextView tvUserStart;
    @BindView(R.id.text_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.img_start)
    ImageView img_start;
    @BindView(R.id.tv_state)
    TextView tvState;
    UserInfoBean userInfoBean;

    /**
     * Request code shared by the camera and album paths in showBottomMenu, so onActivityResult
     * handles both results in one case.
     */
    public static final int CHOOSE_PHOTO_1 = 1001;
    private List<LocalMedia> selectHead = new ArrayList<>();
    String pathHead = "";
    private String[] choosePhotos = {"拍照", "相册"};
    private int themeId;// 图片选择风格主题Id

    //门店类型
    public static final int onActivityResult_To_ComName = 1010;
    /**
     * Categories shown by the picker; filled by onNavTypeSuccess, and whether it is empty decides
     * in onViewClicked if they are fetched again.
     */
    private ArrayList<NumBean> itemOptions = new ArrayList<>();
    /**
     * Built in setStoreData, so it stays null until the first category fetch succeeds and can only
     * be shown after that.
     */
    OptionsPickerView optionsPickerView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user;
    }

    @Override
    protected IUserInfoPresenter createPresenter() {
        return new IUserInfoPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("个人资料");

        themeId = R.style.picture_default_style;
        // The cached copy lets the views show data before the onResume requests return; when
        // nothing is cached, the views keep their layout content until onUserInfoSuccess fills
        // them.
        userInfoBean = LoginHelper.getUserInfo();

        if (userInfoBean != null) {
            tvUserId.setText(String.valueOf(userInfoBean.getData().getUser_id()));
            tvUserPhone.setText(userInfoBean.getData().getMobile());
            tvUserType.setText(userInfoBean.getData().getCatetory_name());
            GlideUtil.ImageLoad(getMe(), userInfoBean.getData().getAvatar(), imgUserHead);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in the phone, password or data
        // screens started from onViewClicked are reloaded here.
        mPresenter.onUserInfoData(TimeUtils.getTime10());
        mPresenter.onUserStartData(TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String str) {
        RxToast.error(str);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String str) {
        RxToast.error(str);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }


    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {
        // Each category becomes a NumBean of id and name; the picker is then rebuilt from the
        // whole list and shown at once, so a fetch started in onViewClicked ends with the picker
        // open.
        for (int i = 0; i < bean.getData().size(); i++) {
            itemOptions.add(new NumBean(bean.getData().get(i).getId(), bean.getData().get(i).getName()));
        }
        setStoreData();
        optionsPickerView.show();
    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // Second step of the avatar change: the upload returns an image id, and that id, not the
        // local path, is sent as the avatar field; onUserInfoUpSuccess receives the result.
        map.put("avatar", bean.getData().getId());
        mPresenter.onUserInfoUpData(map, TimeUtils.getTime10());
    }

    @Override
    public void onUserInfoUpTypeSuccess(MsgBean bean) {
        // tvUserType was already changed in onOptionsSelect, so only a toast is needed here.
        RxToast.success("修改成功");
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {
        tvUserId.setText(String.valueOf(bean.getData().getUser_id()));
        tvUserPhone.setText(bean.getData().getMobile());
        tvUserType.setText(bean.getData().getCatetory_name());
        GlideUtil.ImageLoad(getMe(), bean.getData().getAvatar(), imgUserHead);

        // The fresh bean replaces the stored one under LoginHelper.USER_USER, which initView reads
        // on the next visit; the log records what saveObjectToShare returns.
        LoggerUtils.e("保存用户信息" + SPUtil.saveObjectToShare(LoginHelper.USER_USER, bean));

        // The same event is posted after the avatar update in onUserInfoUpSuccess, each time after
        // the stored user has been saved.
        RxBus.getDefault().post(new RxBusBean(2000, 2000));
    }

    @Override
    public void onUserInfoUpSuccess(UserInfoBean bean) {
        // Only the avatar is copied into the stored user, so other cached fields keep their
        // values; the image is then reloaded from the server's avatar value instead of the local
        // preview path.
        UserInfoBean userInfo = LoginHelper.getUserInfo();
        userInfo.getData().setAvatar(bean.getData().getAvatar());

        LoggerUtils.e("保存用户信息修改..." + SPUtil.saveObjectToShare(LoginHelper.USER_USER, userInfo));

        GlideUtil.ImageLoad(getMe(), bean.getData().getAvatar(), imgUserHead);
        RxBus.getDefault().post(new RxBusBean(2000, 2000));
    }

    @Override
    public void onUserStartSuccess(UserIsStartBean bean) {
        // Stored under USER_START_IS so onViewClicked can check completion through
        // LoginHelper.getUsreIsStart without another request.
        SPUtil.saveObjectToShare(LoginHelper.USER_START_IS, bean);
        // 1 means complete: the status reads 已完善 and both hint views are hidden; any other value,
        // e.g. 0, shows 未认证 with img_start and tvState visible.
        if (bean.getData().getIs_complete() == 1) {
            tvUserStart.setText("已完善");
            img_start.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
        } else {
            img_start.setVisibility(View.VISIBLE);
            tvUserStart.setText("未认证");
            tvState.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.ll_btn_head, R.id.ll_btn_name, R.id.ll_btn_type, R.id.ll_btn_phone, R.id.ll_btn_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_name:
                // Opens UserData1Activity only while the profile is incomplete; with is_complete
                // equal to 1 the tap does nothing. Depends on onUserStartSuccess having stored the
                // status.
                if (LoginHelper.getUsreIsStart().getData().getIs_complete() == 1) {

                } else {
                    $startActivity(UserData1Activity.class);
                }
                break;
            case R.id.ll_btn_type:
                // onNavTypeSuccess appends the categories and opens the picker, so they are
                // fetched only while none are loaded.
                if (itemOptions.size() <= 0) {
                    mPresenter.onNavTypeData(TimeUtils.getTime10());
                } else {
                    optionsPickerView.show();
                }
                break;
            case R.id.ll_btn_phone:
                $startActivity(IEdPhoneOneActivity.class);
                break;
            case R.id.ll_btn_pwd:
                $startActivity(IUpPwdActivity.class);
                break;
            case R.id.ll_btn_head:
                showBottomMenu(choosePhotos);
                break;
            default:
                break;
        }
    }

    //打开调用系统相机相册的方框
    private void showBottomMenu(String[] itemsAll) {
        // Menu index 0 takes a new photo and 1 picks from the album; both allow a single image,
        // crop it at an 18:18 (square) ratio, compress it and report back under CHOOSE_PHOTO_1.
        BottomMenu.show(IUserInfoActivity.this, itemsAll, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        PictureSelector.create(IUserInfoActivity.this)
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
                                .forResult(CHOOSE_PHOTO_1);
                        break;
                    case 1:
                        PictureSelector.create(IUserInfoActivity.this)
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
                                .forResult(CHOOSE_PHOTO_1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO_1:
                if (resultCode == RESULT_OK) {
                    // The selector ran in single mode, so the list normally holds one entry; each
                    // entry would otherwise be previewed and uploaded on its own.
                    selectHead = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectHead) {
                        Log.i("图片-----》", media.getPath());
                        // Picks the newest file: a crop that was not compressed uses the cut path,
                        // any compressed result uses the compressed path (cropped and compressed
                        // gives getCompressPath()), and otherwise the original path.
                        if (media.isCut() && !media.isCompressed()) {
                            //开启裁剪不压缩
                            pathHead = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            //裁剪压缩
                            pathHead = media.getCompressPath();
                        } else {
                            //未裁剪压缩
                            pathHead = media.getPath();
                        }
                        LoggerUtils.d("图片的地址=" + pathHead);
                        // The local file is shown at once as a preview; onUserInfoUpSuccess later
                        // loads the avatar value returned by the server into the same view.
                        Glide.with(this).load(pathHead).into(imgUserHead);
                        mPresenter.onUpImgData(pathHead);
                    }
                }
                break;
        }
    }


    private void setStoreData() {

        // Rebuilt on every category load, so the picker always holds the current itemOptions.
        optionsPickerView = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index into itemOptions, the only column given to setPicker; the
                // label changes right away and the chosen id is then sent to the server.
                String text = itemOptions.get(options1).getPickerViewText();
                tvUserType.setText(text);
                LoggerUtils.e("您选择的是："
                        + itemOptions.get(options1).getId() + "类型：" + itemOptions.get(options1).getCardNo());

                HashMap<String, Object> map = new HashMap<>();
                map.put("category_type_id", itemOptions.get(options1).getId());
                mPresenter.onUserInfoUpTypeData(map, TimeUtils.getTime10());
            }
        })
                .setLayoutRes(R.layout.pw_store, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvNext = (TextView) v.findViewById(R.id.tv_next);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel position to onOptionsSelect
                                // above before the picker is dismissed; cancel only dismisses, so
                                // nothing is sent.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();


        optionsPickerView.setPicker(itemOptions);

    }

}

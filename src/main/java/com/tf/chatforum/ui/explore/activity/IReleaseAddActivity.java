/*
 * Screen for composing and publishing a post: a title, a body, up to three keywords, a category
 * chosen from a bottom popup, a public/private toggle and images picked with PictureSelector.
 * Picked images are queued by compressed path and uploaded one at a time by upAdFile. Each
 * returned server id is kept in strPics and in picIds, so an RxBus removal event or a new pick can
 * drop the id again. The category list is loaded through the presenter, which calls back
 * onNavTypeSuccess; the submit button checks the fields in order and sends everything to the
 * presenter's onAddData. onAddSuccess then closes the screen.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.R;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.Constants;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.adapter.GridImageAdapter;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.explore.bean.ReleaseAddBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 写动态
 */
public class IReleaseAddActivity extends IBaseActivity<IReleaseAddView, IReleaseAddPresenter> implements IReleaseAddView, CommonPopupWindow.ViewInterface {

    /**
     * Extras from the launching Intent; initView reads them without a null check, so the Intent
     * must carry extras.
     */
    Bundle bundle;

    /**
     * 1 selects the short mode (500 characters, no right title-bar button); any other value,
     * including the default 0 when the extra is absent, selects the 5000-character mode with the
     * "电脑上传" button.
     */
    int sign;
    /**
     * Id of the top-level navigation type; onNavTypeSuccess matches it to pick the category list.
     */
    int type;
    /**
     * Set only when a category is tapped in the popup, together with tvType, so a non-empty tvType
     * means this holds a chosen id.
     */
    int category_id;

    /**
     * Filled from the matched navigation entry in onNavTypeSuccess, not from the extras; it stays
     * 0 if no entry matches.
     */
    int category_type_id;//父类ID

    /**
     * Copied from the "category_type_id" extra and only forwarded to IComputerUploadActivity.
     */
    int id;


    @Override
    protected IReleaseAddPresenter createPresenter() {
        return new IReleaseAddPresenter();
    }

    /**
     * A single handler for all bound buttons. Keyword slots are filled in order 1, 2, 3, each time
     * using the first hidden one. Removing a keyword only hides its slot, so with slots 1 and 2
     * shown, hiding 1 and adding "x" writes "x" into slot 1.
     */
    @OnClick({R.id.ll_btn_type, R.id.ll_btn_key1, R.id.ll_btn_key2, R.id.ll_btn_key3, R.id.sbtn_next, R.id.ll_btn_open, R.id.tv_btn_add_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_add_key:
                // Input that is blank after trimming is ignored without a message.
                if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
                    if (llBtnKey1.getVisibility() == View.GONE) {
                        tvKey1.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey1.setVisibility(View.VISIBLE);
                    } else if (llBtnKey2.getVisibility() == View.GONE) {
                        tvKey2.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey2.setVisibility(View.VISIBLE);
                    } else if (llBtnKey3.getVisibility() == View.GONE) {
                        tvKey3.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey3.setVisibility(View.VISIBLE);
                    } else {
                        RxToast.error("最多可添加3个关键词");
                    }
                }
                break;
            case R.id.ll_btn_key1:
                llBtnKey1.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key2:
                llBtnKey2.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key3:
                llBtnKey3.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_type:
                // typeBeans is null until onNavTypeSuccess finds a matching type; in that case the
                // tap only refetches, and the user must tap again once the list has arrived.
                if (typeBeans != null) {
                    showCustomerList();
                } else {
                    mPresenter.onNavTypeData(TimeUtils.getTime10());
                }
                break;
            case R.id.ll_btn_open://公开
                // Toggles between 1 and 2; on submit, 1 is sent as permission_type 0 and 2 as 1.
                if (signOpen == 1) {
                    signOpen = 2;
                    tvOpen.setText("私密");
                } else {
                    signOpen = 1;
                    tvOpen.setText("公开");
                }
                break;
            case R.id.sbtn_next:
                // The checks run in a fixed order: content or images, then category, then title,
                // then at least one keyword, and the first failure shows its toast. strPics holds
                // ids of finished uploads only, so with two images picked and one upload done,
                // images_ids carries one id.
                if (strPics.size() > 0||!TextUtils.isEmpty(etAddDescription.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(tvType.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                            // Keywords are collected in slot order from the visible slots only;
                            // text left in hidden slots is ignored.
                            List<String> keywords = new ArrayList<>();
                            if (llBtnKey1.getVisibility() == View.VISIBLE) {
                                keywords.add(tvKey1.getText().toString().trim());
                            }
                            if (llBtnKey2.getVisibility() == View.VISIBLE) {
                                keywords.add(tvKey2.getText().toString().trim());
                            }
                            if (llBtnKey3.getVisibility() == View.VISIBLE) {
                                keywords.add(tvKey3.getText().toString().trim());
                            }
                            if (keywords.size() > 0) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("category_type_id", category_type_id);//父类ID
                                // sign 1 is sent as type 0; every other sign is sent as 1.
                                params.put("type", sign == 1 ? 0 : 1);
                                params.put("category_id", category_id);//分类id
                                params.put("title", etTitle.getText().toString().trim());//标题
                                params.put("keywords", StringUtil.convertListToString(keywords));//关键词
                                params.put("content", etAddDescription.getText().toString().trim());//内容
                                params.put("images_ids", StringUtil.convertListToStringInt(strPics));
                                params.put("permission_type", signOpen == 1 ? 0 : 1);//权限
                                mPresenter.onAddData(params, TimeUtils.getTime10());
                            } else {
                                RxToast.error("请输入关键词");
                            }
                        } else {
                            RxToast.error("请填写标题");
                        }
                    } else {
                        RxToast.error("请选择类型");
                    }
                } else {
                    RxToast.error("请填写内容或添加图片");
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_release_add;
    }

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_add_description)
    EditText etAddDescription;
    @BindView(R.id.recyclerviewpic)
    RecyclerView recyclerviewpic;

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_key_1)
    RoundTextView tvKey1;
    @BindView(R.id.ll_btn_key1)
    RelativeLayout llBtnKey1;
    @BindView(R.id.tv_key_2)
    RoundTextView tvKey2;
    @BindView(R.id.ll_btn_key2)
    RelativeLayout llBtnKey2;
    @BindView(R.id.tv_key_3)
    RoundTextView tvKey3;
    @BindView(R.id.ll_btn_key3)
    RelativeLayout llBtnKey3;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    /**
     * Starts as public; tvOpen's text is changed together with this value.
     */
    int signOpen = 1;//1 公开 2 私密

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(IReleaseAddActivity.this);
        bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so absent extras give sign, type and id the
        // value 0.
        sign = bundle.getInt("sign");
        type = bundle.getInt("type");
        id = bundle.getInt("category_type_id");
        if (sign == 1) {
            setTitleBar("写动态");
            // setFilters replaces any input filters set in the layout, leaving only this length
            // limit.
            etAddDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            etAddDescription.setHint("写些什么和大家分享(500个字以内)");
        } else {
            setTitleBarRight("写动态", "电脑上传");
            etAddDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
            etAddDescription.setHint("写些什么和大家分享(5000个字以内)");
        }

        // Theme passed to the gallery picker in onAddPicClick.
        themeId = R.style.picture_default_style;
        recyclerviewpic.setLayoutManager(new GridLayoutManager(getMe(), 4));
        adapter = new GridImageAdapter(getMe(), onAddPicClickListener);
        // The adapter gets this list instance; onActivityResult replaces selectList with a new
        // list and hands it over again, otherwise the grid would keep showing the old one.
        adapter.setList(selectList);
        recyclerviewpic.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so an empty list is skipped before get is called.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Videos and audio open in the library's external players. Anything else opens
                    // the image preview over the whole selectList, starting at the tapped
                    // position.
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(IReleaseAddActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(IReleaseAddActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            PictureSelector.create(IReleaseAddActivity.this).themeStyle(R.style.picture_default_style).setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT).isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        // The category list is requested at startup, so typeBeans is usually ready before the type
        // row is first tapped.
        mPresenter.onNavTypeData(TimeUtils.getTime10());
        // The subscription is kept in rxBusSubscription. Events are delivered through
        // SchedulerTransformer before they touch the image lists.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class).compose(new SchedulerTransformer<RxBusBean>()).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBusBean) {
                // Only events whose id and sign are both 204 count as image removals; the removed
                // position in the payload is only logged.
                if (rxBusBean.getId() == 204 && rxBusBean.getSign() == 204) {
                    int removedPosition = (int) rxBusBean.getObjBean();
                    LoggerUtils.e("删除了图片收到之前集合：" + strPics.size() + "str：" + strPics.toString());
                    LoggerUtils.e("删除了图片收到：" + removedPosition);
                    // The removed image is already gone from selectList, so its path and uploaded
                    // id are dropped by matching paths rather than by position.
                    GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
                    LoggerUtils.e("删除了图片收到之后集合：" + strPics.size() + "str：" + strPics.toString());
                }
            }
        });
    }


    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap passed to the picker; because selectionMedia(selectList) preselects earlier picks, the
     * cap applies to the whole selection, not to each pick.
     */
    private int maxSelectNum = 9;
    private int themeId;

    //选择图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(IReleaseAddActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .theme(themeId)
                    .isWeChatStyle(false)
                    .isWithVideoImage(true)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isOriginalImageControl(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isSingleDirectReturn(false)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .compressQuality(80)
                    .synOrAsy(true)
                    .isGif(false)
                    .openClickSound(true)
                    .selectionMedia(selectList)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * Compressed paths that have been queued and are still selected; a new pick skips any path
     * already in this list.
     */
    List<String> temListPicUrl = new ArrayList<>();
    /**
     * Server ids of uploaded images in the order their uploads finished, sent as images_ids.
     */
    List<Integer> strPics = new ArrayList<>();
    /**
     * Maps each uploaded path to its server id, so a path dropped from the selection can have its
     * id removed from strPics.
     */
    HashMap<String, Integer> picIds = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and leaves all image state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns the whole current selection, including earlier picks, not
                    // just the new images.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // On the first pick nothing has been uploaded yet, so every compressed path is
                    // queued and sent one after another by upAdFile. On later picks, paths already
                    // in temListPicUrl are skipped and only new ones are queued. Paths no longer
                    // selected are dropped first, together with their ids.
                    GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
                    // Read before new paths are added. If an upload is already in flight, that
                    // chain will reach the new entries by itself, and starting a second chain
                    // would send the current head twice. For example, with A in flight and B
                    // added, idle is false; A's response removes A and calls upAdFile, which sends
                    // B.
                    boolean idle = list.isEmpty();
                    if (temListPicUrl.size() > 0) {
                        for (LocalMedia media : selectList) {
                            Log.i("压缩:", media.getCompressPath());
                            if (temListPicUrl.contains(media.getCompressPath())) {
                                continue;
                            }
                            temListPicUrl.add(media.getCompressPath());
                            list.add(media.getCompressPath());
                        }
                        if (idle) {
                            upAdFile();
                        }
                    } else {
                        for (LocalMedia media : selectList) {
                            temListPicUrl.add(media.getCompressPath());
                            list.add(media.getCompressPath());
                        }

                        if (idle) {
                            upAdFile();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Upload queue of compressed paths; the head is the file currently being sent.
     */
    List<String> list = new ArrayList<>();

    // Uploads the queued files one at a time, taking the next after each response
    private void upAdFile() {
        // An empty queue ends the chain.
        if (list.size() > 0) {
            PostRequest<UpImgBean> request = OkGo.<UpImgBean>post(Api.API_UPLOAD_IMG);
            request.headers("Authorization", LoginHelper.getUserToken());
            // The path is captured so the response is credited to the file that was actually sent,
            // even if the queue changes meanwhile.
            final String path = list.get(0);
            request.params("file", new File(path));
            request.execute(new CacheCallBack<UpImgBean>() {
                @Override
                public void onSuccess(Response<UpImgBean> response) {
                    super.onSuccess(response);
                    UpImgBean bean = response.body();
                    if (bean.getCode() == Constants.HTTP_SUCCESS) {
                        // An id is recorded only while its path is still selected and has no id
                        // yet. An image removed during its upload therefore gets no id, and a path
                        // is never counted twice.
                        if (temListPicUrl.contains(path) && !picIds.containsKey(path)) {
                            picIds.put(path, bean.getData().getId());
                            strPics.add(bean.getData().getId());
                        }
                        // The head is removed only after its response arrives, so the recursive
                        // call sends the next file.
                        list.remove(0);
                        upAdFile();
                    } else if (bean.getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        // Here the queue is not advanced and no further upload is started; the
                        // head stays queued.
                        onReLoggedIn(response.body().getMessage());
                    } else {
                        // Other failures skip the file without recording an id and carry on with
                        // the rest of the queue.
                        RxToast.error(bean.getMessage());
                        list.remove(0);
                        upAdFile();
                    }
                }
            });
        }
    }

    //电脑上传
    @Override
    public void rightClick() {
        super.rightClick();
        // Opens the computer-upload screen, passing on the category_type_id extra this screen
        // received.
        Bundle bundle = new Bundle();
        bundle.putInt("category_type_id", id);
        $startActivity(IComputerUploadActivity.class, bundle);
    }

    private CommonPopupWindow popupWindowList;
    List<NavTypeBean.DataBean.CategoryBean> typeBeans;

    private void showCustomerList() {
        // A second tap while the popup is open does nothing, so popups do not stack.
        if (popupWindowList != null && popupWindowList.isShowing()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.pw_feedback_type, null);
        // The layout is measured first so its height can be passed to the builder.
        CommonUtil.measureWidthAndHeight(view);
        // The builder inflates pw_feedback_type itself and passes it to getChildView, because this
        // activity is the view listener.
        popupWindowList = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_feedback_type)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Shown at the bottom of the content root, full width, with the background dimmed to half.
        popupWindowList.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pw_feedback_type) {
            RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMe());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvList.setLayoutManager(linearLayoutManager);
            rvList.setNestedScrollingEnabled(false);
            ListTextAdapter mAdapter = new ListTextAdapter(R.layout.pw_feedback_type_list_item, typeBeans);
            rvList.setAdapter(mAdapter);
            view.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowList.dismiss();
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a category sets both the visible name and category_id, which submit
                    // relies on together.
                    NavTypeBean.DataBean.CategoryBean bean = mAdapter.getItem(position);
                    tvType.setText(bean.getName());
                    category_id = bean.getId();
                    popupWindowList.dismiss();
                }
            });
        }
    }

    /**
     * 类型
     */
    class ListTextAdapter extends BaseQuickAdapter<NavTypeBean.DataBean.CategoryBean, BaseViewHolder> {

        /**
         * Takes the category list as given, which may be null.
         */
        public ListTextAdapter(int layoutResId, @Nullable List<NavTypeBean.DataBean.CategoryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NavTypeBean.DataBean.CategoryBean item) {
            // Each row shows only the category name.
            helper.setText(R.id.tv_name, item.getName());
        }
    }

    @Override
    public void onReLoggedIn(String message) {
        // Shows the server's message, then sends the user back to the login screen.
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String error) {
        RxToast.error(error);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        // Appends the id without adding a path to picIds.
        strPics.add(bean.getData().getId());
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {
        // Every entry is checked and the last one whose id equals type wins. With no match,
        // typeBeans stays null and category_type_id stays 0. For example, with type 3 and entries
        // with ids 1 and 3, the entry with id 3 supplies both values.
        for (int j = 0; j < bean.getData().size(); j++) {
            if (type == bean.getData().get(j).getId()) {
                typeBeans = bean.getData().get(j).getCategory();
                category_type_id = bean.getData().get(j).getId();
            }
        }
    }

    @Override
    public void onAddSuccess(ReleaseAddBean bean) {
        // After publishing, the keyboard is hidden and the screen is closed without returning a
        // result.
        RxToast.success("发布成功");
        hideKeyboard(etTitle);
        finish();
    }
}

/*
 * Runs the feedback screen. The user picks a feedback type, writes a description under a live
 * remaining-character counter, attaches pictures and submits. Picked pictures are uploaded one at
 * a time through the presenter as soon as the picker returns. Each server id is kept against its
 * compressed path, so removing a picture also removes its id. The presenter answers through the
 * IFeedbackView methods, which move the upload queue along, store the type list for the popup, or
 * close the screen after a successful submit.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.adapter.GridImageAdapter;
import com.tf.chatforum.ui.main.bean.FeedbackBean;
import com.tf.chatforum.ui.main.bean.FeedbackListTypeBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class IFeedbackActivity extends IBaseActivity<IFeedbackView, IFeedbackPresenter> implements IFeedbackView, CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.recyclerviewpic)
    RecyclerView recyclerviewpic;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;

     /**
      * Limit for the description. The watcher trims input back to it, and configCount shows
      * MAX_COUNT minus the current length.
      */
     int MAX_COUNT = 200;
     /**
      * Chooses the counting rule: true counts every char as one, false uses calculateLength, where
      * ASCII chars count as half.
      */
     boolean ignoreCnOrEn = true;

    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The same cap is handed to both the grid adapter and the picker.
     */
    private int maxSelectNum = 6;
    private int themeId;
    /**
     * Null until the type request succeeds; the type button opens the popup only once it is set.
     */
    FeedbackListTypeBean typeBean;
    /**
     * Compressed paths of selected pictures that have already been queued for upload; pictures
     * picked again are checked against it so they are not queued twice.
     */
    List<String> temListPicUrl = new ArrayList<>();
    /**
     * Server ids of uploaded images. picIds keeps each one under its compressed path, so a removed
     * image drops its own id.
     */
    List<String> strPics = new ArrayList<>();
    HashMap<String, String> picIds = new HashMap<>();
    /**
     * Paths waiting for upload, sent one at a time; the head is the one in flight.
     */
    List<String> list = new ArrayList<>();
    /**
     * Server id of the chosen type. It stays 0 until a popup row is tapped, and submit checks the
     * type label, not this value.
     */
    private int typeID = 0;

    @Override
    protected IFeedbackPresenter createPresenter() {
        return new IFeedbackPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar("意见反馈");
        themeId = R.style.picture_default_style;
        // Picture grid with four columns.
        recyclerviewpic.setLayoutManager(new GridLayoutManager(getMe(), 4));
        adapter = new GridImageAdapter(getMe(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerviewpic.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get below. The kind of preview follows the item's MIME type: video
                // and audio open external players, and anything else opens the image pager at the
                // tapped position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(IFeedbackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(IFeedbackActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            // 预览图片
                            PictureSelector.create(IFeedbackActivity.this)
                                    .themeStyle(R.style.picture_default_style) // xml设置主题
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .isNotPreviewDownload(true)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        // Loads the type list up front so the first tap on the type button can open the popup
        // directly.
        mPresenter.onFeedbackTypeData(TimeUtils.getTime10());
        rxBusSubscription = RxBus.getDefault()
                .toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        // An event whose id and sign are both 204 carries the removed picture's
                        // position as an int. The picture is already gone from selectList, so its
                        // path and id are dropped by matching paths.
                        if (rxBusBean.getId() == 204 && rxBusBean.getSign() == 204) {
                            int aPos = (int) rxBusBean.getObjBean();
                            LoggerUtils.e("删除了图片收到之前集合：" + strPics.size() + "str：" + strPics.toString());
                            LoggerUtils.e("删除了图片收到：" + aPos);
                            GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
                            LoggerUtils.e("删除了图片收到之后集合：" + strPics.size() + "str：" + strPics.toString());
                        }
                    }
                });
        etDescribe.addTextChangedListener(mTextWatcher);
        tvCountNum.requestFocus();
        // Shows the starting count, for example 200/200 for an empty field.
        configCount();
        etDescribe.setSelection(etDescribe.length());
    }


    /**
     * Counts every char as one, so the result equals c.length(); used when ignoreCnOrEn is true.
     */
    private int calculateLengthIgnoreCnOrEn(CharSequence c) {
        int len = 0;
        for (int i = 0; i < c.length(); i++) {
            len++;
        }
        return len;
    }


    // EditText监听器
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
            editStart = etDescribe.getSelectionStart();
            editEnd = etDescribe.getSelectionEnd();
            // Detached while s is edited, so the deletions below do not re-enter this method; it
            // is attached again further down.
            etDescribe.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英混合，单个字符而言，calculateLength函数都会返回1
            if (ignoreCnOrEn) {
                // Deletes the char just before the cursor until the text fits. Example: 198 chars
                // plus a 5-char paste at the end gives 203 with the cursor at 203; deletions at
                // 202, 201 and 200 leave 200 chars and the cursor at 200.
                while (calculateLengthIgnoreCnOrEn(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            } else {
                while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // Puts the cursor where the last deletion happened, or back at the selection start if
            // nothing was cut.
            etDescribe.setSelection(editStart);
            etDescribe.addTextChangedListener(mTextWatcher);
            // Refreshes the counter after every change, trimmed or not.
            configCount();
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }


        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };


        private void configCount() {
        String nameTemp;
        if (ignoreCnOrEn) {
            int len = calculateLengthIgnoreCnOrEn(etDescribe.getText().toString());
            // Remaining count over the limit; for example 150 chars typed shows 50/200.
            nameTemp = String.valueOf(MAX_COUNT - len) + "/" + MAX_COUNT;
            tvCountNum.setText(nameTemp);
        } else {
            long len = calculateLength(etDescribe.getText().toString());
            nameTemp = String.valueOf(MAX_COUNT - len) + "/" + MAX_COUNT;
            tvCountNum.setText(nameTemp);
        }
    }

    /**
     * Weighted length: chars with codes 1 to 126 add 0.5, all others add 1, and the sum is
     * rounded. Example: "ab中" gives 0.5+0.5+1 = 2, and "abc" gives 1.5, which Math.round turns
     * into 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }


    /**
     * 图片回调方法
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Opens the gallery with the current selectList preselected and compression on. The
            // result comes back in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(IFeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(themeId)
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isWithVideoImage(true)// 是否同时显示视频和图片
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isOriginalImageControl(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isSingleDirectReturn(false)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)
                    .compress(true)
                    .compressQuality(80)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)
                    .isGif(false)
                    .openClickSound(true)
                    .selectionMedia(selectList)
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns the full selection, which replaces selectList. Paths no longer selected
        // are dropped with their ids. Only paths not yet in temListPicUrl are queued for upload, so
        // images picked again are not sent twice.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
            GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
            // Captured before queueing. An upload already in flight moves the queue along from its
            // own callback, so a new chain is started only when nothing was pending.
            boolean idle = list.isEmpty();
            // Example: A and B are already queued and the picker returns A, B, C; only C is added
            // to temListPicUrl and list.
            if (temListPicUrl.size() > 0) {
                // 筛选集合中重复的元素，并添加到集合中
                for (LocalMedia entity : selectList) {
                    Log.i("压缩:", entity.getCompressPath());
                    if (temListPicUrl.contains(entity.getCompressPath())) {
                        continue;
                    } else {
                        temListPicUrl.add(entity.getCompressPath());
                        list.add(entity.getCompressPath());
                    }
                }
            } else {
                // Nothing has been queued yet, so every selected path is queued.
                for (LocalMedia aSelectList : selectList) {
                    temListPicUrl.add(aSelectList.getCompressPath());
                    list.add(aSelectList.getCompressPath());
                }
            }
            //上传图片
            if (idle && !list.isEmpty()) {
                // Only the head is sent; onUpImgSuccess and onError send the ones after it.
                mPresenter.onUpImgData(list.get(0));
            }
        }
    }


    /**
     * @param v 点击间隔事件防止重复点击
     */
    @OnClick({R.id.ll_btn_type, R.id.sbtn_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_type://选择反馈类型
                //下拉的集合
                if (typeBean != null) {
                    showCustomerList();
                } else {
                    // The types are not loaded yet, so the request is retried.
                    // onFeedbackTypeSuccess only stores the result, so the popup opens on the next
                    // tap.
                    mPresenter.onFeedbackTypeData(TimeUtils.getTime10());
                }
                break;
            case R.id.sbtn_next://下一步
                //反馈类型
                if (!TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    //反馈内容
                    if (!TextUtils.isEmpty(etDescribe.getText().toString().trim())) {
                        // onFeedbackAddData reads all four keys put here and calls toString on
                        // each, so none may be left out.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", typeID);
                        map.put("content", etDescribe.getText().toString().trim());
                        map.put("contact", etPhone.getText().toString().trim());
                        // With no pictures selected, image_ids is empty. Otherwise it holds
                        // strPics, which has only the ids of uploads finished by the time of the
                        // click.
                        if (selectList.size() == 0) {
                            map.put("image_ids", "");
                        } else {
                            map.put("image_ids", StringUtil.convertListToString(strPics));
                        }
                        mPresenter.onFeedbackAddData(map, TimeUtils.getTime10());
                    } else {
                        RxToast.error("请输入反馈内容");
                    }
                } else {
                    RxToast.error("请选择反馈类型");
                }
                break;
        }
    }


    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // Shows the server message, then hands off to the login flow through LoginHelper.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    /**
     * The presenter sends non-success codes from the type, upload and submit requests alike here,
     * and the message is shown as a toast.
     */
    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        // A failed upload drops that file and goes on with the next one.
        if (!list.isEmpty()) {
            list.remove(0);
            if (!list.isEmpty()) {
                mPresenter.onUpImgData(list.get(0));
            }
        }
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    /**
     * The id belongs to the head of the queue, unless that picture was removed meanwhile. The next
     * queued file is sent after it.
     */
    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        // Taken off first, so the queue moves on even when the id is not kept.
        String path = list.remove(0);
        //单独上传图片返回的图片集合
        if (temListPicUrl.contains(path) && !picIds.containsKey(path)) {
            picIds.put(path, String.valueOf(bean.getData().getId()));
            strPics.add(String.valueOf(bean.getData().getId()));
        }
        if (!list.isEmpty()) {
            mPresenter.onUpImgData(list.get(0));
        }
    }


    @Override
    public void onFeedbackAddSuccess(FeedbackBean bean) {
        RxToast.success("提交成功");
        // Closes the screen once the server accepts the submission.
        finish();
    }


    @Override
    public void onFeedbackTypeSuccess(FeedbackListTypeBean bean) {
        // Only stored here; the popup opens on the next tap of the type button.
        this.typeBean = bean;
    }


    /**
     * 显示反馈类型列表
     */
    private void showCustomerList() {
        // Ignores taps while the popup is showing, so only one is open at a time.
        if (popupWindowList != null && popupWindowList.isShowing()) {
            return;
        }
        // Inflated only to be measured, so the popup gets the layout's natural height at full
        // width; the builder inflates the layout again for display.
        View contentView = LayoutInflater.from(IFeedbackActivity.this).inflate(R.layout.pw_feedback_type, null);
        CommonUtil.measureWidthAndHeight(contentView);
        // This activity is passed as the builder's ViewInterface, and getChildView below sets up
        // the popup's views for this layout.
        popupWindowList = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_feedback_type)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the bottom of the activity's content view.
        popupWindowList.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private CommonPopupWindow popupWindowList;

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pw_feedback_type:
                RecyclerView recyclerView = view.findViewById(R.id.rv_list);
                LinearLayoutManager manager = new LinearLayoutManager(getMe());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                manager.setSmoothScrollbarEnabled(true);
                manager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(manager);
                recyclerView.setNestedScrollingEnabled(false);

                // typeBean is non-null here, because showCustomerList runs only after the null
                // check in onViewClicked.
                final ListTextAdapter mAdapter = new ListTextAdapter(R.layout.pw_feedback_type_list_item, typeBean.getData());
                recyclerView.setAdapter(mAdapter);
                view.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowList.dismiss();
                    }
                });
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        FeedbackListTypeBean.DataBean bean = mAdapter.getItem(position);
                        // Filling tvType is what lets submit pass its type check, and typeID
                        // carries the id sent as type.
                        tvType.setText(bean.getName());
                        typeID = bean.getId();
                        popupWindowList.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Row adapter for the type popup; each row shows one type's name.
     */
    class ListTextAdapter extends BaseQuickAdapter<FeedbackListTypeBean.DataBean, BaseViewHolder> {
        public ListTextAdapter(int layoutResId, List<FeedbackListTypeBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FeedbackListTypeBean.DataBean bean) {
            holder.setText(R.id.tv_name, bean.getName());
        }
    }

}

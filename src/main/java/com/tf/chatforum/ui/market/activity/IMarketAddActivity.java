/*
 * Lets the user compose and publish a market post: pick up to nine images, choose a type, toggle
 * three categories, add up to three keywords, then confirm in a dialog. Picked images come back
 * compressed from PictureSelector, their compressed paths are queued in list, and upAdFile uploads
 * them one at a time, storing each returned id in strPics and in picIds keyed by path. The
 * presenter fills the three category toggles through onNavTypeSuccess and sends the finished post,
 * after which onAddDataSuccess closes the screen. Submission reads only ids already uploaded, so
 * images still queued when the dialog is confirmed are not sent.
 */
package com.tf.chatforum.ui.market.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.roundview.RoundTextView;
import com.kongzue.dialog.v2.SelectDialog;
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
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.explore.adapter.GridImageAdapter;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.market.bean.MarketAddBean;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements IMarketAddView so the presenter reports results back through the success and error
 * callbacks below.
 */
public class IMarketAddActivity extends IBaseActivity<IMarketAddView, IMarketAddPresenter> implements IMarketAddView {

    private GridImageAdapter adapter;
    private int themeId;
    /**
     * Caps the whole selection, not each pick, because the current selectList is passed back into
     * the gallery as preselected media.
     */
    private int maxSelectNum = 9;
    /**
     * Reassigned on each gallery result, so the adapter must be handed the new list every time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every compressed path ever queued for upload; it stops re-queuing on later picks and tells
     * the upload callback whether a path is still selected.
     */
    List<String> temListPicUrl = new ArrayList<>();//无重复
    /**
     * Image ids returned by the server. picIds keeps each one under its compressed path, so a
     * removed image drops its own id whatever order the uploads came back in.
     */
    List<Integer> strPics = new ArrayList<>();
    HashMap<String, Integer> picIds = new HashMap<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_market_add;
    }

    @Override
    protected IMarketAddPresenter createPresenter() {
        return new IMarketAddPresenter();
    }

    /**
     * Also reached from upAdFile when the upload server answers HTTP_AGAIN_LOGIN.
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

    /**
     * Appends the id without a picIds entry, so dropRemoved cannot tie this id to any path.
     */
    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        strPics.add(bean.getData().getId());
    }

    /**
     * Expects at least three entries and maps them in order onto the three toggles; typeBean is
     * kept so submit can read the matching ids at the same indexes.
     */
    @Override
    public void onNavTypeSuccess(NavTypeBean beans) {
        this.typeBean = beans;
        tvBtnQ1.setText(beans.getData().get(0).getName());
        tvBtnQ2.setText(beans.getData().get(1).getName());
        tvBtnQ3.setText(beans.getData().get(2).getName());
    }

    /**
     * Closing the screen here is the only exit after a successful publish.
     */
    @Override
    public void onAddDataSuccess(MarketAddBean bean) {
        RxToast.success("发布成功");
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar("市集发布");
        themeId = R.style.picture_default_style;
        // Four-column grid; the adapter starts on the empty selectList and is handed a new list in
        // onActivityResult.
        GridLayoutManager manager = new GridLayoutManager(getMe(), 4);
        recyclerviewpic.setLayoutManager(manager);
        adapter = new GridImageAdapter(getMe(), onAddPicClickListener);
        adapter.setList(selectList);
        recyclerviewpic.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens at the tapped position inside selectList, with the player or
                // viewer chosen from the item's MIME type.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(IMarketAddActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(IMarketAddActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            // 预览图片
                            PictureSelector.create(IMarketAddActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .isNotPreviewDownload(true)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        // Requests the category names; the answer arrives in onNavTypeSuccess.
        mPresenter.onNavTypeData(TimeUtils.getTime10());
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean result) {
                        // The removed image is already gone from selectList, so its path and
                        // uploaded id are dropped by matching paths rather than by position.
                        if (result.getId() == 204 && result.getSign() == 204) {
                            GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
                        }
                    }
                });
        // Keeps the price to at most two decimal places and prefixes a leading dot with 0.
        etPrice.addTextChangedListener(new TextWatcher() {
            boolean deleteLastChar;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Flags text with three or more digits after the last dot; for "12.345", 6
                    // minus 2 is 4, so the flag is set, while "12.34" gives 3 and clears it.
                    deleteLastChar = s.length() - s.toString().lastIndexOf(".") >= 4;
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // setText re-enters the watcher, which recomputes the flag on the shorter text, so
                // a pasted "1.23456" is trimmed one character per pass through "1.2345" and
                // "1.234" down to "1.23".
                if (deleteLastChar) {
                    etPrice.setText(s.toString().substring(0, s.toString().length() - 1));
                    etPrice.setSelection(etPrice.getText().length());
                }
                // ".5" becomes "0.5"; the re-entrant call then sees no leading dot and stops.
                if (s.toString().startsWith(".")) {
                    etPrice.setText("0" + s);
                    etPrice.setSelection(etPrice.getText().length());
                }
            }
        });
    }

    /**
     * Tapped from the adapter's add tile; compression is on, so each returned item has the
     * compressed path used as the upload key.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery. The result is handled in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(IMarketAddActivity.this)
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
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the selection and the upload queue
        // untouched.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return;
        // The result holds the full selection, earlier picks included, because selectList was
        // passed in as preselected media.
        selectList = PictureSelector.obtainMultipleResult(data);
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
        // Paths no longer selected are dropped with their ids. On later picks, only compressed
        // paths not seen before are queued for upAdFile.
        GridImageAdapter.dropRemoved(selectList, temListPicUrl, picIds, strPics);
        // Sampled before anything is added: if an upload chain is already running it will reach
        // the new entries itself, since upAdFile always reads list.get(0).
        boolean idle = list.isEmpty();
        // Later picks: only compressed paths never queued before are added, so an image kept from
        // an earlier pick is not uploaded twice.
        if (temListPicUrl.size() > 0) {
            for (LocalMedia li : selectList) {
                Log.i("压缩:", li.getCompressPath());
                if (!temListPicUrl.contains(li.getCompressPath())) {
                    temListPicUrl.add(li.getCompressPath());
                    list.add(li.getCompressPath());
                }
            }
            if (idle) {
                upAdFile();
            }
        } else {
            // First pick: every compressed path is queued without any duplicate check.
            for (int a = 0; a < selectList.size(); a++) {
                temListPicUrl.add(selectList.get(a).getCompressPath());
                list.add(selectList.get(a).getCompressPath());
            }
            if (idle) {
                upAdFile();
            }
        }
    }

    /**
     * Pending upload queue of compressed paths; the head is the file currently being sent.
     */
    List<String> list = new ArrayList<>();

    /**
     * Uploads the head of list and, from the callback, removes it and calls itself again, so files
     * go one at a time in queue order until list is empty.
     */
    private void upAdFile() {
        if (list.size() > 0) {
            PostRequest request = OkGo.post(Api.API_UPLOAD_IMG);
            request.headers("Authorization", LoginHelper.getUserToken());
            // Captured so the callback records the id against the file it actually sent.
            final String path = list.get(0);
            request.params("file", new File(path));
            request.execute(new CacheCallBack<UpImgBean>() {
                @Override
                public void onSuccess(Response<UpImgBean> response) {
                    super.onSuccess(response);
                    UpImgBean bean = response.body();
                    if (bean.getCode() == Constants.HTTP_SUCCESS) {
                        // The path may have been deselected while it was uploading, and the picIds
                        // check keeps a path from getting two ids.
                        if (temListPicUrl.contains(path) && !picIds.containsKey(path)) {
                            picIds.put(path, bean.getData().getId());
                            strPics.add(bean.getData().getId());
                        }
                        // Removing the head before recursing is what moves the chain forward;
                        // without it the same file would be sent again.
                        list.remove(0);
                        upAdFile();
                    } else if (bean.getCode() == Constants.HTTP_AGAIN_LOGIN) {
                        onReLoggedIn(response.body().getMessage());
                    } else {
                        // A failed file is dropped with a toast and the chain moves on, so that
                        // image gets no id.
                        RxToast.error(bean.getMessage());
                        list.remove(0);
                        upAdFile();
                    }
                }
            });
        }
    }

    @BindView(R.id.recyclerviewpic)
    RecyclerView recyclerviewpic;

    NavTypeBean typeBean;

    /**
     * Handles the category toggles, the type picker, keyword slots and the publish button.
     */
    @OnClick({R.id.tv_btn_q1, R.id.tv_btn_q2, R.id.tv_btn_q3, R.id.sbtn_next, R.id.ll_btn_key1, R.id.ll_btn_key2, R.id.ll_btn_key3, R.id.tv_btn_add_key, R.id.ll_btn_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_q1:
                // 0 means selected and 1 means deselected; each tap flips the value and swaps the
                // background to the category colour or to main_shadow.
                if (categoryTypeIdQ1 == 1) {
                    tvBtnQ1.setBackgroundResource(R.color.type_1);
                    categoryTypeIdQ1 = 0;
                } else {
                    tvBtnQ1.setBackgroundResource(R.color.main_shadow);
                    categoryTypeIdQ1 = 1;
                }
                break;
            case R.id.tv_btn_q2:
                if (categoryTypeIdQ2 == 1) {
                    tvBtnQ2.setBackgroundResource(R.color.type_2);
                    categoryTypeIdQ2 = 0;
                } else {
                    tvBtnQ2.setBackgroundResource(R.color.main_shadow);
                    categoryTypeIdQ2 = 1;
                }
                break;
            case R.id.tv_btn_q3:
                if (categoryTypeIdQ3 == 1) {
                    tvBtnQ3.setBackgroundResource(R.color.type_3);
                    categoryTypeIdQ3 = 0;
                } else {
                    tvBtnQ3.setBackgroundResource(R.color.main_shadow);
                    categoryTypeIdQ3 = 1;
                }
                break;
            case R.id.ll_btn_type:
                // The picker and its two options are built on first use; the size check keeps the
                // options from being added twice.
                if (optionsPickerViewWorkType == null || itemWorkOptionsType.size() <= 0) {
                    UserWorkTypeData();
                    UserWorkType();
                    optionsPickerViewWorkType.show();
                } else {
                    optionsPickerViewWorkType.show();
                }
                break;
            // Hiding a slot removes its keyword, since submit only reads visible slots, and frees
            // it for the next added keyword.
            case R.id.ll_btn_key1:
                llBtnKey1.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key2:
                llBtnKey2.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key3:
                llBtnKey3.setVisibility(View.GONE);
                break;
            case R.id.tv_btn_add_key:
                // Blank input is ignored; otherwise the text goes into the first hidden slot in
                // order 1, 2, 3, and with all three visible an error is shown.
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
            case R.id.sbtn_next:
                // Checks run in order: images uploaded or a description, then a type, then at
                // least one category, then at least one keyword, and the first failure shows its
                // own error.
                if (strPics.size() > 0 || !TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(tvType.getText().toString().trim())) {
                        List<String> categoryTypeIds = new ArrayList<>();
                        // While typeBean has not loaded no id is added, so submit fails with the
                        // category error.
                        if (typeBean != null && categoryTypeIdQ1 == 0) {
                            categoryTypeIds.add(String.valueOf(typeBean.getData().get(0).getId()));
                        }
                        if (typeBean != null && categoryTypeIdQ2 == 0) {
                            categoryTypeIds.add(String.valueOf(typeBean.getData().get(1).getId()));
                        }
                        if (typeBean != null && categoryTypeIdQ3 == 0) {
                            categoryTypeIds.add(String.valueOf(typeBean.getData().get(2).getId()));
                        }
                        if (categoryTypeIds.size() > 0) {
                            List<String> keys = new ArrayList<>();
                            if (llBtnKey1.getVisibility() == View.VISIBLE) {
                                keys.add(tvKey1.getText().toString().trim());
                            }
                            if (llBtnKey2.getVisibility() == View.VISIBLE) {
                                keys.add(tvKey2.getText().toString().trim());
                            }
                            if (llBtnKey3.getVisibility() == View.VISIBLE) {
                                keys.add(tvKey3.getText().toString().trim());
                            }
                            // The close time shown in the dialog is now plus 30 days, formatted as
                            // yyyy-MM-dd HH:mm:ss.
                            if (keys.size() > 0) {
                                LoggerUtils.e("选择好的：" + StringUtil.convertListToString(categoryTypeIds));
                                Date date = new Date();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                // 时间偏移，单位可为年月日时分秒
                                calendar.add(Calendar.DATE, 30);
                                SelectDialog.show(getMe(), "提示", "请在Q卡中的【市集】选出最佳应答，此文章将在" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()) + "自动关闭", "发布", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Params are built only when the user confirms, from the
                                        // field values at that moment.
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("category_type_ids", StringUtil.convertListToString(categoryTypeIds));
                                        // The picker only offers "我需求" or "我拥有", so this yields 1
                                        // or 2, matching the NumBean ids.
                                        params.put("type", tvType.getText().toString().trim().equals("我需求") ? 1 : 2);
                                        // Only ids already returned by the upload chain are sent,
                                        // in the order they arrived.
                                        params.put("images_ids", StringUtil.convertListToStringInt(strPics));
                                        params.put("title", etTitle.getText().toString().trim());
                                        params.put("keys", StringUtil.convertListToString(keys));
                                        params.put("content", etDescription.getText().toString().trim());
                                        // An empty price is sent as "0".
                                        params.put("expect_price", !TextUtils.isEmpty(etPrice.getText().toString().trim()) ? etPrice.getText().toString().trim() : "0");
                                        mPresenter.onAddData(params, TimeUtils.getTime10());
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else {
                                RxToast.error("请输入关键词");
                            }
                        } else {
                            RxToast.error("请选择领域");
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

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_btn_key1)
    RelativeLayout llBtnKey1;
    @BindView(R.id.tv_key_1)
    RoundTextView tvKey1;
    @BindView(R.id.ll_btn_key2)
    RelativeLayout llBtnKey2;
    @BindView(R.id.tv_key_2)
    RoundTextView tvKey2;
    @BindView(R.id.ll_btn_key3)
    RelativeLayout llBtnKey3;
    @BindView(R.id.tv_key_3)
    RoundTextView tvKey3;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_btn_q1)
    TextView tvBtnQ1;
    @BindView(R.id.tv_btn_q2)
    TextView tvBtnQ2;
    @BindView(R.id.tv_btn_q3)
    TextView tvBtnQ3;

    /**
     * Built lazily by UserWorkType on the first type tap.
     */
    OptionsPickerView optionsPickerViewWorkType;
    private ArrayList<NumBean> itemWorkOptionsType = new ArrayList<>();

    /**
     * Options 1 and 2 are the same values sent as type on submit.
     */
    private void UserWorkTypeData() {
        itemWorkOptionsType.add(new NumBean(1, "我需求"));
        itemWorkOptionsType.add(new NumBean(2, "我拥有"));
    }

    /**
     * Builds the picker over itemWorkOptionsType, so UserWorkTypeData must run first.
     */
    private void UserWorkType() {
        optionsPickerViewWorkType = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Shows the chosen option's text, which submit later compares against "我需求".
                tvType.setText(itemWorkOptionsType.get(options1).getPickerViewText());
            }
        }).setLayoutRes(R.layout.pw_store, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvSubmit = v.findViewById(R.id.tv_next);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom layout replaces the built-in buttons, so confirming must call
                        // returnData to fire onOptionsSelect before closing.
                        optionsPickerViewWorkType.returnData();
                        optionsPickerViewWorkType.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerViewWorkType.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();
        optionsPickerViewWorkType.setPicker(itemWorkOptionsType);
    }

    /**
     * Start at 0, so all three categories begin selected once typeBean has loaded.
     */
    int categoryTypeIdQ1 = 0;
    int categoryTypeIdQ2 = 0;
    int categoryTypeIdQ3 = 0;


}

/*
 * Shows one market post with its image grid and a paged comment list, and lets the user comment,
 * collect the post, pick a best answer, or delete the post when signM is positive. initView reads
 * bazaar_id and signM from the intent extras, then asks the presenter for the details and for page
 * 1 of the comments. The presenter answers through the view callbacks, which fill the views and
 * adapters. The status field, taken from the details response, gates commenting and best-answer
 * picking: only 1 allows them, and a confirmed best answer sets it to 2. Comments are typed in a
 * bottom popup whose text a TextWatcher trims to MAX_COUNT while a label shows the remaining
 * count.
 */
package com.tf.chatforum.ui.market.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.kongzue.dialog.v2.SelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.market.adapter.CommentListAdapter;
import com.tf.chatforum.ui.market.adapter.PisListAdapter;
import com.tf.chatforum.ui.market.bean.CollectBean;
import com.tf.chatforum.ui.market.bean.MarketCommentBean;
import com.tf.chatforum.ui.market.bean.MarketCommentListBean;
import com.tf.chatforum.ui.market.bean.MarketDetailsBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view and as CommonPopupWindow.ViewInterface, so the comment popup's
 * layout is handed back through getChildView for wiring.
 */
public class IMarketDetailsActivity extends IBaseActivity<IMarketDetailsView, IMarketDetailsPresenter> implements IMarketDetailsView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_type)
    ImageView img_type;
    @BindView(R.id.expect_price)
    TextView expectPrice;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_type_des_1)
    RoundTextView tvTypeDes1;
    @BindView(R.id.tv_type_des_2)
    RoundTextView tvTypeDes2;
    @BindView(R.id.tv_created_at_str)
    TextView tvCreatedAtStr;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_q1)
    RoundTextView tvQ1;
    @BindView(R.id.tv_q2)
    RoundTextView tvQ2;
    @BindView(R.id.tv_q3)
    RoundTextView tvQ3;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    /**
     * Adapter position of the comment being confirmed as best answer. It is set when the user
     * accepts the dialog and read by onMarketConfirmSuccess to refresh only that row; it stays -1
     * until then.
     */
    int siPosition = -1;

    /**
     * These two are bound only in getChildView when the comment popup is built, and the
     * TextWatcher and configCount both use them.
     */
    EditText etSummary;
    TextView tvCountNum;
    Bundle bundle;
    @BindView(R.id.rv_comments)
    RecyclerView rvcomments;
    /**
     * List given to the comment adapter; _onLoadMore only sends a request once it is non-null,
     * which setCommentData guarantees.
     */
    List<MarketCommentListBean.DataBeanX.DataBean> mListComment;
    CommentListAdapter mAdapterComment;
    @BindView(R.id.tv_keywords)
    TextView tvKeywords;
    @BindView(R.id.rv_pics)
    RecyclerView rvPics;
    @BindView(R.id.img_coll)
    ImageView imgColl;
    PisListAdapter mAdapterPic;
    List<String> mListPis;
    private CommonPopupWindow popupWindowComment;

    /**
     * bazaar_id identifies the post in every request; signM, a Bundle int that reads as 0 when
     * absent, enables delete when positive and is passed to the comment adapter and to the
     * deletion event.
     */
    private int bazaar_id;
    int signM;
    /**
     * Stays 0 until the details arrive, so comment and best-answer clicks are refused with the
     * closed-post toast until the post is loaded.
     */
    int status = 0;

    /**
     * Post images wrapped as LocalMedia for the full-screen preview; it is filled from the same
     * images_list as the grid, in the same order, so a grid position indexes the matching item.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comment length limit. With ignoreCnOrEn true every char counts as 1; with false,
     * calculateLength's weights apply.
     */
    int MAX_COUNT = 150;
    boolean ignoreCnOrEn = true;

    @Override
    protected IMarketDetailsPresenter createPresenter() {
        return new IMarketDetailsPresenter();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // Acts only when signM is positive, the same case in which initView puts the "删除" button
        // on the title bar.
        if (signM > 0) {
            SelectDialog.show(getMe(), "提示", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bazaar_id", bazaar_id);
                    mPresenter.onDeleteData(map, TimeUtils.getTime10());
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_market_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        SoftHideKeyBoardUtil.assistActivity(this);
        bundle = getIntent().getExtras();
        bazaar_id = bundle.getInt("bazaar_id");
        signM = bundle.getInt("signM");
        // A positive signM gives the title bar a right-hand delete action; otherwise only the
        // title is shown.
        if (signM > 0) {
            setTitleBarRight("集市详情", "删除");
        } else {
            setTitleBar("集市详情");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bazaar_id", bazaar_id);
        mPresenter.onMarketDetailsData(map, TimeUtils.getTime10());

        mListPis = new ArrayList<>();
        // Three-column grid; nested scrolling is off so the grid moves with the enclosing page
        // instead of scrolling by itself.
        rvPics.setLayoutManager(new GridLayoutManager(getMe(), 3));
        rvPics.setNestedScrollingEnabled(false);
        mAdapterPic = new PisListAdapter(R.layout.pics_list_pic_item, mListPis);
        rvPics.setAdapter(mAdapterPic);

        mAdapterPic.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the preview at the tapped index over selectList, in portrait, with
                // downloading disabled.
                PictureSelector.create(IMarketDetailsActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        // setCommentData must run before the first list request so the adapter exists when the
        // response comes back; pagehttp is set to 1 so that response replaces rather than appends.
        setCommentData();
        pagehttp = 1;
        getListCommentData();
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the details have loaded; the card screen is opened with
                // the author's fans_id and zeroed id and category_type_id.
                if (marketDetailsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 0);
                    bundle.putInt("category_type_id", 0);
                    bundle.putInt("fans_id", marketDetailsBean.getData().getFans_id());
                    $startActivity(IQcardActivity.class, bundle);
                }
            }
        });


    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes the list callback replace the
                // adapter data.
                pagehttp = 1;
                getListCommentData();
            }

            @Override
            public void _onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request; if it fails, onError lets
                // RefreshHelper.finishFailed decide the page value to keep.
                pagehttp++;
                if (mListComment != null) {
                    getListCommentData();
                }
            }
        });
    }

    /**
     * Sends bazaar_id, the current page and the page size; the result comes back in
     * onMarketCommentsListSuccess or onError.
     */
    private void getListCommentData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bazaar_id", bazaar_id);
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        mPresenter.onMarketCommentsListData(map, TimeUtils.getTime10());
    }

    private void setCommentData() {
        mListComment = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMe());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvcomments.setLayoutManager(linearLayoutManager);
        rvcomments.setNestedScrollingEnabled(false);
        // signM goes to the adapter along with the shared list, so rows can be drawn differently
        // for the post owner.
        mAdapterComment = new CommentListAdapter(R.layout.comment_list_item, mListComment, signM);
        rvcomments.setAdapter(mAdapterComment);
        mAdapterComment.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row's bean is read up front and captured as final so the dialog listener can
                // use its id later.
                final MarketCommentListBean.DataBeanX.DataBean bean = mAdapterComment.getItem(position);
                switch (view.getId()) {
                    case R.id.img_head:
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 0);
                        bundle.putInt("category_type_id", 0);
                        bundle.putInt("fans_id", bean.getFans_id());
                        $startActivity(IQcardActivity.class, bundle);
                        break;
                    case R.id.ll_btn_check:
                        // Best-answer picking is allowed only while status is 1; any other value
                        // shows the closed-post toast.
                        if (status == 1) {
                            SelectDialog.show(getMe(), "确认最佳应答", "确认选择该应答为最佳应答吗？", "是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is recorded when the user accepts, before the
                                    // request is sent, so the success callback knows which row to
                                    // refresh.
                                    siPosition = position;
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("bazaar_id", bazaar_id);
                                    map.put("answer_id", bean.getId());
                                    mPresenter.onMarketConfirmData(map, TimeUtils.getTime10());
                                }
                            }, "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else {
                            RxToast.error("该文章已关闭，无法进行应答");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // Stops the refresh or load-more indicator and takes back the page number RefreshHelper
        // returns, so a failed load-more does not leave the counter past the last good page.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    MarketDetailsBean marketDetailsBean;

    @Override
    public void onMarketDetailsSuccess(MarketDetailsBean response) {
        marketDetailsBean = response;
        // Saved for the comment and best-answer gates; avatar clicks also depend on
        // marketDetailsBean now being non-null.
        status = response.getData().getStatus();
        GlideUtil.ImageFilletLoad(getMe(), response.getData().getAvatar(), avatar);
        // Card types 1 and 2 have their own icons; any other value falls back to the type-3 icon.
        if (response.getData().getMain_card_type() == 1) {
            img_type.setImageResource(R.drawable.icon_type_1);
        } else if (response.getData().getMain_card_type() == 2) {
            img_type.setImageResource(R.drawable.icon_type_2);
        } else {
            img_type.setImageResource(R.drawable.icon_type_3);
        }
        // The price string "0.00" shows the negotiable text; any other value is prefixed, e.g.
        // "12.50" becomes "￥ 12.50".
        if (response.getData().getExpect_price().equals("0.00")) {
            expectPrice.setText("价格面议");
        } else {
            expectPrice.setText("￥ " + response.getData().getExpect_price());
        }
        tvUsername.setText(response.getData().getRealname());
        // Type "需求者" shows the first badge; any other type text shows the second badge, and one of
        // the two is always hidden.
        if (response.getData().getType_des().equals("需求者")) {
            tvTypeDes1.setVisibility(View.VISIBLE);
            tvTypeDes2.setVisibility(View.GONE);
            tvTypeDes1.setText(response.getData().getType_des());
        } else {
            tvTypeDes1.setVisibility(View.GONE);
            tvTypeDes2.setVisibility(View.VISIBLE);
            tvTypeDes2.setText(response.getData().getType_des());
        }
        tvCreatedAtStr.setText(response.getData().getCreated_at_str());
        tvTitle.setText(response.getData().getTitle());
        tvContent.setText(response.getData().getContent());
        // Category ids 1, 2 and 3 each reveal and label one of the three tags; other ids are
        // ignored, and tags not named keep their layout visibility.
        for (int i = 0; i < response.getData().getCategory_type_des().size(); i++) {
            if (response.getData().getCategory_type_des().get(i).getId() == 1) {
                tvQ1.setVisibility(View.VISIBLE);
                tvQ1.setText(response.getData().getCategory_type_des().get(i).getName());
            } else if (response.getData().getCategory_type_des().get(i).getId() == 2) {
                tvQ2.setVisibility(View.VISIBLE);
                tvQ2.setText(response.getData().getCategory_type_des().get(i).getName());
            } else if (response.getData().getCategory_type_des().get(i).getId() == 3) {
                tvQ3.setVisibility(View.VISIBLE);
                tvQ3.setText(response.getData().getCategory_type_des().get(i).getName());
            }
        }
        if (response.getData().getIs_collect() == 0) {
            Glide.with(getMe()).load(R.drawable.collection_false).into(imgColl);
        } else {
            Glide.with(getMe()).load(R.drawable.collection_true).into(imgColl);
        }
        // Commas become three spaces, e.g. "a,b" shows as "a   b".
        tvKeywords.setText(response.getData().getKeywords().replace(",", "   "));
        tvAnswerCount.setText(String.valueOf(response.getData().getAnswer_count()));
        mAdapterPic.replaceData(response.getData().getImages_list());
        // Each image path is appended to selectList for the preview; the grid itself is replaced
        // wholesale just above.
        for (String s : response.getData().getImages_list()
        ) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(s);
            selectList.add(localMedia);
        }
    }


    @Override
    public void onMarketCommentsSuccess(MarketCommentBean response) {
        // After a successful comment the keyboard and popup are closed and page 1 is reloaded so
        // the new comment appears.
        hideKeyboard(tvContent);
        popupWindowComment.dismiss();
        RxToast.success("评论成功");
        pagehttp = 1;
        getListCommentData();
    }

    @Override
    public void onMarketCommentsListSuccess(MarketCommentListBean response) {
        // The indicator is finished first so it stops whichever branch runs below.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // Page 1 replaces the list; null data or an empty page clears it.
        if (pagehttp == 1) {
            if (response.getData() != null && response.getData().getData().size() > 0) {
                mAdapterComment.replaceData(response.getData().getData());
            } else {
                mAdapterComment.replaceData(new ArrayList<MarketCommentListBean.DataBeanX.DataBean>());

            }
        } else {
            // Later pages are appended. With last_page 3, page 2 is appended and loading stays
            // open; page 3 is appended and the layout is marked as having no more data.
            if (response.getData() != null && response.getData().getPage().getLast_page() > pagehttp) {
                if (response.getData() != null && response.getData().getData().size() > 0) {
                    mAdapterComment.addData(response.getData().getData());
                }
            } else {
                // the last page still carries comments to show
                if (response.getData() != null && response.getData().getData().size() > 0) {
                    mAdapterComment.addData(response.getData().getData());
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public void onMarketCollectSuccess(CollectBean response) {
        // Data 0 shows the not-collected icon and anything else the collected one, the same
        // mapping as in the details callback.
        if (response.getData() == 0) {
            Glide.with(getMe()).load(R.drawable.collection_false).into(imgColl);
        } else {
            Glide.with(getMe()).load(R.drawable.collection_true).into(imgColl);
        }
    }

    @Override
    public void onDeleteSuccess(CollectBean response) {
        // Posts an RxBus event with codes 333 and 333 plus signM so subscribers can react to the
        // deletion, then closes this screen.
        RxBus.getDefault().post(new RxBusBean(333, 333, signM));
        finish();
    }

    @Override
    public void onMarketConfirmSuccess(MsgBean response) {
        // Refreshes only the chosen row with payload 1, then sets status to 2 so later comment and
        // best-answer clicks are refused.
        mAdapterComment.notifyItemChanged(siPosition, 1);
        status = 2;
        RxToast.success("选择应答成功");
    }

    @OnClick({R.id.ll_btn_comment, R.id.ll_btn_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_comment:
                // Commenting needs status 1 and an authenticated user (is_auth 1); unauthenticated
                // users are sent to the auth flow.
                if (status == 1) {
                    if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                        showTap();
                    } else {
                        OpenHelper.startAuthAliUser(getMe());
                    }
                } else {
                    RxToast.error("该文章已关闭，无法进行应答");
                }

                break;
            case R.id.ll_btn_collection:
                // Collecting checks authentication only; the post status does not matter here.
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bazaar_id", bazaar_id);
                    mPresenter.onMarketCollectData(map, TimeUtils.getTime10());
                } else {
                    OpenHelper.startAuthAliUser(getMe());
                }
                break;
        }
    }

    private void showTap() {
        // Does nothing while a comment popup is already showing, so repeated taps do not stack
        // popups.
        if (popupWindowComment != null && popupWindowComment.isShowing())
            return;
        // This copy is inflated only to measure its height; the popup builds its own view from the
        // same layout id and uses that height at full width.
        final View upView = LayoutInflater.from(this).inflate(R.layout.pw_comment, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindowComment = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_comment)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // Dismissing the popup also hides the soft keyboard through hintPopInput.
        popupWindowComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hintPopInput(getMe(), upView);
                popupWindowComment.dismiss();
            }
        });
        // Focusable so the EditText inside can take key input; the popup is anchored to the bottom
        // of the activity content.
        popupWindowComment.setFocusable(true);
        popupWindowComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindowComment.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏popwindow弹出软键盘
     */
    public void hintPopInput(Context context, View view) {
        //隐藏软键盘
        InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The manager is used only when non-null; the activity window is then set to keep the
        // keyboard hidden.
        if (inputMethod != null)
            inputMethod.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the comment popup layout is wired here.
        if (layoutResId == R.layout.pw_comment) {
            etSummary = (EditText) view.findViewById(R.id.et_summary);
            tvCountNum = (TextView) view.findViewById(R.id.tv_count_num);
            // The watcher is attached first, then configCount fills the label at once, e.g.
            // "150/150" for empty text.
            etSummary.addTextChangedListener(mTextWatcher);
            //获取焦点
            etSummary.requestFocus();
            configCount();
            etSummary.setSelection(etSummary.length());
            etSummary.setFocusable(true);
            etSummary.setFocusableInTouchMode(true);
            view.findViewById(R.id.sbtn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(etSummary);
                    // The trimmed text must be non-empty; whitespace-only input shows an error and
                    // sends nothing.
                    if (!TextUtils.isEmpty(etSummary.getText().toString().trim())) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("bazaar_id", bazaar_id);
                        map.put("content", etSummary.getText().toString().trim());
                        mPresenter.onMarketCommentsData(map, TimeUtils.getTime10());
                    } else {
                        RxToast.error("请输入您的看法");
                    }
                }
            });
        }
    }

    /**
     * Keeps the comment text within MAX_COUNT by deleting characters before the cursor after each
     * edit, then refreshes the count label.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before any deletion so trimming starts at the cursor.
            editStart = etSummary.getSelectionStart();
            editEnd = etSummary.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            etSummary.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，calculateLength函数都会将其长度视为1
            if (ignoreCnOrEn) {
                // Each pass deletes the char before the cursor. With 150 chars and 3 pasted at the
                // end (length 153, cursor 153), indices 152, 151 and 150 go, leaving 150.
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
            // The cursor is put back where trimming stopped.
            etSummary.setSelection(editStart);
            // 恢复监听器
            etSummary.addTextChangedListener(mTextWatcher);
            // The remaining-count label is refreshed after every edit, including ones that were
            // trimmed.
            configCount();
        }
    };

    /**
     * Counts every char as 1, so the result equals the text's length.
     */
    private int calculateLengthIgnoreCnOrEn(CharSequence c) {
        int len = 0;
        for (int i = 0; i < c.length(); i++) {
            len += 1;
        }
        return len;
    }


    private void configCount() {
        if (ignoreCnOrEn) {
            int count = calculateLengthIgnoreCnOrEn(etSummary.getText().toString());
            // The label shows remaining over limit; 20 chars gives "130/150".
            tvCountNum.setText(String.valueOf(MAX_COUNT - count) + "/" + MAX_COUNT);
        } else {
            long count = calculateLength(etSummary.getText().toString());
            tvCountNum.setText(String.valueOf(MAX_COUNT - count) + "/" + MAX_COUNT);
        }
    }

    /**
     * 统计字符的长度，中英文混合模式的返回值是 英文：中文=2：1
     */
    private long calculateLength(CharSequence c) {
        // Chars 1 to 126 add 0.5 and all others add 1, then Math.round rounds half up: "ab中" gives
        // 2, and "abc" gives 1.5, rounded to 2.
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


    @Override
    public void leftFinish() {
        super.leftFinish();
        // The keyboard is hidden before the screen closes.
        hideKeyboard(tvAnswerCount);
        finish();
    }
}

/*
 * Shows one post, identified by the dynamic_id and data_type intent extras, with its author
 * header, image banner, HTML or plain content, like and collect state, and a paged comment list.
 * initView asks the presenter for the details and for page 1 of comments. The presenter answers
 * through the IDetailsView callbacks, which fill the views and update shared fields. The page
 * counter pagehttp is shared by initView, the refresh listener and onCommentsListSuccess. isZan,
 * commentZanPosition, replyName and dynamic_comment_id are set before a request and read when its
 * result arrives. New comments and replies are typed in a bottom popup that getChildView wires up;
 * mTextWatcher caps the text at MAX_COUNT.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.SelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.adapter.CommentListToAdapter;
import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListBean;
import com.tf.chatforum.ui.explore.bean.CustCommentZanBean;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.explore.bean.ZanBean;
import com.tf.chatforum.ui.market.bean.CollectBean;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.utils.GlideEngine;
import com.tf.chatforum.utils.GlideImageLoader;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.utils.WebViewHtmlUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;
import com.tf.chatforum.view.X5WebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view of its presenter pair, so every network result comes back through the
 * overridden callbacks below. It also implements CommonPopupWindow.ViewInterface, so the comment
 * popup hands its inflated layout to getChildView.
 */
public class IDetailsActivity extends IBaseActivity<IDetailsView, IDetailsPresenter>
        implements IDetailsView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_pics)
    RelativeLayout llPics;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.layout_btn_return)
    LinearLayout layoutBtnReturn;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.ll_btn_delete)
    RelativeLayout ll_btn_delete;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.create_time_str)
    TextView createTimeStr;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.keywords)
    TextView keywords;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.like_count)
    TextView likeCount;
    @BindView(R.id.is_like)
    ImageView isLike;

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.img_coll)
    ImageView imgColl;
    /**
     * Used only when the post content contains "<p>"; otherwise the plain content TextView is
     * shown instead.
     */
    @BindView(R.id.webView)
    X5WebView webView;

    /**
     * A positive value turns on the delete buttons, and the same value is posted in the RxBus
     * event when a delete succeeds.
     */
    int signM = 0;
    Bundle bundle;
    int dynamic_id;
    int data_type;
    /**
     * Only a value of 1 selects the banner-style header when the screen opens; onDetailsSuccess
     * later chooses the header again from the image list.
     */
    int sign;
    /**
     * Stays null until onDetailsSuccess runs, so the avatar click is ignored until the details
     * have loaded.
     */
    DetailsBean detailsBean;
    List<String> bannerList = new ArrayList<>();
    @BindView(R.id.layout_btn_delete)
    LinearLayout layoutBtnDelete;

    @Override
    protected IDetailsPresenter createPresenter() {
        return new IDetailsPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_details;
    }

    /**
     * The order matters here: the extras are read first, then the header layout is chosen, the
     * comment adapter is built, and only then are the details and comments requested.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so missing sign or signM extras give the
        // plain header with no delete button.
        bundle = getIntent().getExtras();
        dynamic_id = bundle.getInt("dynamic_id");
        data_type = bundle.getInt("data_type");
        sign = bundle.getInt("sign");
        signM = bundle.getInt("signM");
        if (signM > 0) {
            ll_btn_delete.setVisibility(View.VISIBLE);
        }
        // The header chosen here is only the first guess; onDetailsSuccess switches to the banner
        // whenever the post has images and to the plain header when it has none.
        if (sign == 1) {
            layoutTop.setVisibility(View.GONE);
            llPics.setVisibility(View.VISIBLE);
            layoutBtnReturn.setVisibility(View.VISIBLE);
            if (signM > 0) {
                layoutBtnDelete.setVisibility(View.VISIBLE);
            }
        } else {
            llPics.setVisibility(View.GONE);
            layoutBtnReturn.setVisibility(View.GONE);
            layoutBtnDelete.setVisibility(View.GONE);
            layoutTop.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before the list request goes out, because onCommentsListSuccess
        // writes straight into mAdapterComment.
        setCommentData();
        HashMap<String, Object> map = new HashMap<>();
        map.put("data_type", data_type);
        map.put("dynamic_id", dynamic_id);
        mPresenter.onDetailsData(map, TimeUtils.getTime10());
        // Setting page 1 before the request makes onCommentsListSuccess replace the list instead
        // of appending to it.
        pagehttp = 1;
        getListCommentData();

        // A banner tap opens the full-screen preview at the tapped index. selectList is filled in
        // the same order as bannerList, so the indexes match.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerList.size() > 0) {
                    PictureSelector.create(IDetailsActivity.this)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }

            }
        });

        // JavaScript is on and zoom is off for the HTML content that onDetailsSuccess loads.
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
    }

    /**
     * Reads pagehttp at the moment it is called, so every caller sets or increments the counter
     * first. The page size comes from pageNum.
     */
    private void getListCommentData() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("dynamic_id", dynamic_id);
        maps.put("data_type", data_type);
        maps.put("page", pagehttp);
        maps.put("per_page", pageNum);
        mPresenter.onCommentsListData(maps, com.tf.chatforum.utils.TimeUtils.getTime10());
    }

    /**
     * This list is handed to the adapter once. Later changes go through replaceData and addData,
     * not through this reference.
     */
    List<CommentListBean.DataBeanX.DataBean> mListComment;
    CommentListToAdapter mAdapterComment;

    /**
     * Builds the vertical comment list and sends each child-view tap to the matching action by
     * view id.
     */
    private void setCommentData() {
        mListComment = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMe());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvComments.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the comment list moves with the page around it instead of
        // scrolling on its own.
        rvComments.setNestedScrollingEnabled(false);
        mAdapterComment = new CommentListToAdapter(R.layout.comment_list_item, mListComment);

        rvComments.setAdapter(mAdapterComment);
        mAdapterComment.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentListBean.DataBeanX.DataBean data = mAdapterComment.getItem(position);
                switch (view.getId()) {
                    case R.id.img_head:
                        Bundle bundleIQ = new Bundle();
                        bundleIQ.putInt("id", 0);
                        bundleIQ.putInt("category_type_id", 0);
                        bundleIQ.putInt("fans_id", data.getFans_id());
                        $startActivity(IQcardActivity.class, bundleIQ);
                        break;
                    // Like and unlike on a comment need is_auth equal to 1; otherwise the user is
                    // sent to authentication. The row position is saved so the success callback
                    // can update just that row.
                    case R.id.ll_btn_comment_zan:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            commentZanPosition = position;
                            HashMap<String, Object> mapZan = new HashMap<>();
                            mapZan.put("dynamic_comment_id", data.getId());
                            mapZan.put("data_type", data_type);
                            mPresenter.onCommentZanTrueData(mapZan, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    case R.id.ll_btn_comment_zan_true:
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            commentZanPosition = position;
                            HashMap<String, Object> mapZant = new HashMap<>();
                            mapZant.put("dynamic_comment_id", data.getId());
                            mapZant.put("data_type", data_type);
                            mPresenter.onCommentZanFalseData(mapZant, TimeUtils.getTime10());
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                    // Passes the parent comment's id, author and text to the comment-detail screen
                    // along with the post keys.
                    case R.id.ll_content://跳转到评论详情
                        Bundle bundleComment = new Bundle();
                        bundleComment.putInt("dynamic_id", dynamic_id);
                        bundleComment.putInt("data_type", data_type);
                        bundleComment.putInt("dynamic_comment_id", data.getId());
                        bundleComment.putString("avatar", data.getAvatar());
                        bundleComment.putString("realname", data.getrealname());
                        bundleComment.putString("content", data.getContent());
                        bundleComment.putString("create_time_str", data.getCreate_time_str());
                        $startActivity(ICommentAllActivity.class, bundleComment);
                        break;
                    // Saving the reply target makes the popup show a reply hint, and the submit
                    // handler sends this comment's id as dynamic_comment_id.
                    case R.id.tv_content: //回复
                        if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                            replyName = data.getrealname();
                            dynamic_comment_id = data.getId();
                            showTap();
                        } else {
                            OpenHelper.startAuthAliUser(getMe());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Pull-to-refresh starts again from page 1. Load-more increments the counter before it
     * fetches, so pagehttp always names the page being requested.
     */
    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {

            @Override
            public void _onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListCommentData();
            }

            @Override
            public void _onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagehttp++;
                if (mListComment != null) {
                    getListCommentData();
                }
            }
        });
    }

    @Override
    public void onReLoggedIn(String error) {
        RxToast.error(error);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    /**
     * pagehttp takes whatever page number RefreshHelper.finishFailed returns for the failed load,
     * and the refresh indicator is ended.
     */
    @Override
    public void onError(String error) {
        RxToast.error(error);
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    /**
     * Stores the details for the avatar click, picks the header from whether there are images, and
     * sets the like and collect icons. Those flags decide which request the next tap sends.
     */
    @Override
    public void onDetailsSuccess(DetailsBean data) {
        detailsBean = data;
        if (data.getData().getImages_list().size() > 0) {
            layoutTop.setVisibility(View.GONE);
            llPics.setVisibility(View.VISIBLE);
            layoutBtnReturn.setVisibility(View.VISIBLE);
            // The server's image list replaces the field, and the banner shows it in that order.
            bannerList = data.getData().getImages_list();
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(bannerList);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // Each image URL becomes a LocalMedia entry so the banner-click preview can open it.
            // Entries are appended in banner order.
            for (String str : data.getData().getImages_list()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(str);
                selectList.add(localMedia);
            }

        } else {
            llPics.setVisibility(View.GONE);
            layoutBtnReturn.setVisibility(View.GONE);
            layoutTop.setVisibility(View.VISIBLE);
        }
        GlideUtil.ImageLoad(IDetailsActivity.this, data.getData().getAvatar(), avatar);
        username.setText(data.getData().getRealname());
        createTimeStr.setText(data.getData().getCreate_time_str());
        title.setText(data.getData().getTitle());
        // Content containing "<p>" is treated as HTML and wrapped by WebViewHtmlUtils for the web
        // view. For example, "<p>Hi</p>" goes to the web view, while "Hi" goes to the TextView.
        if (data.getData().getContent().contains("<p>")) {
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, WebViewHtmlUtils.getHtmlData(data.getData().getContent()), "text/html", "utf-8", null);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(data.getData().getContent());
        }

        // Commas become three spaces, so "a,b" shows as "a   b".
        keywords.setText(data.getData().getKeywords().replace(",", "   "));
        commentCount.setText(String.valueOf(data.getData().getComment_count()));
        likeCount.setText(String.valueOf(data.getData().getLike_count()));
        // isZan must match the server state because the ll_btn_zan click reads it to choose
        // between the like and unlike requests.
        if (data.getData().getIs_like() == 0) {
            isZan = false;
            Glide.with(getMe())
                    .load(R.drawable.zan_false)
                    .into(isLike);
        } else {
            isZan = true;
            Glide.with(getMe())
                    .load(R.drawable.zan_true)
                    .into(isLike);
        }
        if (data.getData().getIs_collect() == 0) {
            Glide.with(getMe())
                    .load(R.drawable.collection_false)
                    .into(imgColl);
        } else {
            Glide.with(getMe())
                    .load(R.drawable.collection_true)
                    .into(imgColl);
        }
    }


    /**
     * dynamic_comment_id equal to 0 means a top-level comment was sent. The returned number is
     * shown as the new comment count and page 1 is reloaded. A reply only resets the id to 0 and
     * does not reload the list.
     */
    @Override
    public void onCommentsAddSuccess(CommentAddBean data) {
        popupWindowComment.dismiss();
        replyName = "";
        if (dynamic_comment_id == 0) {
            RxToast.success("评论成功");
            commentCount.setText(String.valueOf(data.getData()));
            pagehttp = 1;
            getListCommentData();
        } else {
            dynamic_comment_id = 0;
            RxToast.success("回复成功");
        }

    }

    /**
     * Page 1 replaces the list, with an empty list when there is no data. Later pages are
     * appended. When last_page is at or below pagehttp, load-more is closed; for example, with
     * last_page 3 and pagehttp 3 no further page is offered.
     */
    @Override
    public void onCommentsListSuccess(CommentListBean data) {
        //结束刷新状态
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        if (pagehttp == 1) {
            if (data.getData() != null && data.getData().getData().size() > 0) {
                mAdapterComment.replaceData(data.getData().getData());
            } else {
                mAdapterComment.replaceData(new ArrayList<CommentListBean.DataBeanX.DataBean>());
            }
        } else {
            //已到最后一页
            if (data.getData() == null || data.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            //追加下一页数据
            if (data.getData() != null && data.getData().getData().size() > 0) {
                mAdapterComment.addData(data.getData().getData());
            }
        }
    }

    /**
     * Stays -1 until a comment's like button is first tapped; the comment like callbacks use it as
     * the row to refresh.
     */
    int commentZanPosition = -1;
    boolean isZan;

    @Override
    public void onZanTrueSuccess(ZanBean data) {
        isZan = true;
        Glide.with(getMe())
                .load(R.drawable.zan_true)
                .into(isLike);
        likeCount.setText(String.valueOf(data.getData().getLike_count()));
    }

    @Override
    public void onZanFalseSuccess(ZanBean data) {
        isZan = false;
        Glide.with(getMe())
                .load(R.drawable.zan_false)
                .into(isLike);
        likeCount.setText(String.valueOf(data.getData().getLike_count()));
    }

    /**
     * Passing a payload to notifyItemChanged lets the adapter rebind only part of the row. The
     * first argument is 1 here and 2 in the unlike callback, together with the new like count.
     */
    @Override
    public void onCommentZanTrueSuccess(ZanBean data) {
        CustCommentZanBean custBean = new CustCommentZanBean(1, data.getData().getLike_count());
        mAdapterComment.notifyItemChanged(commentZanPosition, custBean);
    }

    @Override
    public void onCommentZanFalseSuccess(ZanBean data) {
        CustCommentZanBean custBean = new CustCommentZanBean(2, data.getData().getLike_count());
        mAdapterComment.notifyItemChanged(commentZanPosition, custBean);
    }

    /**
     * A data value of 0 means the post is no longer collected; any other value means it is
     * collected.
     */
    @Override
    public void onCollectSuccess(CollectBean data) {
        if (data.getData() == 0) { //取消收藏
            Glide.with(getMe())
                    .load(R.drawable.collection_false)
                    .into(imgColl);
        } else { //收藏
            Glide.with(getMe())
                    .load(R.drawable.collection_true)
                    .into(imgColl);
        }
    }

    /**
     * Posts an RxBusBean carrying signM before closing the screen, so other listeners learn about
     * the delete.
     */
    @Override
    public void onDeleteSuccess(CollectBean data) {
        RxBus.getDefault().post(new RxBusBean(33, 33, signM));
        finish();
    }

    private CommonPopupWindow popupWindowComment;
    //回复的名字
    private String replyName = "";
    /**
     * Preview entries built from the image URLs in onDetailsSuccess, in banner order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Uses one handler for the header, action-bar and delete buttons. The dialogs run the delete
     * request only when the user confirms.
     */
    @OnClick({R.id.top_left_view, R.id.layout_b, R.id.layout_btn_return, R.id.ll_btn_zan, R.id.ll_btn_collection, R.id.ll_btn_delete, R.id.layout_btn_delete, R.id.avatar})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.avatar:
                if (detailsBean == null) {
                    break;
                }
                bundle.putInt("id", 0);
                bundle.putInt("category_type_id", 0);
                bundle.putInt("fans_id", detailsBean.getData().getFans_id());
                $startActivity(IQcardActivity.class, bundle);
                break;
            // Clearing replyName and dynamic_comment_id makes the next submission a top-level
            // comment, not a reply left over from an earlier tap.
            case R.id.layout_b:
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                    replyName = "";
                    dynamic_comment_id = 0;
                    showTap();
                } else {
                    OpenHelper.startAuthAliUser(getMe());
                }
                break;
            case R.id.layout_btn_return:
                finish();
                break;
            // This delete path checks signM again. layout_btn_delete below has no check because
            // initView makes it visible only when sign is 1 and signM is positive.
            case R.id.ll_btn_delete:
                if (signM > 0) {
                    SelectDialog.show(getMe(), "提示", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("dynamic_id", dynamic_id);
                                    mPresenter.onDeleteData(map, TimeUtils.getTime10());
                                }
                            }, "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    );
                }
                break;
            case R.id.layout_btn_delete:
                SelectDialog.show(getMe(), "提示", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("dynamic_id", dynamic_id);
                                mPresenter.onDeleteData(map, TimeUtils.getTime10());
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                break;
            case R.id.ll_btn_collection:
                // For data_type 2 a toast is shown and the handler returns before any request goes
                // out.
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                    if (data_type == 2) {
                        RxToast.info("该内容暂不支持收藏");
                        return;
                    }
                    HashMap<String, Object> mapc = new HashMap<>();
                    mapc.put("dynamic_id", dynamic_id);
                    mapc.put("data_type", data_type);
                    mPresenter.onCollectData(mapc, TimeUtils.getTime10());
                } else {
                    OpenHelper.startAuthAliUser(getMe());
                }
                break;
            // The request type follows isZan: a liked post sends unlike and anything else sends
            // like. The success callbacks then flip isZan.
            case R.id.ll_btn_zan:
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() == 1) {
                    if (isZan) {
                        HashMap<String, Object> mapZant = new HashMap<>();
                        mapZant.put("dynamic_id", dynamic_id);
                        mapZant.put("data_type", data_type);
                        mPresenter.onZanFalseData(mapZant, TimeUtils.getTime10());
                    } else {
                        HashMap<String, Object> mapZan = new HashMap<>();
                        mapZan.put("dynamic_id", dynamic_id);
                        mapZan.put("data_type", data_type);
                        mPresenter.onZanTrueData(mapZan, TimeUtils.getTime10());
                    }
                } else {
                    OpenHelper.startAuthAliUser(getMe());
                }

                break;
        }
    }

    /**
     * 0 means a top-level comment; any other value is the id of the comment being replied to. It
     * is sent as dynamic_comment_id on submit.
     */
    private int dynamic_comment_id = 0;//评论id

    /**
     * Does nothing while the popup is already showing. Otherwise it builds a new popup whose
     * height comes from measuring upView.
     */
    private void showTap() {
        if (null != popupWindowComment && popupWindowComment.isShowing()) return;

        // upView is inflated only to measure the popup height. The popup builds its own view from
        // the layout id and passes it to getChildView.
        final View upView = LayoutInflater.from(this).inflate(R.layout.pw_comment, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindowComment = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_comment)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // Hides the keyboard on dismiss so it does not stay open over the page.
        popupWindowComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hintPopInput(getMe(), upView);
                popupWindowComment.dismiss();
            }
        });

        // The keyboard is forced visible so typing can start at once, and the popup is anchored to
        // the bottom of the content root.
        popupWindowComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindowComment.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 隐藏键盘
     */
    public void hintPopInput(Context context, View view) {
        // Besides hiding the keyboard now, the activity window is set to keep it hidden so it does
        // not reappear after the popup closes.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Both views are assigned in getChildView and stay null until a popup has been built; the
     * watcher and configCount use them.
     */
    EditText etSummary;
    TextView tvCountNum;
    //评论
    @Override
    public void getChildView(View view, int layoutResId) {
        // The popup calls this with its inflated view. It attaches the length watcher, shows the
        // starting counter, sets the reply hint and wires the submit button.
        switch (layoutResId) {
            case R.layout.pw_comment:
                etSummary = (EditText) view.findViewById(R.id.et_summary);
                tvCountNum = view.findViewById(R.id.tv_count_num);
                etSummary.addTextChangedListener(mTextWatcher);
                tvCountNum.requestFocus();
                // With an empty field this shows "150/150".
                configCount();
                etSummary.setSelection(etSummary.length());
                if (!TextUtils.isEmpty(replyName)) {
                    etSummary.setHint("回复：" + replyName);
                }

                // Sends the trimmed text, the post keys and dynamic_comment_id, where 0 means a
                // top-level comment. The popup is closed only in onCommentsAddSuccess.
                view.findViewById(R.id.sbtn_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("dynamic_id", dynamic_id);
                        map.put("content", etSummary.getText().toString().trim());
                        map.put("dynamic_comment_id", dynamic_comment_id);
                        map.put("data_type", data_type);

                        mPresenter.onCommentsAddData(map, com.tf.chatforum.utils.TimeUtils.getTime10());
                    }
                });
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is told about resume and pause so it follows the activity lifecycle.
        webView.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the web view's history and leaves the activity only when there
        // is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //最多接受150个字符
    int MAX_COUNT = 150;

    //true的话取消中文英文区别对待
    boolean ignoreCnOrEn = true;

    /**
     * Keeps the text within MAX_COUNT, which is 150. ignoreCnOrEn is true, so
     * calculateLengthIgnoreCnOrEn counts every char as 1; if it were false, calculateLength would
     * count ASCII as half.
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
        public void afterTextChanged(final Editable s) {
            // The watcher removes itself before deleting so its own edits do not call it again. It
            // trims the char before the cursor until the text fits; for example, with 150 chars,
            // typing one more at the end gives 151, and delete(150, 151) removes it. It then
            // restores the cursor, adds itself back and refreshes the counter.
            editStart = etSummary.getSelectionStart();
            editEnd = etSummary.getSelectionEnd();
            etSummary.removeTextChangedListener(mTextWatcher);
            if (ignoreCnOrEn) {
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
            etSummary.setSelection(editStart);
            etSummary.addTextChangedListener(mTextWatcher);

            configCount();
        }
    };

    /**
     * The result always equals cs.length().
     */
    private int calculateLengthIgnoreCnOrEn(CharSequence cs) {
        int len = 0;
        for (int i = 0; i < cs.length(); i++) {
            len += 1;
        }
        return len;
    }

    /**
     * Shows the remaining and maximum counts; 20 typed chars show "130/150".
     */
    private void configCount() {
        if (ignoreCnOrEn) {
            int len = calculateLengthIgnoreCnOrEn(etSummary.getText().toString());
            tvCountNum.setText(String.valueOf(MAX_COUNT - len) + "/" + MAX_COUNT);
        } else {
            long len = calculateLength(etSummary.getText().toString());
            tvCountNum.setText(String.valueOf(MAX_COUNT - len) + "/" + MAX_COUNT);
        }
    }

    /**
     * 计算内容长度，ASCII字符按半个字符计
     */
    private long calculateLength(CharSequence c) {
        // Chars with codes 1 to 126 count 0.5 and all others count 1, then the total is rounded.
        // "ab" plus one CJK char gives 2, and "abc" gives 1.5, which Math.round turns into 2.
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

}

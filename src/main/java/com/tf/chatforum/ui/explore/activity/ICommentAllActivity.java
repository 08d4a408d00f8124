/*
 * Shows one parent comment with its full, server-paged list of replies, and lets an authenticated
 * user post a reply to the parent or to a chosen reply. initView reads the parent's ids and
 * display fields from the intent extras, fills the header, builds the list and loads page 1.
 * Pull-to-refresh and load-more reuse getListData with the page counter pagehttp. Replies are
 * typed in a bottom popup whose views getChildView wires up, and the presenter's callbacks then
 * refill or extend the list. The fields replyTo and dynamicCommentId carry the current reply
 * target from the tap that opens the popup to the submit.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.OpenHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.explore.bean.CommentAddBean;
import com.tf.chatforum.ui.explore.bean.CommentListAllBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICommentAllActivity extends IBaseActivity<ICommentAllView, ICommentAllPresenter> implements
        ICommentAllView, CommonPopupWindow.ViewInterface {

    Bundle bundle;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_fans_name)
    TextView tvFansName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_create_time_str)
    TextView tvCreateTimeStr;
    @BindView(R.id.rv_friendapplys)
    RecyclerView rvFriendapplys;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * These three ids are read from the extras once and sent with every list request;
     * dynamic_comment_id is the parent comment whose replies are listed.
     */
    private int dynamic_id;
    private int data_type;
    private int dynamic_comment_id;
    /**
     * Id a new reply is posted under: it starts as dynamic_comment_id, becomes a tapped reply's
     * id, and goes back to the parent after a post or a tap on layout_b.
     */
    private int dynamicCommentId =0;

    private String avatar;
    private String realname;
    private String content;
    private String create_time_str;
    /**
     * Name shown in the input hint; when empty, the hint falls back to the parent author's
     * realname.
     */
    private String replyTo ="";

    List<CommentListAllBean.DataBeanX.DataBean> mList;
    ListAdapter mAdapterComment;
    private CommonPopupWindow popupWindowComment;
    EditText etSummary;
    TextView tvCountNum;
    /**
     * MAX_COUNT caps the input; ignoreCnOrEn picks the counting rule, where true counts every char
     * as one and false counts chars 1 to 126 as half.
     */
    int MAX_COUNT = 150;
    boolean ignoreCnOrEn = true;

    @Override
    protected ICommentAllPresenter createPresenter() {
        return new ICommentAllPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_commment_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("全部评论");

        //根据页面不同传输参数判断请求接口数据
        bundle = getIntent().getExtras();
        dynamic_id = bundle.getInt("dynamic_id");
        data_type = bundle.getInt("data_type");
        dynamic_comment_id = bundle.getInt("dynamic_comment_id");

        avatar = bundle.getString("avatar");
        realname = bundle.getString("realname");
        content = bundle.getString("content");
        create_time_str = bundle.getString("create_time_str");
        dynamicCommentId =dynamic_comment_id;

        GlideUtil.ImageFilletLoad(getMe(), avatar, imgHead);
        tvFansName.setText(realname);
        tvContent.setText(content);
        tvCreateTimeStr.setText(create_time_str);

        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvFriendapplys.setLayoutManager(layoutManager);
        rvFriendapplys.setNestedScrollingEnabled(false);
        mAdapterComment = new ListAdapter(R.layout.activity_commment_all_item,mList);
        rvFriendapplys.setAdapter(mAdapterComment);
        // Tapping a reply makes it the target: its author becomes the hint name and its id the
        // parent of the post. Users whose is_auth is not 1 are sent to authentication instead.
        mAdapterComment.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否认证
                if (LoginHelper.getUsreIsStart().getData().getIs_auth() ==1){
                    CommentListAllBean.DataBeanX.DataBean dataBean = mAdapterComment.getItem(position);
                    replyTo =  dataBean.getRealname();
                    dynamicCommentId = dataBean.getId();
                    showTap();
                }else {
                    OpenHelper.startAuthAliUser(getMe());
                }
            }
        });

        pagehttp =1;
        getListData();
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and onCommentsListSuccess replaces rather than
                // appends when pagehttp is 1.
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before fetching; if the request reports an error, onError
                // sets pagehttp to the value RefreshHelper.finishFailed returns.
                pagehttp = pagehttp + 1;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }


    /**
     * Always queries with the fixed dynamic_comment_id rather than the reply target, so the list
     * stays on the parent's thread; the same time value is sent and used for the sign.
     */
    private void getListData() {
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("dynamic_id",dynamic_id);
        parameter.put("data_type",data_type);
        parameter.put("dynamic_comment_id",dynamic_comment_id);
        parameter.put("page",pagehttp);
        parameter.put("per_page",pageNum);
        mPresenter.onCommentsListData(parameter,TimeUtils.getTime10());
    }

    private void showTap() {
        // Prevents opening a second popup while one is already showing.
        if (popupWindowComment != null && popupWindowComment.isShowing()) return;
        // upView is inflated only to measure the popup height; the popup inflates pw_comment again
        // through setView, and getChildView receives that second view.
        View upView = LayoutInflater.from(this).inflate(R.layout.pw_comment, null);
        CommonUtil.measureWidthAndHeight(upView);
        popupWindowComment = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_comment)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindowComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoggerUtils.e("我擦");
                hintPopInput(getMe(), upView);
                popupWindowComment.dismiss();
            }
        });
        // The keyboard is forced visible so it opens together with the popup.
        popupWindowComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindowComment.showAtLocation(this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hides the keyboard for the given view's window, then sets the activity window to
     * always-hidden so it does not reopen after the popup closes.
     */
    public void hintPopInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Called by CommonPopupWindow with the popup's inflated view; only pw_comment is handled.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pw_comment: {
                etSummary = view.findViewById(R.id.et_summary);
                tvCountNum = (TextView) view.findViewById(R.id.tv_count_num);
                // The watcher is attached before configCount, so an empty field starts at
                // "150/150".
                etSummary.addTextChangedListener(mTextWatcher);
                tvCountNum.requestFocus();
                configCount();
                etSummary.setSelection(etSummary.length());
                // For example, replyTo "Li" gives the hint "@：Li"; an empty replyTo uses the
                // parent author's name.
                if (!TextUtils.isEmpty(replyTo)){
                    etSummary.setHint("@："+replyTo);
                }else {
                    etSummary.setHint("@："+realname);
                }
                view.findViewById(R.id.sbtn_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(etSummary);
                        // Blank or whitespace-only input shows a toast and sends nothing;
                        // otherwise the trimmed text is posted under dynamicCommentId.
                        if (!TextUtils.isEmpty(etSummary.getText().toString().trim())){
                            HashMap<String, Object> parameter = new HashMap<>();
                            parameter.put("dynamic_id",dynamic_id);
                            parameter.put("content",etSummary.getText().toString().trim());
                            parameter.put("dynamic_comment_id",dynamicCommentId);
                            parameter.put("data_type",data_type);
                            mPresenter.onCommentsAddData(parameter,TimeUtils.getTime10());
                        }else {
                            RxToast.error("请输入您的看法");
                        }
                    }
                });
            }
            break;
        }

    }


    @OnClick(R.id.layout_b)
    public void onViewClicked() {
        //判断是否认证
        if (LoginHelper.getUsreIsStart().getData().getIs_auth() ==1){
            // The hint name is cleared and the parent comment becomes the target again.
            replyTo ="";
            dynamicCommentId =dynamic_comment_id;
            showTap();
        }else {
            OpenHelper.startAuthAliUser(getMe());
        }
    }

    /**
     * Binds one reply row: avatar, content, time, and a name line that also shows the replied-to
     * user.
     */
    class ListAdapter extends BaseQuickAdapter<CommentListAllBean.DataBeanX.DataBean, BaseViewHolder> {

        public ListAdapter(int layoutId, @Nullable List<CommentListAllBean.DataBeanX.DataBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListAllBean.DataBeanX.DataBean item) {
            helper.setText(R.id.tv_content,item.getRealname()+": "+item.getContent());
            GlideUtil.ImageFilletLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));
            helper.setText(R.id.tv_content,item.getContent())
                    .setText(R.id.tv_create_time_str,item.getCreate_time_str());

            TextView tvFansName = helper.getView(R.id.tv_fans_name);
            // For example, realname "A" with at_realname "B" shows "A 回复 B"; an empty at_realname
            // shows only "A".
            if (!TextUtils.isEmpty(item.getAt_realname())){
                tvFansName.setText(item.getRealname()+" 回复 "+item.getAt_realname());
            }else {
                tvFansName.setText(item.getRealname());
            }
        }
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onCommentsAddSuccess(CommentAddBean body) {
        // After a successful post the popup closes, the target resets to the parent, and page 1 is
        // reloaded so the new reply appears.
        popupWindowComment.dismiss();
        replyTo ="";
        dynamicCommentId =dynamic_comment_id;
        RxToast.success("回复成功");
        pagehttp =1;
        getListData();
}

    @Override
    public void onCommentsListSuccess(CommentListAllBean body) {
        RefreshHelper.finishRefresh(refreshLayout,pagehttp);
        if (pagehttp == 1) {
            // On page 1, null or empty data clears the list.
            if (body.getData() != null && body.getData().getData().size() > 0) {
                mAdapterComment.replaceData(body.getData().getData());
            } else {
                mAdapterComment.replaceData(new ArrayList<CommentListAllBean.DataBeanX.DataBean>());
            }
        } else {
            // Once pagehttp reaches last_page, load-more is closed; that last page is still appended.
            if (body.getData() != null && body.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (body.getData() != null && body.getData().getData().size() > 0) {
                mAdapterComment.addData(body.getData().getData());
            }
        }
    }


    /**
     * Keeps the input within MAX_COUNT by deleting the char before the cursor until the text fits.
     * The watcher removes itself while it edits, so its own deletions do not trigger
     * afterTextChanged again.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
            editStart = etSummary.getSelectionStart();
            editEnd = etSummary.getSelectionEnd();
            etSummary.removeTextChangedListener(mTextWatcher);

            if (ignoreCnOrEn) {
                // For example, 151 chars with the cursor at 151 deletes index 150 once, leaving
                // 150 chars and the cursor at 150; text pasted mid-string is trimmed backward from
                // the cursor.
                while (calculateLengthIgnoreCnOrEn(s.toString()) > MAX_COUNT) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            } else {
                while (calculateLength(s.toString()) > MAX_COUNT) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            etSummary.setSelection(editStart);
            etSummary.addTextChangedListener(mTextWatcher);
            configCount();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // 返回字符数（中英文都算一个）
    private int calculateLengthIgnoreCnOrEn(CharSequence edtSequence) {
        int len = 0;
        for (int i = 0; i < edtSequence.length(); i++) {
            len++;
        }
        return len;
    }

    /**
     * Shows the remaining allowance, for example 40 chars gives "110/150".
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
     * 返回字符数（中文算一个，英文算半个）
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
}

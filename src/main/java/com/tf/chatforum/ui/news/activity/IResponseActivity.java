/*
 * Shows a paged list of responses to the current user in a pull-to-refresh RecyclerView. It reuses
 * the comment view interface and presenter, and only the response-list and error callbacks do any
 * work. initView sets up the adapter and click handlers and loads page 1. Refresh resets the page
 * to 1 and load-more increments it, and both call getListData. onResponseListSuccess then replaces
 * the list on page 1 or appends on later pages, and stops load-more at the last page.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.news.bean.CommentListBean;
import com.tf.chatforum.ui.news.bean.ResponseListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ICommentView so it can share ICommentPresenter with the comment screen. The callbacks
 * it has no use for are left empty.
 */
public class IResponseActivity extends IBaseActivity<ICommentView, ICommentPresenter> implements ICommentView {

    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ListAdapter mAdapter;
    /**
     * Passed to the adapter as its backing list, so the adapter holds this same list.
     */
    List<ResponseListBean.DataBeanX.DataBean> mList;

    /**
     * Built once in initView and shown as the adapter's empty view when page 1 has no items.
     */
    private View notDataView;

    @Override
    protected ICommentPresenter createPresenter() {
        return new ICommentPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("应答我的");
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getMe());
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rv_notice.setLayoutManager(manager);
        rv_notice.setNestedScrollingEnabled(false);
        mAdapter = new ListAdapter(R.layout.activity_comment_item, mList);
        rv_notice.setAdapter(mAdapter);
        notDataView = NotDataView.notDataView(this, rv_notice, refreshLayout);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row opens the market detail screen for that row's bazaar_id, with
                // signM set to 0.
                ResponseListBean.DataBeanX.DataBean bean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("bazaar_id", bean.getBazaar_id());
                bundle.putInt("signM", 0);
                $startActivity(IMarketDetailsActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResponseListBean.DataBeanX.DataBean bean = mAdapter.getItem(position);
                // Only the avatar is registered for child clicks in convert, so this check matches
                // taps on the avatar. They open the card screen for the row's fans_id, with id and
                // category_type_id set to 0.
                if (view.getId() == R.id.avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 0);
                    bundle.putInt("category_type_id", 0);
                    bundle.putInt("fans_id", bean.getFans_id());
                    $startActivity(IQcardActivity.class, bundle);
                }
            }
        });
        // pagehttp and pageNum come from the base class. The first load always asks for page 1,
        // which sends the result down the replace path in onResponseListSuccess.
        pagehttp = 1;
        getListData();
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request is sent. If the request fails, onError
                // sets the page to the value returned by RefreshHelper.finishFailed.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Sends page and per_page with a time value to the presenter. The presenter's reply arrives in
     * onResponseListSuccess or onError.
     */
    public void getListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pagehttp);
        params.put("per_page", pageNum);
        mPresenter.onResponseListData(params, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // Shows the server message and then sends the user to the login screen.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onCommentListSuccess(CommentListBean bean) {

    }

    @Override
    public void onResponseListSuccess(ResponseListBean bean) {
        // Ends the refresh or load-more animation for the current page before the data is applied.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // On page 1 the list is replaced, not appended. A refresh therefore discards earlier
        // pages, and an empty result falls back to an empty list with the no-data view.
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            } else {
                mAdapter.replaceData(bean.getData() != null ? bean.getData().getData() : new ArrayList<ResponseListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            // On later pages, non-empty results are appended. With last_page 3 and pagehttp 3, 3
            // <= 3 is true, so load-more is closed with no more data.
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.addData(bean.getData().getData());
            }
            if (bean.getData() != null && bean.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void onDetailsSuccess(DetailsBean bean) {

    }

    class ListAdapter extends BaseQuickAdapter<ResponseListBean.DataBeanX.DataBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<ResponseListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResponseListBean.DataBeanX.DataBean item) {
            // Registers the avatar for child clicks. Without this call, onItemChildClick would
            // never receive avatar taps.
            helper.addOnClickListener(R.id.avatar);
            // The avatar image loads through GlideUtil. The texts below fill the name, time,
            // market post content and the response itself.
            GlideUtil.ImageBannerLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            helper.setText(R.id.realname, item.getRealname()).setText(R.id.create_time_str, item.getCreate_time_str()).setText(R.id.dynamic_content, item.getBazaar_content()).setText(R.id.content, item.getContent());
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }

}

/*
 * Shows a paged list of incoming friend applications, lets the user accept one, and opens an
 * applicant's card from the avatar. initView builds the adapter over mList, wires the row clicks
 * and loads page 1. Refresh and load-more set pagehttp and call getListData, which hands the page
 * and the inherited pageNum to the presenter. The presenter answers with onFriendApplyListSuccess,
 * which replaces the list on page 1 and appends on later pages, or with onError, which lets
 * RefreshHelper roll pagehttp back. An accept stores the tapped row in itemPosition, and
 * onFriendApplySureSuccess later repaints only that row.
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
import com.tf.chatforum.ui.news.bean.FriendApplyBean;
import com.tf.chatforum.ui.news.bean.FriendApplyListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 伴星申请
 */

public class IFriendApplyActivity extends IBaseActivity<IFriendApplyView, IFriendApplyPresenter> implements IFriendApplyView {


    @BindView(R.id.rv_friendapplys)
    RecyclerView rvFriendapplys;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over mList, so rows and this list start out as the same data.
     */
    ListAdapter mAdapter;
    List<FriendApplyListBean.DataBeanX.DataBean> mList;

    private View notDataView;
    /**
     * Row waiting for an accept reply, where -1 means none. Only one row is held, so a second tap
     * before the first reply arrives replaces it.
     */
    int itemPosition = -1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news_friendapplys;
    }

    @Override
    protected IFriendApplyPresenter createPresenter() {
        return new IFriendApplyPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("伴星申请");

        mList = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMe());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        rvFriendapplys.setLayoutManager(mLayoutManager);
        rvFriendapplys.setNestedScrollingEnabled(false);
        mAdapter = new ListAdapter(R.layout.activity_news_friendapplys_item, mList);
        rvFriendapplys.setAdapter(mAdapter);

        // Built once and set as the adapter's empty view whenever page 1 comes back with no rows.
        notDataView = NotDataView.notDataView(IFriendApplyActivity.this, rvFriendapplys, refreshLayout);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendApplyListBean.DataBeanX.DataBean  itemBean = mAdapter.getItem(position);

                // convert shows sbtn_no only while status is 0, so this tap sends the accept
                // request keyed by the application's id as focus_id.
                if (view.getId() == R.id.sbtn_no) {//确认申请
                    itemPosition = position;
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("focus_id", itemBean.getId());
                    mPresenter.onFriendApplySureData(param, TimeUtils.getTime10());
                }

                // Opens IQcardActivity for the applicant through fans_id, with id and
                // category_type_id both passed as 0.
                if (view.getId() == R.id.img_head) {//跳转个人名片
                    Bundle n = new Bundle();
                    n.putInt("id", 0);
                    n.putInt("category_type_id",0);
                    n.putInt("fans_id",itemBean.getFans_id());

                    $startActivity(IQcardActivity.class,n);
                }
            }
        });

        // getListData reads pagehttp, so the page must be set before the call.
        pagehttp = 1;
        getListData();
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, which makes the success callback replace the
                // rows instead of appending.
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onError takes back
                // the page value that RefreshHelper.finishFailed returns.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Sends the current pagehttp and pageNum to the presenter; the reply comes back through
     * onFriendApplyListSuccess or onError.
     */
    public void getListData() {
        //好友申请列表
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", pagehttp);
        param.put("per_page", pageNum);
        mPresenter.onFriendApplyListData(param, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // pagehttp is replaced with what finishFailed returns, so a failed load-more does not
        // leave a page skipped.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onFriendApplyListSuccess(FriendApplyListBean bean) {
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);

        // Page 1 replaces every row and later pages append. When there is no data on page 1, an
        // empty list and the empty view are shown.
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            } else {
                mAdapter.replaceData(new ArrayList<FriendApplyListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.addData(bean.getData().getData());
            }
            // Example: with last_page 3, loading page 3 reaches 3 <= 3, so load-more is switched
            // off and no page 4 is requested.
            if (bean.getData() != null && bean.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFriendApplySureSuccess(FriendApplyBean bean) {
        // Skipped when no accept tap has recorded a row.
        if (itemPosition != -1) {
            // The item keeps the accepted status for later full binds. Payload 200 lets
            // onBindViewHolder switch only the two buttons instead of running a full convert again.
            mAdapter.getItem(itemPosition).setStatus(1);
            mAdapter.notifyItemChanged(itemPosition,200);
        }
    }

    /**
     * Binds one application per row and switches between the accept and accepted buttons by
     * status.
     */
    class ListAdapter extends BaseQuickAdapter<FriendApplyListBean.DataBeanX.DataBean, BaseViewHolder> {
        public ListAdapter(int layoutResId, List<FriendApplyListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendApplyListBean.DataBeanX.DataBean item) {
            // Registering img_head and sbtn_no as child clicks is what routes their taps to the
            // activity's OnItemChildClickListener.
            helper.addOnClickListener(R.id.img_head);

            //头像
            GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));
            //名字
            helper.setText(R.id.tv_name, item.getRealname());

            helper.addOnClickListener(R.id.sbtn_no);

            // setGone(id, true) shows the view. Status 0 shows sbtn_no and hides sbtn_yes; any
            // other status does the reverse.
            if (item.getStatus() == 0) {
                helper.setGone(R.id.sbtn_no,true);
                helper.setGone(R.id.sbtn_yes,false);
            } else {
                helper.setGone(R.id.sbtn_no,false);
                helper.setGone(R.id.sbtn_yes,true);
            }

        }

        /**
         * With no payloads a full bind is run. Payload 200, sent after an accept, only flips the
         * two buttons to the accepted state.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // Only the first payload is read, and it is cast to int, so any payload sent to
                // this adapter must be an Integer.
                if(((int)payloads.get(0)) == 200){
                    holder.setGone(R.id.sbtn_no,false);
                    holder.setGone(R.id.sbtn_yes,true);
                }
            }
        }
    }
}

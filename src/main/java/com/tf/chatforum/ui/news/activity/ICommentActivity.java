/*
 * Shows a paged list of comments sent to the logged-in user, titled 评论我的, and opens whatever a row
 * points to. initView sets up a vertical RecyclerView over mList and loads page 1. The refresh and
 * load-more callbacks move the shared pagehttp counter and call getListData, which asks
 * ICommentPresenter for that page. The presenter replies through the ICommentView callbacks:
 * onCommentListSuccess replaces or appends rows, and onError and onReLoggedIn report failures. A
 * row tap first fetches the post's details and opens IDetailsActivity only once onDetailsSuccess
 * arrives, while an avatar tap opens IQcardActivity straight away.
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
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.bean.DetailsBean;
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
 * 评论我的
 */
public class ICommentActivity extends IBaseActivity<ICommentView, ICommentPresenter> implements ICommentView {
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Placeholder built by NotDataView over the list and refresh layout; it becomes the adapter's
     * empty view only when page 1 comes back with no rows.
     */
    private View notDataView;

    ListAdapter mAdapter;

    @Override
    protected ICommentPresenter createPresenter() {
        return new ICommentPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }

    /**
     * Backing list handed to ListAdapter at construction, so replaceData and addData on the
     * adapter are what fill it.
     */
    List<CommentListBean.DataBeanX.DataBean> mList;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("评论我的");
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMe());
        //设置水平方向还是垂直方向
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_notice.setLayoutManager(linearLayoutManager);
        rv_notice.setNestedScrollingEnabled(false);
        mAdapter = new ListAdapter(R.layout.activity_comment_item, mList);
        rv_notice.setAdapter(mAdapter);
        // Needs rv_notice and refreshLayout already bound, which is why it runs after the adapter
        // is attached inside initView.
        notDataView = NotDataView.notDataView(this, rv_notice, refreshLayout);
        // A row tap does not navigate by itself; it requests the post's details with data_type
        // fixed at 1 and the row's dynamic_id, and navigation happens later in onDetailsSuccess.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                HashMap<String, Object> map = new HashMap<>();
                map.put("data_type", 1);
                map.put("dynamic_id", dataBean.getDynamic_id());
                mPresenter.onDetailsData(map, TimeUtils.getTime10());
            }
        });
        // Only the avatar is registered as a clickable child in convert, so R.id.avatar is the
        // only id that can reach this switch.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.avatar:
                        Bundle bundle = new Bundle();
                        // The profile screen is opened with id and category_type_id both 0, so
                        // only fans_id from the row tells it whose card to show.
                        bundle.putInt("id", 0);
                        bundle.putInt("category_type_id", 0);
                        bundle.putInt("fans_id", item.getFans_id());
                        $startActivity(IQcardActivity.class, bundle);
                        break;
                }
            }
        });
        // The first load always asks for page 1, so onCommentListSuccess takes its replace branch
        // rather than appending.
        pagehttp = 1;
        getListData();
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the response replace the whole list
                // instead of being appended to stale rows.
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request, so the request asks for the next
                // page and onCommentListSuccess sees that page number when the reply arrives.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * The page number is read from pagehttp at call time, so callers must set it first; per_page
     * comes from pageNum on the base activity.
     */
    public void getListData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        mPresenter.onCommentListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        // After reporting the message, pagehttp is replaced with whatever page number
        // RefreshHelper.finishFailed returns for the failed request, and the next refresh or
        // load-more starts from that value.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onCommentListSuccess(CommentListBean commentListBean) {
        // The refresh or load-more indicator is finished before the rows are touched, whichever
        // branch follows.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        // On page 1, a non-empty reply replaces all rows. An empty reply, or one with no data
        // block, still clears the list and then shows notDataView.
        if (pagehttp == 1) {
            if (commentListBean.getData() != null && commentListBean.getData().getData().size() > 0) {
                mAdapter.replaceData(commentListBean.getData().getData());
            } else {
                mAdapter.replaceData(commentListBean.getData() != null
                        ? commentListBean.getData().getData()
                        : new ArrayList<CommentListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            // Rows are appended, then once pagehttp reaches last_page the footer switches to
            // no-more-data.
            if (commentListBean.getData() != null && commentListBean.getData().getData().size() > 0) {
                mAdapter.addData(commentListBean.getData().getData());
            }
            // Example: if last_page is 3 and pagehttp has reached 3, the footer stops offering
            // more pages. If pagehttp is 2, load-more stays active.
            if (commentListBean.getData() != null
                    && commentListBean.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onResponseListSuccess(ResponseListBean responseListBean) {

    }

    /**
     * The detail screen is keyed by the id and data_type returned by the server, not by the values
     * the row tap sent, with sign fixed at 2 and signM at 0.
     */
    @Override
    public void onDetailsSuccess(DetailsBean detailsBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("sign", 2);
        bundle.putInt("dynamic_id", detailsBean.getData().getId());
        bundle.putInt("data_type", detailsBean.getData().getData_type());
        bundle.putInt("signM", 0);
        $startActivity(IDetailsActivity.class, bundle);
    }

    /**
     * Binds one comment row: the commenter's avatar, name and time, the text of the commented
     * post, and the comment itself.
     */
    class ListAdapter extends BaseQuickAdapter<CommentListBean.DataBeanX.DataBean, BaseViewHolder> {
        public ListAdapter(int layoutResId, List<CommentListBean.DataBeanX.DataBean> dataList) {
            super(layoutResId, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListBean.DataBeanX.DataBean dataBean) {
            // Registering the avatar here is what lets the OnItemChildClickListener in initView
            // receive its taps.
            helper.addOnClickListener(R.id.avatar);
            ImageView imageView = helper.getView(R.id.avatar);
            GlideUtil.ImageBannerLoad(mContext, dataBean.getAvatar(), imageView);
            helper.setText(R.id.realname, dataBean.getRealname())
                    .setText(R.id.create_time_str, dataBean.getCreate_time_str())
                    .setText(R.id.dynamic_content, dataBean.getDynamic_content())
                    .setText(R.id.content, dataBean.getContent());
        }
    }

}

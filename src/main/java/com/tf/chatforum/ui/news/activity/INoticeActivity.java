/*
 * Shows notices page by page, with pull-to-refresh and load-more, and opens a notice's details on
 * tap. Refresh resets the inherited pagehttp counter to 1 and load-more raises it; getListData
 * then asks INoticePresenter for that page. Answers arrive in onNoticeListListSuccess, which
 * replaces the list for page 1 and appends for later pages, or in onError and onReLoggedIn.
 * pagehttp is the shared state, so it must be set before getListData runs.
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
import com.tf.chatforum.ui.news.bean.NoticeDetailsBean;
import com.tf.chatforum.ui.news.bean.NoticeListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class INoticeActivity extends IBaseActivity<INoticeView, INoticePresenter> implements INoticeView {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notices;
    }


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    ListAdapter mAdapter;
    List<NoticeListBean.DataBeanX.DataBean> mList;
    /**
     * The empty-state view is built once in initView and is shown by the adapter when the first
     * page comes back empty.
     */
    private View notDataView;

    @Override
    protected INoticePresenter createPresenter() {
        return new INoticePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("平台公告");
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getMe());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rv_notice.setLayoutManager(manager);
        rv_notice.setNestedScrollingEnabled(false);

        mAdapter = new ListAdapter(R.layout.activity_notices_item, mList);
        rv_notice.setAdapter(mAdapter);

        notDataView = NotDataView.notDataView(this, rv_notice, refreshLayout);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at click time, so it reflects the list after
                // any replace or append. Its id, title and created_at travel to
                // INoticeDetailsActivity in the bundle.
                NoticeListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getId());
                bundle.putString("title", item.getTitle());
                bundle.putString("created_at", item.getCreated_at());
                $startActivity(INoticeDetailsActivity.class, bundle);
            }
        });

        // The page must be set before the first load, because getListData reads pagehttp for the
        // request.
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
                // Load-more raises the page before requesting, so after page 2 the next request
                // asks for page 3. If that request fails, onError lets finishFailed choose the
                // counter's next value.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    public void getListData() {
        HashMap<String, Object> map = new HashMap<>();
        // per_page comes from the inherited pageNum. Both values go into the map that the
        // presenter signs and posts.
        map.put("page", pagehttp);
        map.put("per_page", pageNum);
        mPresenter.onNoticeListData(map, TimeUtils.getTime10());

    }




    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
        // pagehttp takes finishFailed's return value, so that helper decides which page the next
        // request asks for.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public Context _getContext() {
        return this.getMe();
    }



    /**
     * Details are not loaded on this screen, because a tap opens INoticeDetailsActivity, so this
     * callback is left empty.
     */
    @Override
    public void onNoticeDetailsSuccess(NoticeDetailsBean data) {

    }


    @Override
    public void onNoticeListListSuccess(NoticeListBean data) {
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        if (pagehttp == 1) {//如果是第一页需要清空更新
            // When data.getData() is null, an empty list replaces the old items. When it holds an
            // empty list, that list is used instead. Either way the adapter then shows
            // notDataView.
            if (data.getData() == null || data.getData().getData().size() <= 0) {
                mAdapter.replaceData(data.getData() != null
                        ? data.getData().getData()
                        : new ArrayList<NoticeListBean.DataBeanX.DataBean>());
                //无数据情况
                mAdapter.setEmptyView(notDataView);
            } else {
                mAdapter.replaceData(data.getData().getData());
            }

        } else {//不是第一页则追加
            if (data.getData() != null && data.getData().getData().size() > 0) {
                mAdapter.addData(data.getData().getData());
            }
            // Only later pages check for the end. With last_page 3, loading page 3 gives 3 <= 3
            // and disables further load-more, while page 2 gives 3 <= 2, which is false.
            if (data.getData() != null && data.getData().getPage().getLast_page() <= pagehttp) {
                //获取到最后一页
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    class ListAdapter extends BaseQuickAdapter<NoticeListBean.DataBeanX.DataBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<NoticeListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Loads the cover through GlideUtil into the cover_url image, then sets the title, the
         * subtitle and the create_time_str text exactly as received.
         */
        @Override
        protected void convert(BaseViewHolder helper, NoticeListBean.DataBeanX.DataBean item) {
            GlideUtil.ImageBannerLoad(mContext, item.getCover_url(), (ImageView) helper.getView(R.id.cover_url));
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_sub_title, item.getSub_title())
                    .setText(R.id.tv_create_time_str, item.getCreate_time_str());
        }

    }

}

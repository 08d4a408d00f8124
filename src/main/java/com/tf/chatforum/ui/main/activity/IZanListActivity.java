/*
 * Shows a paged list of who liked the user's posts, loaded through IZanPresenter. initView builds
 * the RecyclerView and adapter, wires the taps (a row opens the liked post in IDetailsActivity, an
 * avatar opens IQcardActivity) and loads page 1. Pull-to-refresh resets pagehttp to 1, load-more
 * increments it, and both then call getListData. onZanListSuccess replaces the rows on page 1 and
 * appends them on later pages, while onError replaces pagehttp with whatever
 * RefreshHelper.finishFailed returns.
 */
package com.tf.chatforum.ui.main.activity;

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
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.ui.news.bean.ZanListBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IZanListActivity extends IBaseActivity<IZanView, IZanPresenter> implements IZanView {
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ListAdapter mAdapter;
    /**
     * Handed to the adapter at construction; later updates go through the adapter's replaceData
     * and addData.
     */
    List<ZanListBean.DataBeanX.DataBean> mList;
    /**
     * Built once in initView and reused as the empty state whenever page 1 comes back with no
     * rows.
     */
    private View notDataView;


    @Override
    protected IZanPresenter createPresenter() {
        return new IZanPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("点赞我的");
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rv_notice.setLayoutManager(layoutManager);
        rv_notice.setNestedScrollingEnabled(false);
        mAdapter = new ListAdapter(R.layout.activity_zan_item, mList);
        rv_notice.setAdapter(mAdapter);
        notDataView = NotDataView.notDataView(this, rv_notice, refreshLayout);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到指定的动态里面
                ZanListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // Only dynamic_id varies per row; sign 2, data_type 1 and signM 0 are fixed values
                // the detail screen receives for every like.
                bundle.putInt("sign", 2);
                bundle.putInt("dynamic_id", dataBean.getDynamic_id());
                bundle.putInt("data_type", 1);
                bundle.putInt("signM", 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ZanListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                switch (view.getId()) {
                    /**点击头像**/
                    case R.id.avatar:
                        // Only fans_id identifies the person tapped; id and category_type_id are
                        // always sent as 0.
                        Bundle bundles = new Bundle();
                        bundles.putInt("id",0);
                        bundles.putInt("category_type_id",0);
                        bundles.putInt("fans_id",dataBean.getFans_id());
                        $startActivity(IQcardActivity.class,bundles);
                        break;
                }
            }
        });
        // Set before the first request because getListData reads pagehttp when it builds the page
        // parameter.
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
                // The page is raised before the request is sent, which is why onError replaces
                // pagehttp with the value finishFailed returns instead of leaving it raised.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    /**
     * Packs pagehttp and pageNum into the map the presenter both posts and signs, so every key put
     * here feeds the sign.
     */
    public void getListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pagehttp);
        params.put("per_page", pageNum);
        mPresenter.onZanListData(params, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // A forced re-login shows the server message and then hands off to LoginHelper to reopen
        // the login screen.
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
    }

    @Override
    public void onZanListSuccess(ZanListBean bean) {
        // Runs for every page, including empty ones, so the refresh or load-more indicator always
        // stops.
        RefreshHelper.finishRefresh(refreshLayout, pagehttp);
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            } else {
                // An empty list is swapped in first so that rows from an earlier load do not stay
                // under the empty view.
                mAdapter.replaceData(new ArrayList<ZanListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.addData(bean.getData().getData());
            }
            // Stops further load-more once the current page reaches the server's last_page; for
            // example, with last_page 3, loading page 3 gives 3 <= 3 and the footer switches to no
            // more data.
            if (bean.getData() != null && bean.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public Context _getContext() {
        return null;
    }


    /**
     * Binds each like to a row with avatar, name and the liked post's text.
     */
    class ListAdapter extends BaseQuickAdapter<ZanListBean.DataBeanX.DataBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<ZanListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ZanListBean.DataBeanX.DataBean bean) {
            // Registering the avatar as a child click target is what lets onItemChildClick receive
            // avatar taps at all.
            holder.addOnClickListener(R.id.avatar);
            GlideUtil.ImageBannerLoad(mContext, bean.getAvatar(), (ImageView) holder.getView(R.id.avatar));
            holder.setText(R.id.realname, bean.getRealname())
                    .setText(R.id.dynamic_content, bean.getDynamic_content());
        }
    }


}

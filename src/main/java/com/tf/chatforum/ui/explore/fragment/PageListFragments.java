/*
 * Shows one page of explore posts in a RecyclerView and refills it each time a matching event
 * arrives on the app-wide RxBus. getInstance fixes the filter value. initView binds the views,
 * sets up the adapter over mList and subscribes to the bus. Each matching event becomes a
 * parameter map for the presenter, which posts the request and then calls back
 * onNavTypeListSuccess, onError or onReLoggedIn. The inner adapter draws each post in one of two
 * row layouts, depending on whether the post has a cover image.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.RxMainSignBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class PageListFragments extends LazyFragment<PageListView, PageListPresenter> implements PageListView {

    /**
     * Sent as the "filter" parameter on every request; it is set only through getInstance and
     * stays 0 for an instance made any other way.
     */
    private int mFilter;
    private View notDataView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    PageListAdapter mAdapter;
    /**
     * The list the adapter is created over in initView.
     */
    List<ExploreListBean.DataBeanX.DataBean> mList;

    /**
     * For example, getInstance(3) yields a page whose every request carries filter=3.
     */
    public static PageListFragments getInstance(int filter) {
        PageListFragments sf = new PageListFragments();
        sf.mFilter = filter;
        return sf;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_list;
    }

    /**
     * Left empty: this page loads only when a bus event arrives, not when it becomes visible.
     */
    @Override
    protected void onUserVisible() {
    }

    @Override
    protected PageListPresenter createPresenter() {
        return new PageListPresenter();
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // Binding has to come before the recyclerview calls below, or the field is still null.
        ButterKnife.bind(this, root);

        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        // With nested scrolling turned off below, the list sizes itself to its rows and leaves
        // scrolling to its parent views.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new PageListAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        notDataView = NotDataView.notDataView(getActivity(), recyclerview, null);

        // Every instance subscribes to the same bus. With several pages alive, one event sends one
        // request per page, each carrying its own mFilter.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        // Only an event whose id and sign both equal 2031 is handled; every other
                        // bus event is ignored. Such an event must carry an RxMainSignBean, or the
                        // cast throws.
                        if (rxBusBean.getId() == 2031 && rxBusBean.getSign() == 2031) {
                            RxMainSignBean objBean = (RxMainSignBean) rxBusBean.getObjBean();
                            // 获取参数
                            HashMap<String, Object> params = new HashMap<>();
                            // Example: an event with type 1 and category_id 5, on a page made with
                            // getInstance(3), builds type=1, category_id=5, child_type=0,
                            // filter=3, keys="", page=pagehttp, per_page=20.
                            params.put("type", objBean.getType());
                            params.put("category_id", objBean.getCategory_id());
                            // child_type exists only in the map; the presenter passes the whole
                            // map to the signer but never sends child_type as a form field.
                            params.put("child_type", 0);
                            params.put("filter", mFilter);
                            params.put("keys", "");
                            // pagehttp is inherited, and this class never changes it, so each
                            // event asks for the same page.
                            params.put("page", pagehttp);
                            params.put("per_page", 20);
                            // The same time string is both sent as "time" and fed into the sign in
                            // the presenter.
                            mPresenter.onNavTypeListData(params, TimeUtils.getTime10());
                        }
                    }
                });

    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        // After the message, the user is sent back to the login screen, because the server has
        // signalled that the session must be renewed.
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


    class PageListAdapter extends BaseQuickAdapter<ExploreListBean.DataBeanX.DataBean, BaseViewHolder> {

        public PageListAdapter(int layoutResId, List<ExploreListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ExploreListBean.DataBeanX.DataBean item) {

            // TextUtils.isEmpty treats null and "" alike, so a post with no cover goes to the
            // l_img_no branch. setGone(id, true) shows a view and false hides it, so exactly one
            // of the two row layouts is visible.
            if (!TextUtils.isEmpty(item.getCover_url())) {
                helper.setGone(R.id.l_img_yes, true);
                helper.setGone(R.id.l_img_no, false);
                // Counts go through String.valueOf because an int passed to setText would be read
                // as a string resource id.
                helper.setText(R.id.username, item.getRealname())
                        .setText(R.id.create_time_str, item.getCreate_time_str())
                        .setText(R.id.title, item.getTitle())
                        .setText(R.id.content, item.getContent())
                        .setText(R.id.keywords, item.getKeywords())
                        .setText(R.id.like_count, String.valueOf(item.getLike_count()))
                        .setText(R.id.comment_count, String.valueOf(item.getComment_count()));
                GlideUtil.ImageLoad(mContext, item.getCover_url(), (ImageView) helper.getView(R.id.cover_url));
                GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            } else {
                helper.setGone(R.id.l_img_yes, false);
                helper.setGone(R.id.l_img_no, true);
                helper.setText(R.id.username_n, item.getRealname())
                        .setText(R.id.create_time_str_n, item.getCreate_time_str())
                        .setText(R.id.title_n, item.getTitle())
                        .setText(R.id.content_n, item.getContent())
                        .setText(R.id.keywords_n, item.getKeywords())
                        .setText(R.id.like_count_n, String.valueOf(item.getLike_count()))
                        .setText(R.id.comment_count_n, String.valueOf(item.getComment_count()));

                // The layout without a cover has only the avatar to load.
                GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar_n));
            }
        }
    }

    @Override
    public void onNavTypeListSuccess(ExploreListBean data) {
        // replaceData swaps in the whole new list, so each response replaces the shown rows
        // instead of adding to them.
        mAdapter.replaceData(data.getData().getData());
    }

}

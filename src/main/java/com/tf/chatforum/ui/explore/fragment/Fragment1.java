/*
 * Lazily loaded explore tab that shows a section title and a quoted sub-content spread over three
 * text views. It fills them from an RxBus event rather than from a presenter. initView binds the
 * views with ButterKnife and then subscribes. The handler takes the first NavTypeBean entry and
 * writes its name, sub-content and sub-username into the bound views.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.adapter.MainIndexAdapter;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.view.dialogView.DialogReleaseAddView;

import java.util.List;

import rx.functions.Action1;

public class Fragment1 extends LazyFragment {

    /**
     * Static slot read by getInstance. No line in this class assigns it.
     */
    static Fragment1 fragment;
    @BindView(R.id.ll_mian_list)
    NestedScrollView ll_mian_list;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_content_1)
    TextView tvSubContent1;
    @BindView(R.id.tv_sub_content_2)
    TextView tvSubContent2;
    @BindView(R.id.tv_sub_content_3)
    TextView tvSubContent3;
    @BindView(R.id.sub_username)
    TextView subUsername;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_x_1)
    TextView tvTypeX1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_x_2)
    TextView tvTypeX2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_x_3)
    TextView tvTypeX3;
    DialogReleaseAddView dialogReleaseAddView;
    /**
     * Holds the most recent NavTypeBean taken from a matching bus event.
     */
    NavTypeBean bean;
    /**
     * 主页适配器
     */
    MainIndexAdapter mAdapter;
    List<ExploreListBean.DataBeanX.DataBean> mList;

    /**
     * Returns the static instance when one is set, otherwise a new Fragment1.
     */
    public static Fragment1 getInstance() {
        return fragment == null ? new Fragment1() : fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_science_q1;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Views must be bound before subscribing, because the event handler writes straight into
        // the bound TextViews.
        ButterKnife.bind(this, view);
        Log.e("Fragment测试一:", "initView");
        //广播
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        // Only events whose id and sign are both 203 are handled. All other
                        // RxBusBean events are ignored.
                        if (rxBusBean.getId() == 203 && rxBusBean.getSign() == 203) {//获取到科普区总共的参数
                            bean = (NavTypeBean) rxBusBean.getObjBean();
                            // Reads data.get(0), so the event's data list must have at least one
                            // entry.
                            tvTitle.setText(bean.getData().get(0).getName());
                            LoggerUtils.e("Fragment1：" + bean.getData().get(0).getSub_content() + bean.getData()
                                    .get(0).getSub_username());

                            // The quoted text is split at fixed offsets: view 1 gets it whole,
                            // view 2 from index 7, view 3 from index 14. Example: for sub_content
                            // "abcdefghijklmnop", view 2 shows "ghijklmnop”" and view 3 shows
                            // "nop”". Text of 7 characters or fewer leaves views 2 and 3
                            // unchanged.
                            String substring = "“" + bean.getData().get(0).getSub_content() + "”";
                            tvSubContent1.setText(substring);
                            if (substring.length() > 7) {
                                String substring7 = substring.substring(7);
                                tvSubContent2.setText(substring7);
                                if (substring7.length() > 7) {
                                    String substring8 = substring7.substring(7);
                                    tvSubContent3.setText(substring8);
                                }
                            }
                            subUsername.setText(bean.getData().get(0).getSub_username());
                        }
                    }
                });
    }

    /**
     * Nothing is refreshed when the tab becomes visible again.
     */
    @Override
    protected void onUserVisible() {

    }


    /**
     * No presenter: all data for this tab arrives through the bus subscription.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

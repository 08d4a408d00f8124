/*
 * Shows the posts of one Q card as a vertical list that is driven entirely by RxBus events.
 * initView sets up the adapter and subscribes to the bus. An event with id 666 stores the
 * CardDetailsBean and loads page 1, events with id 555 and payload 1 reload page 1 or fetch the
 * next page, and an event with id 33 removes a row. getListData passes the card id and paging
 * values to IQcardDynamicPresenter, and its result comes back through onNavTypeListSuccess,
 * onReLoggedIn or onError. No load can run until the 666 event has supplied the card.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.adapter.MainIndexAdapter;
import com.tf.chatforum.ui.explore.bean.ExploreListBean;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 *
 *    我的Q卡界面 动态列表
 */
public class IQcardDynamicFragments extends LazyFragment<IQcardDynamicView, IQcardDynamicPresenter> implements IQcardDynamicView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    private View notDataView;
    MainIndexAdapter mAdapter;
    List<ExploreListBean.DataBeanX.DataBean> mList;
    CardDetailsBean cardDetailsBean;

    /**
     * isSign is set directly on the new instance; a value of 1 turns on the signM row offset that
     * the id 33 event depends on.
     */
    public static IQcardDynamicFragments getInstance(int issign) {
        IQcardDynamicFragments sf = new IQcardDynamicFragments();
        sf.isSign = issign;
        return sf;
    }

    /**
     * sign remembers which 555 event started the current request, so onNavTypeListSuccess can post
     * the matching reply; 0 means no such event has arrived yet.
     */
    int isSign,sign = 0;

    @Override
    protected IQcardDynamicPresenter createPresenter() {
        return new IQcardDynamicPresenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);

        mList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);

        mAdapter = new MainIndexAdapter(R.layout.fragment_explores_list_item, mList);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExploreListBean.DataBeanX.DataBean data = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // Details receive sign 1 for an item with at least one image and 2 for one
                // without.
                bundle.putInt("sign", data.getImages_list().size() > 0 ? 1 : 2);
                bundle.putInt("dynamic_id", data.getId());
                bundle.putInt("data_type", data.getData_type());
                // signM is 200 + position when isSign is 1, so row 3 sends 203, and the id 33
                // branch below subtracts 200 to find row 3 again; otherwise signM is 0.
                bundle.putInt("signM", isSign == 1 ? 200 + position : 0);
                $startActivity(IDetailsActivity.class, bundle);
            }
        });

        notDataView = NotDataView.notDataView(getActivity(), recyclerview, null);

        // Every fragment of this kind receives every RxBusBean, so each branch filters on id, sign
        // and payload; the subscription is kept in the inherited rxBusSubscription field.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean bean) {
                        // The payload is parsed from its string form; payload 1 selects this list,
                        // while the note and resources lists answer to 2 and 3.
                        if (bean.getId() == 555 && bean.getSign() == 1 && Integer.parseInt(bean.getObjBean().toString()) == 1) {
                            sign = 1;
                            pagehttp = 1;
                            getListData();
                        } else if (bean.getId() == 555 && bean.getSign() == 2 && Integer.parseInt(bean.getObjBean().toString()) == 1) {
                            sign = 2;
                            // The counter is raised before the request, so pagehttp already holds
                            // the requested page when the reply is handled.
                            pagehttp++;
                            getListData();
                        } else if (bean.getId() == 666 && bean.getSign() == 666) {
                            cardDetailsBean = (CardDetailsBean) bean.getObjBean();
                            pagehttp = 1;
                            getListData();
                        } else if (bean.getId() == 33 && bean.getSign() == 33) {
                            int position = (Integer) bean.getObjBean();
                            mAdapter.remove(position - 200);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Needs cardDetailsBean from the 666 event. type 0 keeps this list apart from the note list,
     * which sends type 1 through the same presenter; page and per_page come from the inherited
     * pagehttp and pageNum.
     */
    private void getListData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("q_card_id",cardDetailsBean.getData().getId());
        map.put("page", pagehttp);
        map.put("per_page", pageNum);

        mPresenter.onNavTypeListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.success(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.success(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNavTypeListSuccess(ExploreListBean bean) {
        // Replies 5550 after a reload and 5551 after a next-page load. A load started by the 666
        // event reuses the sign left by the last 555 event, and it posts nothing while sign is
        // still 0.
        if (sign == 1) {
            RxBus.getDefault().post(new RxBusBean(5550, 5550));
        } else if (sign == 2) {
            RxBus.getDefault().post(new RxBusBean(5551, 5551));
        }
        // Page 1 replaces the rows; an empty or missing result clears them and shows notDataView.
        if (pagehttp == 1) {
            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                mAdapter.replaceData(bean.getData().getData());
            } else {
                mAdapter.replaceData(new ArrayList<ExploreListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            // Later pages are appended only while the requested page is within last_page, so
            // last_page 3 with pagehttp 4 adds nothing.
            if (bean.getData() != null && bean.getData().getPage().getLast_page() >= pagehttp) {
                if (bean.getData() != null && bean.getData().getData().size() > 0) {
                    mAdapter.addData(bean.getData().getData());
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_q_dynamic;
    }

}

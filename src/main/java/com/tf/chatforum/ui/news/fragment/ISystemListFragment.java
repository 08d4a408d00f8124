package com.tf.chatforum.ui.news.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.main.activity.IZanListActivity;
import com.tf.chatforum.ui.news.activity.ICommentActivity;
import com.tf.chatforum.ui.news.activity.IFriendApplyActivity;
import com.tf.chatforum.ui.news.activity.INoticeActivity;
import com.tf.chatforum.ui.news.activity.IResponseActivity;
import com.tf.chatforum.ui.news.bean.SysMessageBean;
import com.tf.chatforum.utils.RxToast;

import rx.functions.Action1;

public class ISystemListFragment extends LazyFragment<ISystemListView, ISystemListPresenter> implements ISystemListView {


    @BindView(R.id.tv_count_comment)
    TextView tvCountComment;
    @BindView(R.id.tv_count_yingda)
    TextView tvCountYingda;
    @BindView(R.id.tv_count_apply)
    TextView tvCountApply;
    @BindView(R.id.tv_count_like)
    TextView tv_count_like;
    @BindView(R.id.tv_count_notice)
    TextView tv_count_notice;


    public static ISystemListFragment getInstance() {
        return new ISystemListFragment();
    }

    @Override
    protected ISystemListPresenter createPresenter() {
        return new ISystemListPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_system;
    }


    @Override
    protected void onUserVisible() {


    }

    @OnClick({R.id.ll_btn_news_comment,
            R.id.ll_btn_news_yingda,
            R.id.ll_btn_news_apply,
            R.id.ll_btn_news_zan,
            R.id.ll_btn_news_notice
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {

            /**
             * 评论
             */
            case R.id.ll_btn_news_comment:

                $startActivity(ICommentActivity.class);

                break;


            /**
             * 应答
             */
            case R.id.ll_btn_news_yingda:

                $startActivity(IResponseActivity.class);

                break;


            /**
             * 申请
             */
            case R.id.ll_btn_news_apply:

                $startActivity(IFriendApplyActivity.class);

                break;

            /**
             * 点赞
             */
            case R.id.ll_btn_news_zan:

                $startActivity(IZanListActivity.class);

                break;

            /**
             * 系统通知
             */
            case R.id.ll_btn_news_notice:

                $startActivity(INoticeActivity.class);

                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onMessageData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);

        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                //链式调用，该调用在 subscribe 之前，否则线程切换失败
                .compose(new SchedulerTransformer<>())
                //订阅事件并响应
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {

                        if (rxBusBean.getId() == 1 && rxBusBean.getSign() == 1) {

                            mPresenter.onMessageData();

                        }
                    }
                });
    }


    @Override
    public void onReLoggedIn(String message) {

        RxToast.error(message);
        //跳转登录
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMessageSuccess(SysMessageBean bean) {
        if (bean.getData().getApply_count() > 0) {
            tvCountApply.setVisibility(View.VISIBLE);
            tvCountApply.setText(String.valueOf(bean.getData().getApply_count()));
        } else {
            tvCountApply.setVisibility(View.GONE);
        }

        if (bean.getData().getComment_count() > 0) {

            tvCountComment.setVisibility(View.VISIBLE);
            tvCountComment.setText(String.valueOf(bean.getData().getComment_count()));
        } else {

            tvCountComment.setVisibility(View.GONE);
        }


        if (bean.getData().getAnswer_count() > 0) {

            tvCountYingda.setVisibility(View.VISIBLE);
            tvCountYingda.setText(String.valueOf(bean.getData().getAnswer_count()));
        } else {

            tvCountYingda.setVisibility(View.GONE);
        }

        if (bean.getData().getLike_count() > 0) {
            tv_count_like.setVisibility(View.VISIBLE);
        } else {
            tv_count_like.setVisibility(View.GONE);
        }

        if (bean.getData().getNotice_count() > 0) {

            tv_count_notice.setVisibility(View.VISIBLE);
        } else {

            tv_count_notice.setVisibility(View.GONE);
        }

        if (bean.getData().getComment_count() > 0 ||
                bean.getData().getApply_count() > 0 ||
                bean.getData().getAnswer_count() > 0 ||
                bean.getData().getLike_count() > 0 ||
                bean.getData().getNotice_count() > 0) {

            //消息列表有消息
            RxBus.getDefault().post(new RxBusBean(201, 201, 1));
        } else {

            //消息列表没有消息
            RxBus.getDefault().post(new RxBusBean(201, 201, 0));
        }


    }
}

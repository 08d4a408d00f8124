package com.tf.chatforum.ui.news.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.UserInfoRongId;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import rx.functions.Action1;

public class INewsListFragment extends LazyFragment<INewsListView, INewsListPresenter> implements INewsListView {

    CustomConversationListFragment fragment;
    private String Group_id;

    @Override
    protected void onUserVisible() {

    }

    public static INewsListFragment getInstance() {
        return new INewsListFragment();
    }

    @Override
    protected INewsListPresenter createPresenter() {
        return new INewsListPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        //链接融云
        connect(LoginHelper.getUserRongYunToken());
        //列表初始化
        FragmentDataList();
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {

                        if (rxBusBean.getId() == 202 && rxBusBean.getSign() == 202) {
                            LoggerUtils.e("收到了删除的NEW" + rxBusBean.getTitle());
                            Conversation.ConversationType privateType = Conversation.ConversationType.PRIVATE;
                            RongIM.getInstance().removeConversation(privateType, rxBusBean.getTitle(), new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    fragment.onRestoreUI();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    LoggerUtils.e("删除失败:" + e.toString());
                                }
                            });

                        } else if (rxBusBean.getId() == 2020 && rxBusBean.getSign() == 2020) {
                            Conversation.ConversationType groupType = Conversation.ConversationType.GROUP;

                            fragment.onRestoreUI();
                            RongIM.getInstance().removeConversation(groupType, rxBusBean.getTitle(), new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    fragment.onRestoreUI();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    fragment.onRestoreUI();
                                }
                            });
                        }
                    }
                });
        //设置用户数据信息提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                //拼接融云id
                if (Integer.parseInt(s.substring(5))>0) {
                    HashMap<String, Object> mMaps = new HashMap<>();
                    mMaps.put("rong_user_id", s);
                    mPresenter.onUserInfoData(mMaps, TimeUtils.getTime10());
                }

                return null;
            }

        }, true);

        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                Group_id = s;
                HashMap<String, Object> mMaps = new HashMap<>();
                mMaps.put("group_id", s);
                mPresenter.onGroupUserInfoData(mMaps, TimeUtils.getTime10());


                return null;
            }
        }, true);


    }

    /**
     * 列表初始化
     * 得到 会话列表
     */
    private void FragmentDataList() {
        fragment = new CustomConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_container, fragment);
        transaction.commit();

    }

    /**
     * 链接融云
     *
     * @param Token
     */
    private void connect(String Token) {
        RongIM.connect(Token, new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LoggerUtils.e("链接融云服务成功..." + databaseOpenStatus.toString());
            }

            @Override
            public void onSuccess(String s) {
                LoggerUtils.d("获取融云im的服务成功:" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LoggerUtils.d("获取融云im的token失败1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token" +
                        "，2.  token 对应的 appKey 和工程里设置的 appKey 是否一致=" + errorCode.toString());
            }

            @Override
            public void onTokenIncorrect() {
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
    public void onUserInfoSuccess(UserInfoRongId bean) {
        UserInfo userInfo = new UserInfo(bean.getData().getRongyun_user_id(),
                bean.getData().getRealname(),
                Uri.parse(bean.getData().getAvatar()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    @Override
    public void onGroupUserInfoSuccess(String Group_id, GoodFriendGroupBean bean) {
        LoggerUtils.e("更新的群里融云id:" + Group_id + "群昵称：" + bean.getData().getGroup_name());
        Group group = new Group(Group_id, bean.getData().getGroup_name(), Uri.parse(bean.getData().getAvatar()));
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

    @Override
    public void onGroupUserInfoErrorSuccess(String Group_id) {
        //移除
        Conversation.ConversationType groupType = Conversation.ConversationType.GROUP;
        RongIM.getInstance().removeConversation(groupType, Group_id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                fragment.onRestoreUI();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }
}

/*
 * Shows and edits the settings of one group chat. It reads group_id from the launching intent,
 * asks the presenter for the group's details, and fills a five-column grid with the members plus
 * sentinel tiles for adding and removing people. Presenter callbacks drive the screen: a
 * successful add or remove reloads the details, while a successful dismiss or leave posts a bus
 * event with the group id and closes the screen. Results from the contact picker, removal and
 * rename screens come back through onActivityResult, which builds request maps for the presenter.
 * The notification switch reads and writes the group's do-not-disturb status through the RongIM
 * client.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.SelectDialog;
import com.sd.lib.switchbutton.FSwitchButton;
import com.sd.lib.switchbutton.SwitchButton;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.ui.main.activity.UserInfoNameActivity;
import com.tf.chatforum.ui.main.bean.UserInfoBean;
import com.tf.chatforum.ui.news.adapter.GoodFriendGroupSetAdapter;
import com.tf.chatforum.ui.news.bean.CustCheCkListBean;
import com.tf.chatforum.ui.news.bean.FlockCreatBean;
import com.tf.chatforum.ui.news.bean.GoodFriendBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.GroupDeleteBean;
import com.tf.chatforum.ui.news.bean.GroupUpName;
import com.tf.chatforum.ui.news.bean.IsSetBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IGoodFriendGroupSetActivity extends IBaseActivity<IGoodFriendSetView, IGoodFriendSetPresenter> implements IGoodFriendSetView {
    //好友选择
    public static final int onActivityResult_TO_RUSER_ID = 1011;
    /**
     * Request code for the member removal screen; it is also matched against the result code in
     * onActivityResult.
     */
    public static final int onActivityResult_TO_RUSER_ID_J = 1012;
    //群名称修改
    public static final int onActivityResult_To_ComName = 1010;
    @BindView(R.id.sbtn_notify)
    FSwitchButton sbtnNotify;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    //控制跳转
    Bundle bundle;
    //消息免打扰
    Conversation.ConversationType mConversationType;
    //群ID
    String group_id;
    //群头像
    String groupAvatar;
    GoodFriendGroupSetAdapter mAdapter;
    /**
     * Member list shown by the adapter, with sentinel entries (-1 for add, -2 for remove) appended
     * after the real members.
     */
    List<GoodFriendGroupBean.DataBean.MembersBean> mList;
    //个人信息
    UserInfoBean userInfoBean;
    /**
     * Null until the first details response arrives; the add and remove tile handlers dereference
     * it without a check.
     */
    GoodFriendGroupBean goodFriendGroupBean;

    @Override
    protected IGoodFriendSetPresenter createPresenter() {
        return new IGoodFriendSetPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goodfriend_group_set;
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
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

    /**
     * Applies a details response: it stores the bean and avatar, sets the title, and either
     * dismisses a one-person group or rebuilds the grid.
     */
    @Override
    public void onAddFriendGroupSetSuccess(GoodFriendGroupBean bean) {
        goodFriendGroupBean = bean;
        groupAvatar = bean.getData().getAvatar();
        tvTitle.setText(bean.getData().getGroup_name());
        mAdapter.setUserId(bean.getData().getFans_rong_id());
        //群里只剩一人时解散群组
        if (bean.getData() != null && bean.getData().getMembers().size() == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("group_id", group_id);
            map.put("rong_user_id", LoginHelper.getRyIdData());
            mPresenter.onAddFriendDeleteGroupData(map, TimeUtils.getTime10());
        } else {
            // The current user owns the group when their id equals the group's fans_id. The owner
            // gets a dismiss label plus both the add and remove tiles; anyone else gets a leave
            // label and only the add tile. For example, 3 members shown to the owner become 5
            // tiles.
            if (bean.getData().getFans_id() == LoginHelper.getUserInfo().getData().getId()) {
                tvDelete.setText("解散群组");
                mList = bean.getData().getMembers();
                mList.add(new GoodFriendGroupBean.DataBean.MembersBean(-1));
                mList.add(new GoodFriendGroupBean.DataBean.MembersBean(-2));
                mAdapter.replaceData(mList);
            } else {
                tvDelete.setText("退出群组");
                mList = bean.getData().getMembers();
                mList.add(new GoodFriendGroupBean.DataBean.MembersBean(-1));
                mAdapter.replaceData(mList);
            }
        }

    }

    /**
     * Pushes the new name into RongIM's local group cache so conversation views show it, using the
     * avatar saved by the last details load.
     */
    @Override
    public void onAddFriendUpGroupNameSuccess(GroupUpName bean) {
        //更新自己的群组信息
        Group myGroup = new Group(bean.getData().getGroup_id(), bean.getData().getGroup_name(), Uri.parse(groupAvatar));
        RongIM.getInstance().refreshGroupInfoCache(myGroup);
    }

    /**
     * Event code 2020 with the group id tells other subscribers this group is gone before the
     * screen closes.
     */
    @Override
    public void onAddFriendDeleteGroupSuccess(GroupDeleteBean bean) {
        RxToast.error("解散群组成功");
        RxBus.getDefault().post(new RxBusBean(2020, 2020, group_id));
        finish();
    }

    @Override
    public void onAddFriendOutGroupSuccess(GroupDeleteBean bean) {
        RxToast.error("退出群组成功");
        RxBus.getDefault().post(new RxBusBean(2020, 2020, group_id));
        finish();
    }

    /**
     * Reloads the group details so the grid shows the newly added members.
     */
    @Override
    public void onAddFriendFlockSuccess(FlockCreatBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        mPresenter.onAddFriendGroupSetData(map, TimeUtils.getTime10());
    }

    /**
     * Reloads the group details so removed members drop out of the grid.
     */
    @Override
    public void onAddFriendRemoveSuccess(MsgBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        mPresenter.onAddFriendGroupSetData(map, TimeUtils.getTime10());
    }

    /**
     * The launching intent must carry group_id. The adapter is created before the first details
     * request, so the success callback always finds mAdapter set.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("群设置");
        bundle = getIntent().getExtras();
        group_id = bundle.getString("group_id");
        userInfoBean = LoginHelper.getUserInfo();
        mList = new ArrayList<>();
        recyclerview.setLayoutManager(new GridLayoutManager(getMe(), 5));//横向五个图标
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new GoodFriendGroupSetAdapter(R.layout.activity_goodfriend_group_set_item, mList);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tile's fan id: a positive id opens that member's card, -1
                // opens the contact picker, and any other value opens the removal screen.
                GoodFriendGroupBean.DataBean.MembersBean item = mAdapter.getItem(position);
                if (item.getFan_id() > 0) {
                    // Replaces the bundle field that held the launching extras with fresh extras
                    // for the card screen.
                    bundle = new Bundle();
                    bundle.putInt("id", 0);
                    bundle.putInt("category_type_id", 0);
                    bundle.putInt("fans_id", item.getFan_id());
                    $startActivity(IQcardActivity.class, bundle);
                } else if (item.getFan_id() == -1) {//添加成员
                    // Collects only the real member ids and skips the negative sentinel tiles, so
                    // the picker can mark existing members.
                    List<Integer> memberFanIds = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getFan_id() > 0) {
                            memberFanIds.add(mList.get(i).getFan_id());
                        }
                    }
                    // If there are no real members, the tap does nothing.
                    if (memberFanIds.size() > 0) {
                        // Invites are allowed only below the limit. For example, with a limit of
                        // 50, 49 members can still invite, but 50 members see the full-group
                        // toast.
                        if (memberFanIds.size() < goodFriendGroupBean.getData().getGroup_chat_limit()) {
                            Intent intent = new Intent(getMe(), IContactsListCheCkActivity.class);
                            intent.putExtra("sign", 1);//自定义
                            intent.putExtra("fans_ids", (Serializable) memberFanIds);
                            //传入人数限制
                            intent.putExtra("group_chat_limit", goodFriendGroupBean.getData().getGroup_chat_limit());
                            startActivityForResult(intent, onActivityResult_TO_RUSER_ID);
                        }else {
                            RxToast.error("本群人数已满,无法邀请");
                        }
                    }
                } else {//移除成员
                    // Handles the -2 remove tile, which only the owner is given.
                    Intent intent = new Intent(getMe(), IFriendRemoveActivity.class);
                    intent.putExtra("fans_ids", (Serializable) goodFriendGroupBean.getData().getMembers());
                    startActivityForResult(intent, onActivityResult_TO_RUSER_ID_J);
                }
            }
        });
        // First details request; the grid and title stay empty until onAddFriendGroupSetSuccess
        // runs.
        HashMap<String, Object> groupSet = new HashMap<>();
        groupSet.put("group_id", group_id);
        mPresenter.onAddFriendGroupSetData(groupSet, TimeUtils.getTime10());

        //免打扰
        mConversationType = Conversation.ConversationType.GROUP;
        // Checked maps to NOTIFY and unchecked maps to DO_NOT_DISTURB for this group conversation.
        // Errors from the client are ignored, so the switch may not match the stored status after
        // a failure.
        sbtnNotify.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton button) {
                if (isChecked) {
                    RongIM.getInstance().setConversationNotificationStatus(mConversationType, group_id, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            LoggerUtils.e("消息提示已关闭");
                            RxToast.success("消息提示已开启");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(mConversationType, group_id, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            LoggerUtils.e("消息提示已关闭");
                            RxToast.success("消息提示已关闭");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }

            }
        });
        //查询群消息提示状态
        RongIM.getInstance().getConversationNotificationStatus(mConversationType, group_id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LoggerUtils.e("群消息的状态：" + conversationNotificationStatus.getValue());
                // Only NOTIFY shows the switch as on. Any other status shows it as off.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    sbtnNotify.setChecked(true, false, false);
                } else {
                    sbtnNotify.setChecked(false, false, false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * The title row opens the name editor with sign 2 and the current title; the delete row asks
     * for confirmation and then dismisses or leaves.
     */
    @OnClick({R.id.ll_btn_title, R.id.ll_btn_delete})
    public void onViewClicked(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.ll_btn_title:
                mIntent = new Intent(getMe(), UserInfoNameActivity.class);
                mIntent.putExtra("sign", 2);
                mIntent.putExtra("name", tvTitle.getText().toString().trim());
                startActivityForResult(mIntent, onActivityResult_To_ComName);
                break;
            case R.id.ll_btn_delete:
                // Before the details have loaded, the delete row does nothing.
                if (goodFriendGroupBean == null || goodFriendGroupBean.getData() == null) {
                    break;
                }
                SelectDialog.show(getMe(), "提示", (goodFriendGroupBean.getData().getFans_id() == userInfoBean.getData().getId() ? "确定要解散该群组吗？" : "确定要退出该群组吗？"), "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same owner test as the dialog text picks the action. Dismissing
                        // sends rong_user_id, while leaving sends the user's own id under
                        // rong_user_ids.
                        if (goodFriendGroupBean.getData().getFans_id() == userInfoBean.getData().getId()) {
                            //解散群
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("group_id", group_id);
                            map.put("rong_user_id", "3qlab" + userInfoBean.getData().getId());
                            mPresenter.onAddFriendDeleteGroupData(map, TimeUtils.getTime10());
                        } else {
                            //删除自己出群
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("group_id", group_id);
                            map.put("rong_user_ids", "3qlab" + userInfoBean.getData().getId());
                            mPresenter.onAddFriendOutGroupData(map, TimeUtils.getTime10());
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
        }
    }

    /**
     * Dispatches on the result code set by the child screen, so each child must return the
     * matching constant as its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case onActivityResult_TO_RUSER_ID: {
                if (null != data) {
                    List<String> list = new ArrayList<>();
                    // The picker returns the chosen contacts. Each fans_id gets the fixed prefix
                    // to form an IM user id, and the ids are joined into one string, so picking
                    // fans 7 and 9 sends two prefixed ids.
                    List<CustCheCkListBean> custChecks = (List<CustCheCkListBean>) data.getSerializableExtra("custChecks");
                    LoggerUtils.e("带回来的数据：" + custChecks.size());
                    if (custChecks.size() > 0) {
                        for (int i = 0; i < custChecks.size(); i++) {
                            list.add("3qlab" + custChecks.get(i).getFans_id());
                        }
                    }
                    // When nothing was picked, no invite request is sent.
                    if (list.size() > 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("group_id", group_id);
                        map.put("group_name", goodFriendGroupBean.getData().getGroup_name());
                        map.put("rong_user_ids", StringUtil.convertListToString(list));
                        mPresenter.onAddFriendFlockData(map, TimeUtils.getTime10());
                    }
                }
            }
            break;
            case onActivityResult_TO_RUSER_ID_J: {
                if (null != data) {
                    // The removal screen returns ready-made id strings, which are joined and sent
                    // as they are.
                    List<String> custChecks = (List<String>) data.getSerializableExtra("custChecks");
                    LoggerUtils.e("原有的长度':" + mList.size());
                    LoggerUtils.e("原有的返回长度':" + custChecks.size());
                    if (custChecks.size() > 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("group_id", group_id);
                        map.put("rong_user_ids", StringUtil.convertListToString(custChecks));
                        mPresenter.onAddFriendRemoveData(map, TimeUtils.getTime10());
                    }
                }
            }
            break;
            case onActivityResult_To_ComName: {
                if (null != data) {
                    // The title changes at once, before the server confirms; the update success
                    // then refreshes the RongIM cache.
                    String name = data.getStringExtra("name");
                    tvTitle.setText(name);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("group_id", group_id);
                    map.put("group_name", name);
                    mPresenter.onAddFriendUpGroupNameData(map, TimeUtils.getTime10());
                }
            }
            break;
        }
    }

    /**
     * Required by the view interface; this screen takes no action for this callback.
     */
    @Override
    public void onFlockCreateSuccess(FlockCreatBean bean) {

    }

    /**
     * Required by the view interface and left empty here.
     */
    @Override
    public void onAddFriendSetSuccess(GoodFriendBean bean) {

    }

    /**
     * Required by the view interface and left empty here.
     */
    @Override
    public void onAddFriendIsAlertSuccess(IsSetBean bean) {

    }

    /**
     * Required by the view interface and left empty here.
     */
    @Override
    public void onAddFriendDeleteDataSuccess(MsgDataBean bean) {

    }

    /**
     * Required by the view interface and left empty here.
     */
    @Override
    public void onUpImgSuccess(UpImgBean bean) {

    }

}

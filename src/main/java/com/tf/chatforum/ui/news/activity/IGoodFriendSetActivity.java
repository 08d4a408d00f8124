/*
 * Shows the settings screen for one close friend in a chat app. It loads that friend's data
 * through the presenter and lets the user turn message alerts on or off, open the friend's Q card,
 * delete the friend, or start a group chat with chosen friends. Each presenter request comes back
 * through one of the IGoodFriendSetView callbacks, which fill fields that later steps read: id for
 * alert requests, fans_id for the picker, and avatarUrls for the group avatar. Group creation is a
 * chain (picker result, combined avatar bitmap, image upload, then the create request), and each
 * step is started by the previous step's callback.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.SelectDialog;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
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
import com.tf.chatforum.ui.news.bean.CustCheCkListBean;
import com.tf.chatforum.ui.news.bean.FlockCreatBean;
import com.tf.chatforum.ui.news.bean.GoodFriendBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.ui.news.bean.GroupDeleteBean;
import com.tf.chatforum.ui.news.bean.GroupUpName;
import com.tf.chatforum.ui.news.bean.IsSetBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.ImgUtils;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IGoodFriendSetActivity extends IBaseActivity<IGoodFriendSetView, IGoodFriendSetPresenter> implements IGoodFriendSetView {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    Bundle bundle;
    @BindView(R.id.sbtn_notify)
    FSwitchButton sbtnNotify;
    /**
     * Record id returned by onAddFriendSetSuccess and sent as "id" in both alert toggle requests,
     * so it stays 0 until the settings have loaded.
     */
    int id;
    /**
     * Switch state at the last toggle; onAddFriendIsAlertSuccess reads it to pick the matching
     * Rong notification status once the server accepts the change.
     */
    boolean isSet;
    String rongId;
    /**
     * The friend's id with the rongId prefix removed; it is sent as focus_fans_id and parsed as an
     * int for the Q card.
     */
    String strID;
    /**
     * The friend's fans_id from the loaded settings, handed to the contact picker when starting a
     * group chat.
     */
    private int fans_id;
    //定向去给最新的群成员列表页面，选中好友的跳转码
    public static final int onActivityResult_TO_RUSER_ID = 1011;
    /**
     * Friends chosen in the picker; their avatars feed the combined bitmap and their fans_ids
     * become the group member ids in onUpImgSuccess.
     */
    List<CustCheCkListBean> mCheCkList = new ArrayList<>();

    //定义一个装选中好友头像的集合
    private List<String> avatarUrls = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goodfriend_set;
    }

    @Override
    protected IGoodFriendSetPresenter createPresenter() {
        return new IGoodFriendSetPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("知己设置");
        bundle = getIntent().getExtras();
        rongId = bundle.getString("rongId");
        // Drops the first five characters of the Rong user id. The ids built in onUpImgSuccess
        // carry a five-character prefix, so for example "3qlab42" gives "42".
        strID = rongId.substring(5);
        HashMap<String, Object> map = new HashMap<>();
        map.put("focus_fans_id", strID);
        // Loads the friend's settings; the result arrives in onAddFriendSetSuccess.
        mPresenter.onAddFriendSetData(map, TimeUtils.getTime10());

        sbtnNotify.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton button) {
                // Both branches record the new state in isSet and send the same request, with
                // status 1 for on or 0 for off. The local Rong setting changes only after the
                // server replies.
                if (checked == true) {
                    isSet = checked;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    map.put("status", 1);
                    mPresenter.onAddFriendIsAlertData(map, TimeUtils.getTime10());
                } else {
                    isSet = checked;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    map.put("status", 0);
                    mPresenter.onAddFriendIsAlertData(map, TimeUtils.getTime10());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sends its selection back with this same code as its result code; results
        // without data are ignored.
        if (resultCode == onActivityResult_TO_RUSER_ID && null != data) {
            mCheCkList = (List<CustCheCkListBean>) data.getSerializableExtra("custChecks");
            LoggerUtils.e("額带回来的数据：" + mCheCkList.size());
            // An empty selection starts nothing. Otherwise each selected avatar is appended after
            // the avatars already in avatarUrls, and all of them are combined.
            if (mCheCkList.size() > 0) {
                for (int i = 0; i < mCheCkList.size(); i++) {
                    avatarUrls.add(mCheCkList.get(i).getAvatar());
                }
                LoggerUtils.e("建群带回来的数量头像：" + avatarUrls.size());
                loadDingBitmap(avatarUrls.size());
            }
        }
    }

    @OnClick({R.id.ll_btn_group_chat, R.id.ll_btn_See_Q, R.id.ll_btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_group_chat: // 发起群聊
                // Opens the contact picker in group-creation mode (sign 2) with the user's group
                // chat limit; its result comes back to onActivityResult.
                Intent intent = new Intent(getMe(), IContactsListCheCkActivity.class);
                // 2建群
                intent.putExtra("sign", 2);
                intent.putExtra("fans_id", fans_id);
                intent.putExtra("group_chat_limit", LoginHelper.getUserInfo().getData().getGroup_chat_limit());
                startActivityForResult(intent, onActivityResult_TO_RUSER_ID);
                break;
            case R.id.ll_btn_See_Q: //  查看Q名片
                Bundle bundle = new Bundle();
                bundle.putInt("id", 0);
                bundle.putInt("category_type_id", 0);
                // strID must be numeric here, because Integer.parseInt throws
                // NumberFormatException otherwise.
                bundle.putInt("fans_id", Integer.parseInt(strID));
                $startActivity(IQcardActivity.class, bundle);
                break;
            case R.id.ll_btn_delete: // 删除知己
                // Only the confirm button sends the delete request; the cancel handler is empty.
                SelectDialog.show(getMe(), "提示", "确定要删除该知己吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("focus_fans_id", strID);
                        mPresenter.onAddFriendDeleteData(map, TimeUtils.getTime10());
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
        }

    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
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

    @Override
    public void onAddFriendFlockSuccess(FlockCreatBean bean) {

    }

    @Override
    public void onAddFriendDeleteGroupSuccess(GroupDeleteBean bean) {

    }

    @Override
    public void onAddFriendOutGroupSuccess(GroupDeleteBean bean) {

    }

    @Override
    public void onAddFriendGroupSetSuccess(GoodFriendGroupBean bean) {

    }

    @Override
    public void onAddFriendUpGroupNameSuccess(GroupUpName name) {

    }

    @Override
    public void onAddFriendSetSuccess(GoodFriendBean bean) {
        // Stores the record id and fans_id for later requests and shows the friend's name and
        // avatar. The user's own avatar is then added to avatarUrls, so it comes before the
        // avatars added from a later picker result.
        id = bean.getData().getId();
        tvName.setText(bean.getData().getRealname());
        fans_id = bean.getData().getFans_id();
        GlideUtil.ImageLoad(this, bean.getData().getAvatar(), imgHead);
        // message_alert 1 turns the switch on; any other value turns it off.
        if (bean.getData().getMessage_alert() == 1) {
            sbtnNotify.setChecked(true, false, false);
        } else {
            sbtnNotify.setChecked(false, false, false);
        }
        //将自己的头像放入池子里
        avatarUrls.add(LoginHelper.getUserInfo().getData().getAvatar());
    }

    @Override
    public void onAddFriendIsAlertSuccess(IsSetBean bean) {
        // isSet false maps to DO_NOT_DISTURB and true maps to NOTIFY for the private conversation
        // with rongId. Rong errors are ignored, so a toast appears only on success.
        if (isSet == false) {
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            RongIM.getInstance().setConversationNotificationStatus(conversationType, rongId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    LoggerUtils.e("消息提示已关闭");
                    RxToast.success("消息提示已关闭");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        } else {
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            RongIM.getInstance().setConversationNotificationStatus(conversationType, rongId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    LoggerUtils.e("消息提示已关闭");
                    RxToast.success("消息提示已开启");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

    }

    @Override
    public void onAddFriendRemoveSuccess(MsgBean bean) {

    }

    @Override
    public void onAddFriendDeleteDataSuccess(MsgDataBean bean) {
        RxToast.success("删除成功");
        // Notifies RxBus subscribers with codes 202, 202 and the removed friend's rongId, then
        // closes the screen.
        RxBus.getDefault().post(new RxBusBean(202, 202, rongId));
        finish();
    }

    @Override
    public void onFlockCreateSuccess(FlockCreatBean bean) {
        // url is the uploaded combined avatar that onUpImgSuccess stores before it sends the
        // create request.
        Group group = new Group(bean.getData().getGroup_id(), bean.getData().getGroup_name(), Uri.parse(url));
        RongIM.getInstance().refreshGroupInfoCache(group);
        RongIM.getInstance().startGroupChat(getMe(), bean.getData().getGroup_id(), bean.getData().getGroup_name());
        // After caching the group info and opening the group chat, posts codes 202 and 203 and
        // closes this screen.
        RxBus.getDefault().post(new RxBusBean(202, 203));
        finish();
    }

    private String url;

    @Override
    public void onUpImgSuccess(UpImgBean bean) {
        url = bean.getData().getShow_url();
        // An empty upload URL stops the chain, and no group is created.
        if (!TextUtils.isEmpty(url)) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < mCheCkList.size(); i++) {
                // Member ids are the picked friends' fans_ids with the "3qlab" prefix, so fans_id
                // 42 becomes "3qlab42"; StringUtil.convertListToString joins the list.
                strings.add("3qlab" + mCheCkList.get(i).getFans_id());
            }
            LoggerUtils.e("创建群聊的数量：" + strings.toString());
            HashMap<String, Object> map = new HashMap<>();
            map.put("rong_user_ids", StringUtil.convertListToString(strings));
            // The group avatar field gets the upload's name, while the show URL is kept for the
            // Rong group cache.
            map.put("avatar", bean.getData().getName());
            mPresenter.onFlockCreateData(map, TimeUtils.getTime10());
        }
    }

    /**
     * Returns the first size entries of avatarUrls in order. size must not exceed
     * avatarUrls.size(), or System.arraycopy throws. The only caller passes the full size, so
     * every avatar is used.
     */
    private String[] getUrls(int size) {
        String[] urls = new String[size];
        String[] urlsArray = new String[avatarUrls.size()];
        avatarUrls.toArray(urlsArray);
        System.arraycopy(urlsArray, 0, urls, 0, size);
        return urls;
    }


    /**
     * Combines the avatars into one image in the WeChat grid layout with size 180 and gap 2.
     * build() starts the work, and it ends in onComplete.
     */
    private void loadDingBitmap(int size) {
        CombineBitmap.init(this)
                // 像微信一样排列头像
                .setLayoutManager(new WechatLayoutManager())
                // 控制图片大小、间隙
                .setSize(180).setGap(2)
                // 传入图片地址
                .setUrls(getUrls(size))
                // 设置监听,拿到合成后的bitmap资源
                .setOnProgressListener(new OnProgressListener() {
                    // Saves the combined bitmap as em/temp.jpg under the app's external pictures
                    // directory and passes what saveBitmapFile returns to the upload request; the
                    // upload result arrives in onUpImgSuccess.
                    @Override
                    public void onComplete(Bitmap result) {
                        // result是合成的bitmap，保存后上传作为群头像
                        mPresenter.onUpImgData(
                                ImgUtils.saveBitmapFile(result,
                                        getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/em/temp.jpg"));
                    }

                    @Override
                    public void onStart() {

                    }
                })
                // 启动任务
                .build();
    }
}

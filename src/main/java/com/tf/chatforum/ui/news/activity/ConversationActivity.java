package com.tf.chatforum.ui.news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tf.chatforum.R;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.callback.CacheCallBack;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.ProjectConfig;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.EmSignBean;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SignUtils;
import com.tf.chatforum.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述：会话
 */
public class ConversationActivity extends AppCompatActivity {
    private String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Taken from the "targetId" query parameter and reused for the fragment Uri, the settings
     * screens, the group request and outgoing emoji messages.
     */
    private String mTargetId;
    /**
     * Parsed from the last path segment of the intent data; its name decides between group and
     * one-to-one handling throughout.
     */
    private Conversation.ConversationType mConversationType;
    ImmersionBar mImmersionBar;
    RelativeLayout top_left_view;
    RelativeLayout top_right_view;
    TextView top_title;

    /**
     * Shown in top_title; comes from the "title" query parameter and may be null if the Uri lacks
     * it.
     */
    private String title;
    private String type;
    /**
     * Kept so onDestroy can unsubscribe; without that the bus would keep delivering events to a
     * finished activity.
     */
    protected Subscription rxBusSubscription;


    /**
     * Sets up the status bar and layout, reads the intent, binds the two header buttons and
     * subscribes to the bus, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        //初始化沉浸式状态栏
        mImmersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The layout must be set before the views are looked up, and top_title must exist before
        // getIntentData sets its text.
        setContentView(R.layout.conversation);
        top_left_view = findViewById(R.id.top_left_view);
        top_right_view = findViewById(R.id.top_right_view);
        top_title = findViewById(R.id.top_title);
        // getIntentData runs first because isReconnect reads the type and target id it sets.
        Intent intent = getIntent();
        getIntentData(intent);
        isReconnect(intent);
        // 返回
        top_left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 设置
        top_right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group conversations open the group settings screen with a "group_id" extra;
                // every other type opens the friend settings screen with a "rongId" extra.
                if (mConversationType.getName().equals("group")) {
                    Intent intent = new Intent(ConversationActivity.this, IGoodFriendGroupSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", mTargetId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConversationActivity.this, IGoodFriendSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("rongId", mTargetId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        /**
         * 注册接收消息
         */
        rxBusSubscription = RxBus.getDefault()
                .toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<RxBusBean>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean bean) {
                        //关闭此页信息
                        if (bean.getId() == 202 && bean.getSign() == 203) {
                            ConversationActivity.this.finish();
                        } else if (bean.getId() == 2020 && bean.getSign() == 2020) {
                            LoggerUtils.e("收到了删除的");
                            ConversationActivity.this.finish();
                        } else if (bean.getId() == 202 && bean.getSign() == 202) {
                            LoggerUtils.e("收到了删除的");
                            ConversationActivity.this.finish();
                        } else if (bean.getId() == 205 && bean.getSign() == 205) {
                            /**
                             * 表情回调
                             */
                            EmSignBean emSignBean = (EmSignBean) bean.getObjBean();
                            // App-specific external pictures directory; the GIFs are expected
                            // under its "em" subfolder.
                            File emojiPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            String path;
                            if (emSignBean.getSgin() == 1) {
                                path = "file:///" + emojiPath.getAbsolutePath()
                                        + "/em/" + "em_g" + (emSignBean.getIndex() + 1) + ".gif";
                            } else if (emSignBean.getSgin() == 2) {
                                path = "file:///" + emojiPath.getAbsolutePath()
                                        + "/em/" + "em_g" + (emSignBean.getIndex() + 1) + (emSignBean.getIndex() + 1) + ".gif";
                            } else {
                                path = "file:///" + emojiPath.getAbsolutePath()
                                        + "/em/" + "em_g_3_" + (emSignBean.getIndex() + 1) + ".gif";
                            }
                            LoggerUtils.e("路径地址：" + path);
                            // The GIF message wraps a local file Uri, so the file must already
                            // exist at that path for sending to work.
                            GIFMessage gifMessage = GIFMessage.obtain(Uri.parse(path));
                            // 发送消息
                            RongIM.getInstance().sendImageMessage(mConversationType,
                                    mTargetId,
                                    gifMessage,
                                    null,
                                    null,
                                    new RongIMClient.SendImageMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                            LoggerUtils.e("发送onAttached");
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            LoggerUtils.e("发送onError" + errorCode.getValue() + "");
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            LoggerUtils.e("发送onSuccess");
                                        }

                                        @Override
                                        public void onProgress(Message message, int i) {

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Requires the intent to carry a data Uri, since it is dereferenced here before isReconnect's
     * null checks run.
     */
    private void getIntentData(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        type = intent.getData().getQueryParameter("type");
        // Upper-cased with Locale.ROOT to match the enum constant names, so a segment like "group"
        // maps to GROUP regardless of device locale; a segment that matches no constant makes
        // valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.ROOT));
        top_title.setText(title);
        LoggerUtils.e("类型:" + mConversationType.getName() + "title:" + title);
        // 进入聊天
        enterFragment(mConversationType, mTargetId);
        //群组
        if (mConversationType.getName().equals("group")) {
            // The map holds only group_id and is signed together with the timestamp, so the
            // signature covers exactly the group_id and time values posted below.
            HashMap<String, Object> map = new HashMap<>();
            map.put("group_id", mTargetId);
            String ts = TimeUtils.getTime10();
            OkGo.<GoodFriendGroupBean>post(Api.API_FRIEND_DETAILS_GROUP)
                    .headers("Authorization", LoginHelper.getUserToken())
                    .params("group_id", map.get("group_id").toString())
                    .params("time", ts)
                    .params("sign", SignUtils.keySign(map, ts))
                    .execute(new CacheCallBack<GoodFriendGroupBean>() {
                        @Override
                        public void onSuccess(Response<GoodFriendGroupBean> response) {
                            super.onSuccess(response);
                            LoggerUtils.d("好友设置群:" + response.body());
                            GoodFriendGroupBean bean = response.body();
                            //刷新群信息
                            if (bean.getData() != null) {
                                Group mGroup = new Group(mTargetId,
                                        bean.getData().getGroup_name(), Uri.parse(bean.getData().getAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(mGroup);
                            }
                            // Code 0 posts the 2020/2020 event, which the subscription in onCreate
                            // answers by finishing this screen; the group cache has already been
                            // refreshed at this point when the response carried data.
                            if (bean.getCode() == 0) {
                                RxToast.error(bean.getMessage());
                                RxBus.getDefault().post(new RxBusBean(2020, 2020, mTargetId));
                                return;
                            }
                            //提供群成员
                            if (bean != null && bean.getData().getMembers().size() > 0) {
                                final RongIM.IGroupMembersProvider provider = new RongIM.IGroupMembersProvider() {
                                    @Override
                                    public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {
                                        List<UserInfo> userInfoList = new ArrayList<>();
                                        //需要对后台返回的数据进行遍历
                                        for (GoodFriendGroupBean.DataBean.MembersBean membersBean : bean.getData().getMembers()) {
                                            UserInfo userInfo = new UserInfo(membersBean.getId(), membersBean.getRealname(), Uri.parse(membersBean.getAvatar()));
                                            userInfoList.add(userInfo);
                                        }
                                        callback.onGetGroupMembersResult(userInfoList);
                                    }
                                };
                                RongIM.getInstance().setGroupMembersProvider(provider);
                            }
                        }
                    });
        }

    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
    }

    /**
     * 判断消息是否是 push 消息
     */
    private void isReconnect(Intent intent) {
        // Read up front because both reconnect paths below need it.
        String token = LoginHelper.getUserRongYunToken();
        // Only rong-scheme intents are handled. A push intent reconnects; otherwise it reconnects
        // only when the IM instance or its client is null, and simply re-points the fragment when
        // a client exists.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            //通过intent.getData().getQueryParameter("push") 为true，判断是否是push消息
            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) {
                reconnect(token);
            } else {
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    reconnect(token);
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    private void reconnect(String token) {
        // Connects only when the current process name equals the package name, that is, in the
        // app's main process.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    // Once connected, the fragment is pointed at the conversation again.
                    enterFragment(mConversationType, mTargetId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onTokenIncorrect() {
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the status bar helper and cancels the bus subscription set up in onCreate.
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        //解除注册
        if (rxBusSubscription != null) {
            rxBusSubscription.unsubscribe();
            rxBusSubscription = null;
        }
    }

    /**
     * 将输入流装换成Byte数组
     *
     * @throws IOException
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        // Copies the stream one byte at a time until read returns -1; an empty stream yields a
        // zero-length array. The input stream is left open for the caller to close.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * 保存图片
     */
    private String saveEmojiBitmap() {

        // The cast requires em_g8 to resolve to a BitmapDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.em_g8);
        Bitmap mBitmap = bitmapDrawable.getBitmap();
        String iconPath = ProjectConfig.DIR_IMAGE + "image_test.png";
        try {
            // The bitmap is written as lossless PNG to DIR_IMAGE plus "image_test.png"; any
            // failure is only logged.
            FileOutputStream fos = new FileOutputStream(iconPath);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        // The returned path is built from DIR_IMAGE and "em_g8.gif" and does not depend on whether
        // the write above succeeded.
        return ProjectConfig.DIR_IMAGE + "em_g8.gif";
    }

}

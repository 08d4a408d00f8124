/*
 * Extends the CallKit audio plugin so that a tap starts a voice call from a chat. onClick stores
 * the fragment context, conversation type and target id in fields, checks call permissions and the
 * network, then opens the one-to-one call screen for a private chat or a member picker for a
 * group. The picker result comes back through onActivityResult, which reads those stored fields to
 * start the multi-party call, so onClick must run first. Missing permissions are requested through
 * the extension, and onRequestPermissionResult only shows an alert while they are still denied; it
 * never starts the call.
 */
package com.tf.chatforum.base.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tf.chatforum.R;
import com.tf.chatforum.ui.news.activity.CustAudioVideoListActivity;
import com.tf.chatforum.utils.LoggerUtils;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.util.CallKitUtils;
import io.rong.imkit.RongExtension;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 小语音插件：单聊直接发起一对一语音通话，群聊先选择成员再发起多人语音通话
 */
public class MyCustAudioPlugin extends AudioPlugin {

    private static final String TAG = "CustAudioPlugin语音：";
    /**
     * Request code sent with the permission request; onRequestPermissionResult does not compare
     * it.
     */
    private static final int REQUEST_CODE_CALL_PERMISSIONS = 101;
    /**
     * These three fields are overwritten on each onClick and read later in onActivityResult.
     */
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.context = currentFragment.getContext();
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        LoggerUtils.e("---- targetId==" + targetId);
        String[] permissions = CallKitUtils.getCallpermissions();
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            // Checked only after permissions are granted; with no network a toast is shown and
            // nothing is started.
            if (!CallKitUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, currentFragment.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {//调起一对一的界面
                // Implicit intent for the one-to-one call screen; setPackage below limits it to
                // components inside this app.
                Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                // The conversation type name is sent in lower case.
                intent.putExtra("conversationType", conversationType.getName().toLowerCase());
                Log.i(TAG, "---- conversationType.getName().toLowerCase() =-" + conversationType.getName().toLowerCase());
                intent.putExtra("targetId", targetId);
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                Log.i(TAG, "---- callAction=" + RongCallAction.ACTION_OUTGOING_CALL.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.i(TAG, "getPackageName===" + context.getPackageName());
                intent.setPackage(context.getPackageName());
                context.startActivity(intent);
            } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                // A group call first opens the member picker for this group; the result returns
                // with request code 110.
                Intent intent = new Intent(context, CustAudioVideoListActivity.class);
                intent.putExtra("groupId", targetId);//群的ID
                // 选择的成员通过 onActivityResult 回传给插件
                extension.startActivityForPluginResult(intent, 110, this);
            }
        } else {
            LoggerUtils.e("---- requestPermissionForPluginResult ----");
            extension.requestPermissionForPluginResult(permissions, REQUEST_CODE_CALL_PERMISSIONS, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, ends here without a call.
        // requestCode is not checked, so any returning result with RESULT_OK goes on to start a
        // call.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Ids chosen in the picker; data and this list must be non-null from here on.
        ArrayList<String> invited = data.getStringArrayListExtra("invited");
        for (int i = 0; i < invited.size(); i++) {
            LoggerUtils.e("选择带回来的id："+invited.get(i));
        }

        // Starts an audio multi-party call in the group stored by onClick and invites the picked
        // ids.
        RongCallKit.startMultiCall(context,
                    conversationType,
                    targetId,
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO,
                    invited);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        // Checks again which permissions were actually granted, and on any denial the extension
        // shows the missing ones. It returns true either way and does not retry the call, so the
        // user has to tap again.
        if (!PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getContext(), permissions, grantResults));
        }
        return true;
    }
}

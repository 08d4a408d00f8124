/*
 * Starts a video call from the chat input extension of a Rong IM conversation. A tap first checks
 * the call permissions and asks for any that are missing through the extension. When permissions
 * and a network are present, a private chat opens the single video call screen directly. A group
 * chat instead opens a member picker, and onActivityResult turns the returned ids into a
 * multi-party video call. onClick stores the context, conversation type and target id in fields
 * that onActivityResult reads later, so the group path depends on onClick running first.
 */
package com.tf.chatforum.base.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tf.chatforum.R;
import com.tf.chatforum.ui.news.activity.CustAudioVideoListActivity;
import com.tf.chatforum.utils.LoggerUtils;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.VideoPlugin;
import io.rong.callkit.util.CallKitUtils;
import io.rong.imkit.RongExtension;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;

public class MyCustVideoPlugin extends VideoPlugin {
    private static final String TAG = "CustAudioPlugin语音：";
    private static final int REQUEST_CODE_CALL_PERMISSIONS = 101;

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        // These are kept in fields because onActivityResult runs later without the fragment or
        // extension and still needs them to place the group call.
        context = currentFragment.getContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        LoggerUtils.e( "---- targetId=="+targetId);

        final String[] permissions = CallKitUtils.getCallpermissions();

        if (!PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            LoggerUtils.e( "---- requestPermissionForPluginResult ----");
            // No call is placed on this path: the permission outcome goes to
            // onRequestPermissionResult, and onClick has to run again before a call starts.
            extension.requestPermissionForPluginResult(permissions, REQUEST_CODE_CALL_PERMISSIONS, this);
        } else {
            if (CallKitUtils.isNetworkAvailable(context)) {
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
                    intent.putExtra("conversationType", conversationType.getName().toLowerCase(Locale.US));
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricting the package makes the implicit call action resolve only to a
                    // screen inside this app.
                    intent.setPackage(context.getPackageName());
                    context.getApplicationContext().startActivity(intent);
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    Intent it = new Intent(context, CustAudioVideoListActivity.class);
                    it.putExtra("groupId", targetId);
                    // Request code 110 together with this plugin makes the picker's result arrive
                    // in onActivityResult.
                    extension.startActivityForPluginResult(it, 110, this);
                }
            } else {
                Toast.makeText(context, currentFragment.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The picked ids come back under the "invited" extra and are passed unchanged to
        // startMultiCall as the invitee list.
        ArrayList<String> invitedList = data.getStringArrayListExtra("invited");
        for (int i = 0; i < invitedList.size(); i++) {
            LoggerUtils.e("选择带回来的id：" + invitedList.get(i));
        }
        RongCallKit.startMultiCall(context, conversationType, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, invitedList);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment currentFragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        if (!PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            // Shows which of the requested permissions were refused; the method returns true
            // whether or not they were granted.
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(currentFragment.getContext(), permissions, grantResults));
        }
        return true;
    }

    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

}

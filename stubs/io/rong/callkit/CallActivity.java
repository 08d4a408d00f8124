/*
 * Stand-in for RongCloud CallKit's call screens (the io.rong.intent.action.voip.SINGLEAUDIO /
 * SINGLEVIDEO activities and the multi-call screen). A plain screen: who is called, how, and a
 * hang-up button. One-to-one calls opened by action are recorded in RongCallKit.getCallRequests().
 */
package io.rong.callkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class CallActivity extends Activity {
    public static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String targetId = intent.getStringExtra("targetId");
        String type = intent.getStringExtra("conversationType");
        Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(
                (type == null ? "private" : type).toUpperCase(Locale.US));
        RongCallKit.CallMediaType media = ACTION_SINGLE_VIDEO.equals(intent.getAction()) ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO
                : ACTION_SINGLE_AUDIO.equals(intent.getAction()) ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO
                : RongCallKit.CallMediaType.valueOf(intent.getStringExtra("mediaType"));
        List<String> users = intent.getStringArrayListExtra("invitedUsers");
        if (users == null) {
            users = new ArrayList<>(Collections.singletonList(targetId));
            RongCallKit.record(new RongCallKit.CallRequest(media, conversationType, targetId, users));
        }
        StringBuilder names = new StringBuilder();
        for (String id : users) {
            UserInfo u = RongIM.getInstance().getUserInfo(id);
            if (names.length() > 0) names.append(", ");
            names.append(u != null && u.getName() != null ? u.getName() : id);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        status.setTextSize(18);
        status.setText((media == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO ? "视频通话" : "语音通话") + "\n" + names);
        root.addView(status);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen, since no call was ever placed, unlike CallKit, whose
                // screen connects and ends a real call.
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }
}

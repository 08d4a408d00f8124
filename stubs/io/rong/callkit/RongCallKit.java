/*
 * Stand-in for RongCloud CallKit's RongCallKit. Calls are a device: nothing is dialled; each request
 * is recorded (getCallRequests) and the plain call screen (CallActivity) shows it.
 */
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    /** One call asked for: media, conversation and the users invited (one-to-one calls: the target). */
    public static class CallRequest {
        public final CallMediaType mediaType;
        public final Conversation.ConversationType conversationType;
        public final String targetId;
        public final List<String> userIds;

        public CallRequest(CallMediaType mediaType, Conversation.ConversationType conversationType, String targetId, List<String> userIds) {
            this.mediaType = mediaType;
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.userIds = Collections.unmodifiableList(new ArrayList<>(userIds));
        }
    }

    private static final List<CallRequest> requests = new ArrayList<>();

    public static synchronized List<CallRequest> getCallRequests() {
        return new ArrayList<>(requests);
    }

    static synchronized void record(CallRequest request) {
        requests.add(request);
    }

    /** Starts a group call with the invited users: recorded, and shown on the call screen. */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
                                      CallMediaType mediaType, ArrayList<String> userIds) {
        // Nothing is dialled: CallKit would start a real group call, but this only records the
        // request and opens the plain call screen.
        record(new CallRequest(mediaType, conversationType, targetId, userIds));
        Intent intent = new Intent(context, CallActivity.class)
                .putExtra("conversationType", conversationType.getName())
                .putExtra("targetId", targetId)
                .putExtra("mediaType", mediaType.name())
                .putStringArrayListExtra("invitedUsers", userIds);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

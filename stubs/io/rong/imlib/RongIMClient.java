/*
 * Stand-in for RongCloud IMLib's RongIMClient: the client's connection to the in-process IM service
 * (IMCloud). A token the service issued connects as its user; messages to that user are handed to
 * the receive listener on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

import java.util.Set;

public class RongIMClient {
    public enum ErrorCode {
        NOT_CONNECTED(30001), PARAMETER_ERROR(33003), FILE_NOT_FOUND(34002);

        private final int value;

        ErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The token was not issued by the service (or has been replaced). */
        public abstract void onTokenIncorrect();
    }

    public abstract static class ConnectCallbackEx extends ConnectCallback {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many received messages are still to come in this batch */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private volatile String currentUserId;
    private volatile OnReceiveMessageListener receiveListener;

    private RongIMClient() {
        IMCloud.addListener(new IMCloud.Listener() {
            @Override
            public void onStored(final Message message, Set<String> receivers) {
                final String me = currentUserId;
                if (me == null || !receivers.contains(me)) return;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        OnReceiveMessageListener l = receiveListener;
                        // Passes 0 for left every time; the RongCloud SDK reports how many
                        // messages of the batch are still to come.
                        if (l != null && me.equals(currentUserId)) l.onReceived(message, 0);
                    }
                });
            }
        });
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Connects as the user the token was issued to; the callback runs on the main thread. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId = IMCloud.userIdOf(token);
        if (userId != null) INSTANCE.currentUserId = userId;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (userId == null) {
                    callback.onTokenIncorrect();
                    return;
                }
                // Always reports DATABASE_OPEN_SUCCESS, as no local database is opened here.
                if (callback instanceof ConnectCallbackEx) {
                    ((ConnectCallbackEx) callback).OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                }
                callback.onSuccess(userId);
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** The connected user's id, or null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Does the same as disconnect here, only clearing the current user; in the RongCloud SDK
     * logout also stops push notifications, while disconnect keeps them.
     */
    public void logout() {
        currentUserId = null;
    }

    public void disconnect() {
        currentUserId = null;
    }
}

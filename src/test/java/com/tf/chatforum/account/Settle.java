package com.tf.chatforum.account;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import static com.tf.chatforum.TestSupport.waitFor;

/**
 * Lets every request in flight come back and its answer reach the screens before a test moves on, so that no
 * answer of one test lands in the next one (the HTTP client, the event bus and the activity list are static).
 */
final class Settle {

    private Settle() {
    }

    static void requests() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        int[] quiet = {0};
        waitFor("the requests in flight", () -> {
            quiet[0] = d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }
}

/*
 * Supplies an onError Consumer that only logs, so a stream error is not rethrown.
 */
package com.tf.chatforum.utils;

import io.reactivex.functions.Consumer;

/**
 * Error handler for RxJava 2 subscriptions (e.g. RxBinding clicks): logs the error.
 */
public class ErrorAction {

    public static Consumer<Throwable> error() {
        return throwable -> LoggerUtils.e("Rx error: " + throwable);
    }
}

/*
 * RxJava 1 transformer that moves the delivery of items onto the Android main looper. It uses a
 * Scheduler built from an Executor that posts to a main-thread Handler. The three statics are
 * built once and shared by every instance.
 */
package com.tf.chatforum.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Delivers on the main thread, so subscribers may touch views. The subscription itself is made at
 * once on the caller's thread, so no event posted right after subscribing is missed.
 * Use: observable.compose(new SchedulerTransformer<RxBusBean>())
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Each task is posted to the main message queue, so items arrive on the main thread in the
     * order they were emitted.
     */
    private static final Executor MAIN_EXECUTOR = MAIN_HANDLER::post;
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_EXECUTOR);

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.observeOn(MAIN_THREAD);
    }
}

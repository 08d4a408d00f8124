/*
 * Singleton bus. Every post goes into one PublishSubject, and each toObservable call filters that
 * stream by class. A subscriber therefore sees only events of its type, and only those posted
 * after it subscribed.
 */
package com.tf.chatforum.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus (RxJava 1). Screens post RxBusBean events and listen with
 * toObservable(RxBusBean.class); only subscribers present at post time receive an event.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized, so posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Sends an event to every current subscriber. */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /** The events of the given type. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType checks with isInstance and casts, so subclasses of eventType pass as well.
        return mBus.ofType(eventType);
    }
}

/*
 * Process-wide event bus. post pushes any object into one shared subject, and toObservable gives a
 * stream filtered by class, so subscribers only see events posted after they subscribe.
 */
package com.mibelix.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线:post 发送事件,toObservable 按类型订阅
 */
public class EventBus {

    private static volatile EventBus instance;

    /**
     * The SerializedSubject wrapper lets several threads call post concurrently without breaking
     * the subject's ordering rules.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private EventBus() {
    }

    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}

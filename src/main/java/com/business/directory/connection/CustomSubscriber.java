/*
 * A do-nothing callback that can be passed both as an RxJava Observer and as a Reactive Streams
 * Subscriber; every callback ignores its argument, so any behaviour comes only from overrides, and
 * the constructor only stores the context.
 */
package com.business.directory.connection;

import android.content.Context;
import android.support.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CustomSubscriber<T> implements Observer<T>, Subscriber<T> {

    private Context mContext;
    public CustomSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(T o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Subscription s) {

    }
}

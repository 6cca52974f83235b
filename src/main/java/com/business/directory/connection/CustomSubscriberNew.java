/*
 * A callback usable as both an RxJava Observer and a Reactive Streams Subscriber that does nothing
 * except log errors; every other callback ignores its argument, and the constructor only stores
 * the context.
 */
package com.business.directory.connection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CustomSubscriberNew<T> implements Observer<T>, Subscriber<T> {

    private static final String TAG = "CustomSubscriberNew";
    private Context mContext;

    public CustomSubscriberNew(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable e) {
        // A throwable without a message is logged as onError: null, since string concatenation
        // turns null into that text.
        Log.d(TAG, "onError: " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Subscription s) {

    }
}

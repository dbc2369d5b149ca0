/*
 * Supplies the transformer every request composes in, so the request runs off the main thread and
 * its callbacks arrive where views may be touched.
 */
package com.solnorio.android.retrofit;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread rule of every request: work on the io pool, results on the main thread.
 */
public final class WeRxSchedulers {
    private WeRxSchedulers() {
    }

    public static <T> FlowableTransformer<T, T> io_main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn moves the subscription and the request's work onto the io pool, and
                // observeOn delivers items, errors and completion on the Android main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

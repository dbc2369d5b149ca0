/*
 * Subscriber that passes each item to onHandlerData and converts common failures before calling
 * onHandlerError. Timeouts, refused connections and DNS failures share one fixed network message.
 * Gson parse errors get a fixed server message. Any other throwable is passed on unchanged.
 */
package com.solnorio.android.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseWeSubscriber<T> extends DisposableSubscriber<T> {

    public BaseWeSubscriber() {
    }

    @Override
    public void onNext(T t) {
        onHandlerData(t);
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg = "";
        if (e instanceof SocketTimeoutException) {//请求超时
            errorMsg = "网络不给力";
        } else if (e instanceof ConnectException) {//网络连接失败
            errorMsg = "网络不给力";
        } else if (e instanceof UnknownHostException) {//域名解析失败
            errorMsg = "网络不给力";
        } else if (e instanceof JsonSyntaxException) {//JSON数据异常
            errorMsg = "服务器开小差啦";
        }
        // An empty message means no case matched, so the original throwable is kept. Mapped cases
        // get a new Exception that does not carry the original as its cause.
        onHandlerError(TextUtils.isEmpty(errorMsg) ? e : new Exception(errorMsg));
    }

    public abstract void onHandlerData(T t);

    public abstract void onHandlerError(Throwable e);

    /**
     * Completion needs no action, so callers only react to data and errors.
     */
    @Override
    public void onComplete() {

    }
}

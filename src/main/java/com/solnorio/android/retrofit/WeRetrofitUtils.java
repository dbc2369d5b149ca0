/*
 * Holds one process-wide Retrofit, set once through init and read through getInstance. Separately
 * builds Retrofit instances with preset OkHttp timeouts, connection retry, optional body logging,
 * an RxJava2 call adapter and a Gson converter. getDefault does not store its result, so callers
 * must pass it to init to share it.
 */
package com.solnorio.android.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeRetrofitUtils {

    /**
     * volatile lets the double-checked init publish the reference safely to other threads.
     */
    private static volatile Retrofit sInstance;

    private WeRetrofitUtils() {
        super();
    }

    public static Retrofit getInstance() {
        // Returns null until init has been called with a non-null value.
        return sInstance;
    }

    public static Retrofit init(Retrofit retrofit) {
        // The first non-null value wins. Later calls return the stored instance and ignore their
        // argument.
        if (null == sInstance) {
            synchronized (Retrofit.class) {
                if (null == sInstance) {
                    sInstance = retrofit;
                }
            }
        }
        return sInstance;
    }

    public static Retrofit getDefault(String baseUrl) {
        return getDefault(baseUrl, false);
    }

    public static Retrofit getDefault(String baseUrl, boolean debug) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        if (debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs request and response headers and bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        httpClientBuilder.retryOnConnectionFailure(true);
        // Connect times out after 5s, read after 10s, write after 20s.
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in "/".
        builder.baseUrl(baseUrl);
        builder.client(httpClientBuilder.build());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}

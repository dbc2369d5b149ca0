/*
 * Runs once per process before any activity. It initialises preferences and display helpers,
 * builds the OkHttp and Retrofit client handed to WeRetrofitUtils, starts the third-party SDKs and
 * tracks the current activity for AppSdk. It also caches the user in a static field, which
 * getUserInfo fills lazily from WeUserManager and updateUserInfo replaces and saves.
 */
package com.melvovex.hei.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.melvovex.hei.BuildConfig;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.retrofit.HJGsonConverterFactory;
import com.melvovex.hei.api.retrofit.HeaderInterceptor;
import com.melvovex.hei.api.retrofit.ParamsInterceptor;
import com.melvovex.hei.common.DUserInfo;
import com.melvovex.sdk.AppSdk;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.common.WeDisplays;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.user.library.WeUserManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: sets up preferences, the API client and the SDKs, and holds the signed-in user.
 */
public class AndroidApp extends Application {

    private static AndroidApp sInstance;

    private static DUserInfo sUserInfo;

    public static AndroidApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any code reaching getInstance during the initialisers below already
        // gets this app.
        sInstance = this;
        // Cleared so the first getUserInfo reads the stored user again.
        sUserInfo = null;
        WeConfigManager.init(this);
        WeDisplays.init(this);
        // Application interceptors run in the order added, so HeaderInterceptor sees each request
        // before ParamsInterceptor. Connecting times out after 5 s, reading after 10 s and writing
        // after 20 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ParamsInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Order matters: Retrofit asks converter factories in order, so HJGsonConverterFactory
        // decodes every response and GsonConverterFactory only encodes request bodies.
        WeRetrofitUtils.init(new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new HJGsonConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        AppSdk.init(this);
        JPushInterface.init(this);
        TCAgent.init(this, "", BuildConfig.FLAVOR);
        SpeechUtility.createUtility(this, "");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity becomes AppSdk's current one.
                AppSdk.INSTANCE.setCurAct(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if it is still current: if A and then B resumed, destroying A
                // leaves B in place.
                if (AppSdk.INSTANCE.getCurAct() == activity) {
                    AppSdk.INSTANCE.setCurAct(null);
                }
            }
        });
    }

    /**
     * The signed-in user; signed out, one with no token. Never null.
     */
    public static DUserInfo getUserInfo() {
        if (sUserInfo == null) {
            // Loaded once per process; later calls return the cached object.
            sUserInfo = WeUserManager.getUser(DUserInfo.class);
            if (sUserInfo == null) {
                sUserInfo = new DUserInfo();
            }
        }
        return sUserInfo;
    }

    public static void updateUserInfo(UserInfoMO info) {
        // Replaces the cache and persists it, so a later process start reads the same user back in
        // getUserInfo.
        sUserInfo = DUserInfo.from(info);
        WeUserManager.saveUser(sUserInfo);
    }
}

/*
 * Checks a remote endpoint for a newer app build and helps install it. A Builder sets the
 * endpoint, app id, current version code, debug logging and an optional SharedPreferences cache.
 * checkUpgrade then runs one AsyncTask that sends the app id as a header and either parses the
 * reply with Gson or keeps it as raw text; the result goes to UpgradeCallback or
 * UpgradeDataCallback on the main thread. With caching on, a newer version is stored as JSON and
 * replayed when a request fails. The check time is stored so isCheckVersion can throttle checks,
 * and static helpers read streams, delete stored APKs and launch the installer.
 */
package com.solnorio.android.upgrade.library.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpgrade {

    private final static String UPGRADE_URL = "https://accounts.upgrade.example/api/v2/upgrade/pull";
    private final static String SP_LATEST_VERSION = "sp_latest_version";
    private final static String SP_CHECK_TIME = "sp_check_time";
    /**
     * 60 * 1000 * 5 = 300000 ms, the minimum gap isCheckVersion requires between checks.
     */
    private final static long CHECK_INTERVAL = 60 * 1000 * 5; //ms

    private String mCheckUrl;
    private String mAppId;
    private int mCurVerCode;

    private boolean mDebug;
    private SharedPreferences mPreferences;
    /**
     * When true, checkUpgrade requires mPreferences, and both tasks fall back to the cached latest
     * version on failure.
     */
    private boolean mIsCache;

    /**
     * Each checkUpgrade overload sets only its own field, and the task reads that field when it
     * finishes. A later call on the same instance therefore replaces the listener of a check still
     * running.
     */
    private UpgradeCallback mCallback;
    private UpgradeDataCallback mDataCallback;

    /**
     * Collects settings for AppUpgrade. The URL defaults to UPGRADE_URL and the current version
     * code to 0, so without setCurVerCode any build above 0 counts as newer.
     */
    public static class Builder {
        private String mCheckUrl = UPGRADE_URL;
        private String mAppId;
        private int mCurVerCode = 0;
        private boolean mDebug;
        private SharedPreferences mPreferences;
        private boolean mIsCache;

        public Builder() {
        }

        public Builder(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public Builder setAppId(String mAppId) {
            this.mAppId = mAppId;
            return this;
        }

        public Builder setCheckUrl(String mCheckUrl) {
            this.mCheckUrl = mCheckUrl;
            return this;
        }

        public Builder setCurVerCode(int mCurVerCode) {
            this.mCurVerCode = mCurVerCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.mDebug = debug;
            return this;
        }

        public Builder setSharedPreferences(SharedPreferences preferences) {
            this.mPreferences = preferences;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.mIsCache = cache;
            return this;
        }

        public AppUpgrade build() {
            return new AppUpgrade(this);
        }
    }

    /**
     * Copies the Builder's values without checking them; the missing-preferences check happens in
     * checkUpgrade.
     */
    public AppUpgrade(Builder builder) {
        mAppId = builder.mAppId;
        mCheckUrl = builder.mCheckUrl;
        mCurVerCode = builder.mCurVerCode;
        mPreferences = builder.mPreferences;
        mDebug = builder.mDebug;
        mIsCache = builder.mIsCache;
    }

    public void checkUpgrade(UpgradeCallback callback) throws Exception {
        // Throws before any request when caching is on but no SharedPreferences was given, since
        // both reading and writing the cache need it.
        if (mIsCache && mPreferences == null) throw new Exception("cache is enable, must setSharedPreferences...");
        mCallback = callback;
        checkLatestVersion();
    }

    public void checkUpgrade(UpgradeDataCallback callback) throws Exception {
        if (mIsCache && mPreferences == null) throw new Exception("cache is enable, must setSharedPreferences...");
        mDataCallback = callback;
        checkDataLatestVersion();
    }

    /**
     * True once at least CHECK_INTERVAL has passed since the stored check time. With nothing
     * stored, the default -1 makes the gap almost the whole current time, so the first check
     * passes. For example, stored 1,000,000 and now 1,250,000 gives 250,000 ms, which is below
     * 300,000, so the result is false.
     */
    static public boolean isCheckVersion(SharedPreferences preferences) {
        boolean upgrade = false;
        long lastCheckTime = preferences.getLong(SP_CHECK_TIME, -1);
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastCheckTime >= CHECK_INTERVAL) {
            upgrade = true;
        }
        return upgrade;
    }

    @SuppressLint("StaticFieldLeak")
    private void checkLatestVersion() {
        new AsyncTask<Boolean, Integer, UpgradeResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected UpgradeResponse doInBackground(Boolean... booleans) {
                UpgradeResponse response = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mCheckUrl);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(10000);
                    connection.setRequestProperty("AppId", mAppId);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        Gson gson = new Gson();
                        response = gson.fromJson(new InputStreamReader(inputStream), UpgradeResponse.class);
                        if (mDebug && null != response) Log.d("", response.toString());
                    } else {
                        Log.e("ContentValues", "response status is " + responseCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(UpgradeResponse response) {
                if (null != response && response.isSuccess()) {
                    UpgradeInfo info = response.data;
                    if (null != info) {
                        // Only a strictly newer version is cached, so the fallback never replays
                        // an equal or older build.
                        if (mIsCache && info.versionCode > mCurVerCode && mPreferences != null) {
                            SharedPreferences.Editor editor = mPreferences.edit();
                            if (info.versionCode > mCurVerCode) {
                                Gson gson = new Gson();
                                editor.putString(SP_LATEST_VERSION, gson.toJson(info));
                            }
                            editor.apply();
                        }
                        if (mCallback != null)
                            mCallback.onUpgrade(info.versionCode > mCurVerCode, info);
                    }
                    // The check time is stored only when no newer version exists, so
                    // isCheckVersion keeps allowing checks while an upgrade is pending.
                    if (mPreferences != null && info != null && info.versionCode <= mCurVerCode) {
                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putLong(SP_CHECK_TIME, System.currentTimeMillis());
                        editor.apply();
                    }
                } else {
                    // A failed, non-success or unparsable reply tries the cached UpgradeInfo
                    // first; if nothing is cached or it fails to parse, onFailure is reported.
                    if (mIsCache && mPreferences != null) {
                        String result = mPreferences.getString(SP_LATEST_VERSION, "");
                        if (!TextUtils.isEmpty(result)) {
                            UpgradeInfo info = null;
                            try {
                                info = new Gson().fromJson(result, UpgradeInfo.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (info != null && mCallback != null) {
                                mCallback.onUpgrade(info.versionCode > mCurVerCode, info);
                                // Returns so that a cache hit does not also report onFailure.
                                return;
                            }
                        }
                    }
                    if (mCallback != null) mCallback.onFailure(new Exception("checkLatestVersion fail..."));
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void checkDataLatestVersion() {
        new AsyncTask<Boolean, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Boolean... booleans) {
                String result = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mCheckUrl);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(10000);
                    connection.setRequestProperty("AppId", mAppId);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        result = convertStreamToString(inputStream);
                        if (mDebug && null != result) Log.d("", result.toString());
                    } else {
                        Log.e("ContentValues", "response status is " + responseCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Any non-empty body counts as success whatever it contains. This path never
                // writes the cache itself, so the fallback below finds only what cacheUpgradeInfo
                // or checkLatestVersion stored.
                if (!TextUtils.isEmpty(result)) {
                    if (mDataCallback != null)
                        mDataCallback.onUpgrade(result);
                } else {
                    if (mIsCache && mPreferences != null) {
                        String cache = mPreferences.getString(SP_LATEST_VERSION, "");
                        if (!TextUtils.isEmpty(cache)) {
                            mDataCallback.onUpgrade(cache);
                            return;
                        }
                    }
                    if (mDataCallback != null) mDataCallback.onFailure(new Exception("checkLatestVersion fail..."));
                }
            }
        }.execute();
    }

    /**
     * Stores a raw reply under the same key checkLatestVersion uses for its UpgradeInfo JSON,
     * where both fallbacks read it back. Does nothing without preferences.
     */
    public void cacheUpgradeInfo(String result) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(SP_LATEST_VERSION, result);
            editor.apply();
        }
    }

    /**
     * Records the current time as the last check for isCheckVersion, so a caller of the raw-data
     * path can throttle its own checks.
     */
    public void cacheCheckTime() {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(SP_CHECK_TIME, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Reads the stream line by line and joins the lines without separators, so the lines "a" and
     * "b" become "ab". On an IOException it returns what was read so far, and it closes the stream
     * in every case.
     */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Deletes every file ending in .apk directly inside dir. Other files and subfolders are left,
     * and a path that is not a directory does nothing.
     */
    public static void delApks(final String dir) {
        //清理本地Apk缓存文件
        File f = new File(dir);
        if (f.isDirectory()) {
            String[] files = f.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".apk");
                }
            });
            for (String file : files) {
                File delFile = new File(dir, file);
                delFile.delete();
            }
        }
    }

    /**
     * Opens the package installer for the APK at filePath. From Android N on, it uses a
     * FileProvider content URI with authority package name + ".fileprovider" and grants read
     * permission, because file URIs can't be passed to other apps there. Earlier versions use a
     * plain file URI. NEW_TASK lets the activity start from a non-activity context.
     */
    public static void installApk(Context context, String filePath) {
        // 进行安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

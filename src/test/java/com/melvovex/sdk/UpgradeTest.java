package com.melvovex.sdk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.solnorio.android.upgrade.library.upgrade.AppUpgrade;
import com.solnorio.android.upgrade.library.upgrade.DownloadApkUtils;
import com.solnorio.android.upgrade.library.upgrade.DownloadCallback;
import com.solnorio.android.upgrade.library.upgrade.UpgradeDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void checkOffersNewerVersionAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeiTests.backend();
        final AtomicReference<String> reply = new AtomicReference<>();
        new AppUpgrade.Builder().setCheckUrl(app.getString(R.string.upgrade_check_url)).setCurVerCode(12060).build()
                .checkUpgrade(new UpgradeDataCallback() {
                    public void onUpgrade(String result) { reply.set(result); }
                    public void onFailure(Exception e) { reply.set("fail"); }
                });
        HeiTests.await(() -> reply.get() != null);
        System.out.println("REPLY " + reply.get());
        JsonObject info = new Gson().fromJson(reply.get(), JsonObject.class).getAsJsonObject("data").getAsJsonObject("appinfo");
        final AtomicReference<String> path = new AtomicReference<>();
        File dir = app.getExternalFilesDir(null);
        DownloadApkUtils.downloadApk(info.get("download_url").getAsString(), dir.getPath(), "hei.apk", new DownloadCallback() {
            public void onProgress(int current, int total) { }
            public void onComplete(String fileName) { path.set(fileName); }
            public void onFailure(Exception e) { path.set("fail"); }
        });
        HeiTests.await(() -> path.get() != null);
        System.out.println("PATH " + path.get() + " " + new File(path.get()).length());
        AppUpgrade.installApk(app, path.get());
        Intent install = shadowOf(app).getNextStartedActivity();
        System.out.println("INSTALL " + install + " " + install.getData());
    }
}

/*
 * Tests that call the upgrade library the way the app does. The first asks the check URL from
 * resources for an upgrade, reporting a version one below the build's, and parses the reply as a
 * MelvoVexUpgradeResponse. It then downloads the APK named in the reply, compares its bytes with a
 * direct fetch of the same URL, and inspects the install intent. The second test checks that a
 * failed download removes a file of the same name left from before. Both tests wait on the
 * library's callbacks through download, which polls with HeiTests.await.
 */
package com.melvovex.sdk;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.melvovex.hei.BuildConfig;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.solnorio.android.upgrade.library.upgrade.AppUpgrade;
import com.solnorio.android.upgrade.library.upgrade.DownloadApkUtils;
import com.solnorio.android.upgrade.library.upgrade.DownloadCallback;
import com.solnorio.android.upgrade.library.upgrade.UpgradeDataCallback;
import com.solnorio.android.upgrade.library.upgrade.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade library called as an app would: check (the setting's URL), download, install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the file name that onComplete gives, or "failed" when onFailure runs; progress is
     * ignored.
     */
    private String download(String url, String name) {
        // An AtomicReference makes a value set on the callback's thread visible to the thread that
        // polls it.
        final AtomicReference<String> path = new AtomicReference<>();
        DownloadApkUtils.downloadApk(url, app.getExternalFilesDir(null).getPath(), name, new DownloadCallback() {
            public void onProgress(int current, int total) {
            }

            public void onComplete(String fileName) {
                path.set(fileName);
            }

            public void onFailure(Exception e) {
                path.set("failed");
            }
        });
        HeiTests.await(() -> path.get() != null);
        return path.get();
    }

    @Test
    public void checkReportsNewerVersionThenDownloadsAndInstallsIt() throws Exception {
        HeiTests.backend();
        final AtomicReference<String> reply = new AtomicReference<>();
        new AppUpgrade.Builder().setCheckUrl(app.getString(R.string.upgrade_check_url))
                .setCurVerCode(BuildConfig.VERSION_CODE - 1).build()
                .checkUpgrade(new UpgradeDataCallback() {
                    public void onUpgrade(String result) {
                        reply.set(result);
                    }

                    public void onFailure(Exception e) {
                        reply.set("failed");
                    }
                });
        HeiTests.await(() -> reply.get() != null);
        // The reply is raw JSON; the UpgradeInfo sits two levels down, under data.data.
        MelvoVexUpgradeResponse response = new Gson().fromJson(reply.get(), MelvoVexUpgradeResponse.class);
        assertTrue(response.isSuccess());
        UpgradeInfo info = response.data.data;
        assertTrue(info.versionCode > BuildConfig.VERSION_CODE - 1);

        String path = download(info.downloadUrl, "hei-" + info.versionName + ".apk");
        // The test fetches the same URL directly to get the expected bytes. The length check keeps
        // two empty results from matching trivially.
        byte[] served = new URL(info.downloadUrl).openStream().readAllBytes();
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(new File(path).toPath()));

        // The expected intent is a VIEW of the APK MIME type. Its content URI comes from the app's
        // FileProvider authority, and it grants read permission on that URI.
        AppUpgrade.installApk(app, path);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melvovex.hei.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadOfAMissingFileFailsAndLeavesNoFile() throws Exception {
        // nanoTime makes the name unique to this run.
        String name = "missing-" + System.nanoTime() + ".apk";
        // one from an earlier download is not taken for this one
        Files.write(new File(app.getExternalFilesDir(null), name).toPath(), new byte[]{1});
        // The test expects the backend to have nothing under this name, so the download must fail,
        // and the 1-byte file written just before must be gone afterwards.
        assertEquals("failed", download(HeiTests.backend().url(name), name));
        assertFalse(new File(app.getExternalFilesDir(null), name).exists());
    }
}

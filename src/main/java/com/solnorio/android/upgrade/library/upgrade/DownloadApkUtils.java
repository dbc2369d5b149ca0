/*
 * Downloads an APK to apkPath/apkName on an AsyncTask and reports byte progress, then success or
 * failure, to a DownloadCallback on the main thread. Success is judged only by whether the file
 * exists when the task ends. Any error deletes the file, so a partial or failed download reports
 * onFailure.
 */
package com.solnorio.android.upgrade.library.upgrade;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkUtils {
    public static void downloadApk(@NonNull final String apkUrl, @NonNull final String apkPath, @NonNull final String apkName, @NonNull final DownloadCallback callback) {
        new AsyncTask<Boolean, Integer, String>() {
            @Override
            protected String doInBackground(Boolean... booleans) {
                // Points at the target path from the start, so the catch block can delete it even
                // when the error comes before the file is opened; this also removes an older copy.
                File apkFile = new File(apkPath, apkName);
                try {
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(10000);
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(apkPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A file with the same name is deleted first, so the download always starts
                    // fresh.
                    file = new File(file, apkName);
                    if (file.exists()) {
                        file.delete();
                    }
                    apkFile = file;
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int totalLength = 0;
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                        totalLength += len;
                        // Reports bytes received so far and the Content-Length; the total is -1
                        // when the server sends no length.
                        publishProgress(totalLength, length);
                    }
                    fos.close();
                    if (is != null) {
                        is.close();
                    }
                    conn.disconnect();
                    // A stream that ends before Content-Length bytes becomes an error so the
                    // partial file is deleted: 800,000 of 1,000,000 bytes fails. With an unknown
                    // length of -1 this check never fires.
                    if (totalLength < length) throw new java.io.EOFException("download cut short");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (apkFile != null && apkFile.exists()) {
                        apkFile.delete();
                    }
                }
                // The path is returned in every outcome, and onPostExecute decides success by
                // whether the file exists.
                return apkPath + File.separator + apkName;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                callback.onProgress(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(String path) {
                if (new File(path).exists()) {
                    callback.onComplete(path);
                } else {
                    callback.onFailure(new Exception("download fail..."));
                }
            }
        }.execute();
    }
}

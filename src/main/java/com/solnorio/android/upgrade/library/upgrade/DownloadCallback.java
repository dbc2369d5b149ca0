/*
 * Receives download progress in bytes, then either the saved file path or the error.
 */
package com.solnorio.android.upgrade.library.upgrade;

public interface DownloadCallback {
    void onProgress(int current, int total);
    void onComplete(String fileName);
    void onFailure(Exception e);
}

/*
 * Receives the raw reply text of an upgrade check, or the error.
 */
package com.solnorio.android.upgrade.library.upgrade;

public interface UpgradeDataCallback {
    void onUpgrade(String result);
    void onFailure(Exception e);
}

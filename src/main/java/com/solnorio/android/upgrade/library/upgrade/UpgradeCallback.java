/*
 * Receives whether the fetched or cached version is newer, with its details, or the error.
 */
package com.solnorio.android.upgrade.library.upgrade;

public interface UpgradeCallback {
    void onUpgrade(boolean canUpgrade, UpgradeInfo info);
    void onFailure(Exception e);
}

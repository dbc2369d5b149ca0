/*
 * Full Gson reply of the upgrade check: the inherited code decides success, and data holds the
 * UpgradeInfo, which stays null when the reply has no data.
 */
package com.solnorio.android.upgrade.library.upgrade;

import com.solnorio.android.upgrade.library.model.BaseUpgradeResponse;
import com.google.gson.annotations.SerializedName;

public class UpgradeResponse extends BaseUpgradeResponse {
    @SerializedName("data")
    public UpgradeInfo data;

    @Override
    public String toString() {
        return "UpgradeResponse{" +
                "data=" + data +
                ", code=" + code +
                '}';
    }
}

/*
 * Gson model of one available build. The JSON build_version is read into the integer versionCode,
 * which is compared with the current version, while the string version_code becomes versionName
 * for display. AppUpgrade also writes this model back to JSON for its cache.
 */
package com.solnorio.android.upgrade.library.upgrade;

import com.solnorio.android.upgrade.library.model.BaseUpgradeMo;
import com.google.gson.annotations.SerializedName;

public class UpgradeInfo extends BaseUpgradeMo{

    /**
     * "build_version": 42 gives versionCode 42, which checkLatestVersion compares with the current
     * code.
     */
    @SerializedName("build_version")
    public int versionCode;

    @SerializedName("version_code")
    public String versionName;

    @SerializedName("download_size")
    public String downloadSize;

    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("update_description")
    public String updateDescription;


    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadSize='" + downloadSize + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDescription='" + updateDescription + '\'' +
                '}';
    }
}

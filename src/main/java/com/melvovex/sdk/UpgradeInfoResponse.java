/*
 * Maps the JSON field "appinfo" onto the upgrade library's UpgradeInfo; MelvoVexUpgradeResponse
 * nests it under data.
 */
package com.melvovex.sdk;

import com.melvovex.hei.model.BaseHeiModel;
import com.solnorio.android.upgrade.library.upgrade.UpgradeInfo;
import com.google.gson.annotations.SerializedName;

public class UpgradeInfoResponse extends BaseHeiModel {

    @SerializedName("appinfo")
    public UpgradeInfo data;

}

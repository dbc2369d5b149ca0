/*
 * Gson response for an upgrade check: the CommonResponse fields plus the upgrade payload under
 * "data". toString prints msgInfo under the label code.
 */
package com.melvovex.sdk;

import com.melvovex.hei.api.model.CommonResponse;
import com.google.gson.annotations.SerializedName;

public class MelvoVexUpgradeResponse extends CommonResponse {

    @SerializedName("data")
    public UpgradeInfoResponse data;

    @Override
    public String toString() {
        return "UpgradeResponse{" +
                "data=" + data +
                ", code=" + msgInfo +
                '}';
    }
}

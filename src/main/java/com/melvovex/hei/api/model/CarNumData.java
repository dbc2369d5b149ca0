/*
 * Holds the list from JSON "carNums" and exposes its first entry as the car number.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarNumData extends BaseReqModel {

    @SerializedName("carNums")
    public List<String> carNumList;

    /**
     * Returns "" when the list is null or empty, otherwise element 0; for example ["A","B"] gives
     * "A".
     */
    public String getCarNum() {
        String carNum = "";
        if (carNumList != null) {
            carNum = carNumList.size() > 0 ? carNumList.get(0) : "";
        }
        return carNum;
    }
}

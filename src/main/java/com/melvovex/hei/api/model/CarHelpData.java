/*
 * Wraps the JSON "questions" array as a list of CarHelpInfo entries.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarHelpData extends BaseReqModel {

    @SerializedName("questions")
    public List<CarHelpInfo> models;
}

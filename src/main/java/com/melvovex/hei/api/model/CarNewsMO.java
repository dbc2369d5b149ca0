/*
 * One news item: word, pic_url and id come from keys of the same name, and url and brand bind by
 * field name.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarNewsMO extends BaseReqModel {

    @SerializedName("word")
    public String word;

    @SerializedName("pic_url")
    public String pic_url;

    @SerializedName("id")
    public String id;

    public String url;

    public String brand;

    /**
     * Starts as an empty list rather than null.
     */
    public List<String> images = new ArrayList<>();
}

/*
 * Template entry mapping JSON "id", "num" and "content" into _id, num and content.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class ContentInfo extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("num")
    public int num;

    @SerializedName("content")
    public String content;
}

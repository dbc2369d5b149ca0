/*
 * External news link: "pic_url" maps to cover and "link" to url, while title binds by name.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class NewsInfo extends BaseReqModel {

    @SerializedName("id")
    public String id;

    @SerializedName("pic_url")
    public String cover;

    public String title;

    @SerializedName("link")
    public String url;
}

/*
 * Wraps the JSON "outchains" array as a list of NewsInfo items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeNewsData extends BaseReqModel {

    @SerializedName("outchains")
    public List<NewsInfo> news;
}

/*
 * Payload of getUserMessages and getUpgradeInfo, binding the JSON array notifys to models.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMessageData extends BaseReqModel {
    @SerializedName("notifys")
    public List<UserMsgInfo> models;
}

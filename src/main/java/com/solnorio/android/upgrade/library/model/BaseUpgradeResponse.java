/*
 * Holds the numeric code of an upgrade reply read from JSON; isSuccess accepts only code 100.
 */
package com.solnorio.android.upgrade.library.model;

import com.google.gson.annotations.SerializedName;

public class BaseUpgradeResponse extends BaseUpgradeMo{

    @SerializedName("code")
    public int code;

    public boolean isSuccess(){
        return code == 100;
    }
}

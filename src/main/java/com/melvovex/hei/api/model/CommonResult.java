/*
 * Generic envelope whose "data" payload has type T, beside the code and msg fields.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class CommonResult<T> extends BaseReqModel {

    @SerializedName("code")
    public int msgCode;

    @SerializedName("msg")
    public String msgInfo;

    @SerializedName("data")
    public T model;

    public int count;

    /**
     * Sets only the message, so msgCode stays 0 and isSuccess returns false.
     */
    public CommonResult(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public boolean isSuccess() {
        return msgCode == 200;
    }
}

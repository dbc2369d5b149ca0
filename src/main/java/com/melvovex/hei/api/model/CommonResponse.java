/*
 * Envelope for replies without a data payload: code and msg come from JSON, and helper checks
 * classify the code.
 */
package com.melvovex.hei.api.model;

import com.melvovex.hei.api.constants.ResponseCodes;
import com.google.gson.annotations.SerializedName;

public class CommonResponse extends BaseReqModel {

    private static final long serialVersionUID = 5898848401412839193L;

    @SerializedName("code")
    public int msgCode;

    @SerializedName("msg")
    public String msgInfo;

    public boolean success;

    public int count;

    /**
     * Success means code 200 only; the success field is not consulted.
     */
    public boolean isSuccess() {
        return msgCode == 200;
    }

    /**
     * True for code 5 or 401, the int constants in ResponseCodes.
     */
    public boolean isNeedLogin() {
        return ResponseCodes.NEED_LOGIN == msgCode || ResponseCodes.SESSION_OUT == msgCode;
    }
}

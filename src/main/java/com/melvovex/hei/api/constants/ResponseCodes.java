/*
 * Collects server result codes: string codes for success, system, business, session and payment
 * outcomes, and int codes that CommonResponse.isNeedLogin compares with its numeric code.
 */
package com.melvovex.hei.api.constants;

public class ResponseCodes {

    /**
     * 成功
     */
    public static final String SUCCESSFULL = "0";

    /**
     * 系统异常
     */
    public static final String SYSTEM_ERROR = "1";

    /**
     * 业务异常
     */
    public static final String BUSINESS_ERROR = "2";

    /**
     * sessionid为空或已过期
     */
    public static final String LOGIN_SESSION = "3";

    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "7";

    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 5;

    /**
     * session过期
     */
    public static final int SESSION_OUT = 401;

}

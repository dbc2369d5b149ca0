/*
 * Holds one static, non-final threshold that decides when a request shows a loading state.
 */
package com.melvovex.hei.api.constants;

public class Enums {

    /**
     * 需要显示加载状态的接口请求返回超过该时间之内
     */
    public static int SHOW_LOADING_DELAY = 500;

}

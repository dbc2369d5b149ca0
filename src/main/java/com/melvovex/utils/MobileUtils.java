/*
 * Checks a Chinese mobile number, ignoring spaces: an optional "+86" or "86" prefix, then 1 and
 * ten digits.
 */
package com.melvovex.utils;

/**
 * <br>类描述：手机号相关
 */
public class MobileUtils {

    public static boolean isValid(String strNum) {
        String mobilePhone = strNum.replace(" ", "");
        if (mobilePhone.matches("^((\\+{0,1}86){0,1})1\\d{10}$")) {
            return true;
        }
        return false;
    }
}

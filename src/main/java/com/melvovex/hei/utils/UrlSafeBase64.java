package com.melvovex.hei.utils;

import android.util.Base64;

/**
 * URL安全的base64编码
 */
public final class UrlSafeBase64 {

    private UrlSafeBase64() {
    }

    /**
     * URL安全的base64编码
     *
     * @param value 要编码的源字符串数据
     * @return 编码后的字符串
     */
    public static String encodeToString(String value) {
        // Converts the text to UTF-8 bytes before encoding, so decode returns those bytes.
        return encodeToString(value.getBytes(Constants.UTF_8));
    }

    /**
     * URL安全的base64编码
     *
     * @param data 要编码的字符数据
     * @return 编码后的字符串
     */
    public static String encodeToString(byte[] data) {
        // Uses the same flag value as decode; change both together or round trips break.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * URL安全的base64解码
     *
     * @param encoded 要解码的基于URL安全的base64字符串
     * @return 解码后的原始字符数据
     */
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

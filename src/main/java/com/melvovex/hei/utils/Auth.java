/*
 * Builds upload tokens for Qiniu storage. create turns the secret into an HmacSHA1 key once.
 * uploadToken then encodes a policy naming the bucket and a deadline, signs the encoded policy
 * text with that key, and joins the access key, the signature and the policy.
 */
package com.melvovex.hei.utils;

import com.qiniu.android.utils.StringMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛上传凭证：accessKey:URL安全base64(HmacSHA1(secretKey, 编码后的上传策略)):编码后的上传策略
 */
public final class Auth {

    private final String accessKey;
    private final SecretKeySpec secretKey;

    private Auth(String accessKey, SecretKeySpec secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static Auth create(String accessKey, String secretKey) {
        return new Auth(accessKey, new SecretKeySpec(secretKey.getBytes(Constants.UTF_8), "HmacSHA1"));
    }

    /**
     * 上传策略 {"scope":bucket,"deadline":当前秒数+3600}，一小时内有效
     */
    public String uploadToken(String bucket) {
        // The deadline is in seconds: at currentTimeMillis 5,000,000 it is 5,000 + 3600 = 8,600.
        StringMap policy = new StringMap().put("scope", bucket).put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encodedPolicy = UrlSafeBase64.encodeToString(Json.encode(policy));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            // The signature covers the URL-safe base64 policy string, not the raw JSON.
            return accessKey + ":" + UrlSafeBase64.encodeToString(mac.doFinal(encodedPolicy.getBytes(Constants.UTF_8))) + ":" + encodedPolicy;
        } catch (Exception e) {
            // Checked crypto failures are rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}

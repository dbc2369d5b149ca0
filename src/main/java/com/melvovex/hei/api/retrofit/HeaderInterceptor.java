/*
 * Adds fixed version, token and userid headers to each outgoing OkHttp request. The token is
 * looked up through AndroidApp when each request is made, so a change of signed-in user applies
 * from the next call.
 */
package com.melvovex.hei.api.retrofit;

import com.melvovex.hei.app.AndroidApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder;
        Request request = chain.request();
        Map<String, String> headerMap = getRequestHeader();

        if (headerMap != null) {// 如果公参不为 null
            builder = request.newBuilder();
            for (String s : headerMap.keySet()) {
                // addHeader appends rather than replaces, so a header the request already carries
                // keeps its value and gains a second one.
                builder.addHeader(s, headerMap.get(s));// 拼接公共参数
            }
            builder.method(request.method(), request.body());
            request = builder.build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

    /**
     * The token is the signed-in user's, empty when signed out.
     */
    public static Map<String, String> getRequestHeader() {
        final String token = AndroidApp.getUserInfo().token;
        // A new map is built on every call through double-brace initialization, which creates an
        // anonymous HashMap subclass.
        Map<String, String> headerMap = new HashMap<String, String>() {
            {
                put("version", "1.0.0");
                put("token", token == null ? "" : token);
                put("userid", "1.0.0");
            }
        };
        return headerMap;
    }
}

/*
 * OkHttp interceptor that merges the entries of paramsMap into each request before passing it on.
 * For GET and POST they become query parameters; for other methods with a FormBody they become
 * leading form fields; anything else is forwarded as rebuilt from the original.
 */
package com.melvovex.hei.api.retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder;
        Request oldRequest = chain.request();
        Map<String, String> paramsMap = new HashMap<>();

        builder = oldRequest.newBuilder();

        // 新的请求
        Request newRequest;
        // The method test runs first, so a POST with a FormBody takes this branch: its body is
        // left as it is and only the URL gains parameters.
        if ("GET".equalsIgnoreCase(oldRequest.method()) || "POST".equalsIgnoreCase(oldRequest.method())) {

            Map<String, String> oldParams = new HashMap<>();

            HttpUrl.Builder authorizedUrlBuilder;

            // get 初始参数
            int oldParamsSize = oldRequest.url().querySize();
            HttpUrl oldRequestUrl = oldRequest.url();
            for (int i = 0; i < oldParamsSize; i++) {
                // Copies the existing query into oldParams; a repeated name keeps only its last
                // value here, while the URL builder below still holds every occurrence.
                oldParams.put(oldRequestUrl.queryParameterName(i), oldRequestUrl.queryParameterValue(i));
            }

            // build 新请求的参数(公参)
            authorizedUrlBuilder = oldRequest.url()
                    .newBuilder(); // 传进来的参数

            for (String s : paramsMap.keySet()) {
                authorizedUrlBuilder
                        .addQueryParameter(s, paramsMap.get(s));
                oldParams.put(s, paramsMap.get(s));
            }
            builder.url(authorizedUrlBuilder.build());
            newRequest = builder.build();
        } else if (oldRequest.body() instanceof FormBody) {
            // 其余方法的表单请求以 POST 重新提交
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            // paramsMap fields go in before the original ones, so a body a=1 with paramsMap
            // holding k=v becomes k=v&a=1.
            for (String s : paramsMap.keySet()) {
                bodyBuilder.add(s, paramsMap.get(s));
            }

            FormBody formBody = (FormBody) oldRequest.body();
            // 把原来的参数添加到新的构造器
            int formSize = formBody.size();
            for (int i = 0; i < formSize; i++) {
                bodyBuilder.add(formBody.name(i), formBody.value(i));
            }
            newRequest = builder
                    .post(bodyBuilder.build())
                    .build();
        } else {
            newRequest = builder.build();
        }

        return chain.proceed(newRequest);
    }
}

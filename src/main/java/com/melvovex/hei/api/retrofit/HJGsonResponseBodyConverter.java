/*
 * Retrofit response converter that reads the whole body as text, checks it first as a
 * CommonResponse envelope, then parses the same text with the adapter for T. A successful body is
 * parsed unchanged; a failed one either throws SessionExpiredException when login is needed or has
 * its model key renamed before parsing.
 */
package com.melvovex.hei.api.retrofit;

import com.melvovex.hei.api.exception.SessionExpiredException;
import com.melvovex.hei.api.model.CommonResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class HJGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    HJGsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        Reader in = null;
        try {
            // string() consumes the stream, so the text is kept and re-read through StringReader
            // below.
            String content = value.string();

            // A default Gson reads only the envelope; the endsWith test matches only when
            // "model":"" is the final member with no spaces, as in {"success":true,"model":""}.
            CommonResponse baseResponse = new Gson().fromJson(content, CommonResponse.class);
            // 成功且 model 不为空字符串时直接解析
            if (baseResponse.success && !content.endsWith("\"model\":\"\"}")) {
                in = new StringReader(content);
                JsonReader reader = gson.newJsonReader(in);
                return adapter.read(reader);
            } else {
                if (baseResponse.isNeedLogin()) {
                    throw new SessionExpiredException(baseResponse.msgInfo);
                }
                // replace rewrites every occurrence of "model":, including nested ones.
                content = content.replace("\"model\":", "model_other:"); // 移除model 字段
                in = new StringReader(content);
                JsonReader reader = gson.newJsonReader(in);
                return adapter.read(reader);
            }

        } finally {
            if (in != null) in.close();
            value.close();
        }
    }
}

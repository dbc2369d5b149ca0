/*
 * Gives Retrofit a response converter built from one shared default Gson and the TypeAdapter for
 * each declared response type.
 */
package com.melvovex.hei.api.retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response through HJGsonResponseBodyConverter. Request bodies are left to the
 * converter factories added after it.
 */
public class HJGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so Retrofit uses this factory ahead of any later one for every
        // response type.
        return new HJGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}

/*
 * Thin wrapper that hands the given Gson to Retrofit's stock Gson converter factory, so parsing
 * follows whatever adapters that Gson was built with.
 */
package com.cloud.api.converter;

import com.google.gson.Gson;

import retrofit2.Converter;

/**
 * Gson转换器，用传入的Gson（带宽松的类型适配器）解析响应
 */
public final class GsonConverterFactory {

    public static Converter.Factory create(Gson gson) {
        return retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }
}

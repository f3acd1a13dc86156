/*
 * Lenient Double adapter: numbers and numeric strings both parse, while JSON null, an empty string
 * or text that Double.valueOf rejects all read as null instead of failing the whole response.
 */
package com.cloud.api.converter.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 宽松的Double解析：数字和数字字符串都可以；null、空串或不是数字时为null（基本类型字段保持默认值）
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, otherwise the reader would stay on it and
        // the next read would fail.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a NUMBER token and returns its literal text, so 3.5 and "3.5"
        // take the same parsing path.
        String value = in.nextString();
        try {
            return value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

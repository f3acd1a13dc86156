/*
 * Lenient Integer adapter: numbers and numeric strings parse through BigDecimal, while JSON null,
 * an empty string or unparsable text read as null instead of failing the response.
 */
package com.cloud.api.converter.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 宽松的Integer解析：数字和数字字符串都可以；null、空串或不是数字时为null（基本类型字段保持默认值）
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        // Consuming the null token keeps the reader positioned on the next value.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        try {
            // BigDecimal accepts decimals and exponents, and intValue drops the fraction: "12.7"
            // gives 12 and "1e3" gives 1000.
            return value.isEmpty() ? null : new BigDecimal(value).intValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

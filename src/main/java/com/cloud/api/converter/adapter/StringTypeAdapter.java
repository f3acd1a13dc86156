/*
 * Lenient String adapter: JSON strings, numbers and booleans all read as text, and JSON null reads
 * as null.
 */
package com.cloud.api.converter.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 宽松的String解析：数字和布尔值按文本读出；null为null
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Booleans need their own branch because nextString does not accept a BOOLEAN token; true
        // becomes "true".
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        // For NUMBER tokens nextString returns the literal text, so 12 becomes "12" and 1.50 keeps
        // its trailing zero.
        return in.nextString();
    }
}

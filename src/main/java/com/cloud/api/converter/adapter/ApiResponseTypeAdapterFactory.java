/*
 * Gson factory that takes over only ApiResponse types: it reads the whole response into a JSON
 * tree, puts an empty object where data is missing or null, then lets the normal adapter build the
 * typed result. Writing goes straight to that adapter unchanged.
 */
package com.cloud.api.converter.adapter;

import com.cloud.api.response.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 统一返回格式的解析：没有data时按空对象解析，成功时得到的是接口声明的数据类型而不是基类；失败时不读data
 */
public class ApiResponseTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so every other type
        // keeps its usual adapter.
        if (type.getRawType() != ApiResponse.class) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would have
        // chosen without it, which avoids this factory calling itself endlessly.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                if (tree.isJsonObject()) {
                    JsonObject response = tree.getAsJsonObject();
                    JsonElement data = response.get("data");
                    // Example: {"code":1,"msg":"x"} becomes {"code":1,"msg":"x","data":{}}, so
                    // data parses to an empty instance rather than null; a top-level array or
                    // primitive is passed on untouched.
                    if (data == null || data.isJsonNull()) {
                        response.add("data", new JsonObject());
                    }
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }
}

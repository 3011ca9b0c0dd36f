package com.ralnotec.sdk.utilities;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The SDK's one Gson.
 */
public final class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();

    public final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}

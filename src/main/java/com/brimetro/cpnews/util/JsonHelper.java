package com.brimetro.cpnews.util;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}

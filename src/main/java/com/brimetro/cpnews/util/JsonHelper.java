/*
 * Shares one Gson instance for all parsing.
 */
package com.brimetro.cpnews.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** 把JSON数组解析成列表 */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // A raw List type would yield Gson's map objects; the parameterized List of clazz makes
        // each element a clazz.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}

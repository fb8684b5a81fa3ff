// Stand-in for AndFrame's named JSON store over SharedPreferences (the app's framework).
package com.andframe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.andframe.application.AfApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

public class PreferenceStore {
    private static final Gson gson = new Gson();
    private final SharedPreferences preferences;

    private PreferenceStore(String name) {
        preferences = AfApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore open(String name) {
        return new PreferenceStore(name);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public <T> T get(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public String getString(String key, String def) {
        String value = get(key, String.class);
        return value == null ? def : value;
    }

    /** getDate */
    public Date getDate(String key, Date def) {
        Date value = get(key, Date.class);
        return value == null ? def : value;
    }

    /** A stored list, or null. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.<List<T>>fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** A stored object, or def. */
    public <T> T get(String key, Object def, Class<T> clazz) {
        T value = get(key, clazz);
        return value == null ? clazz.cast(def) : value;
    }

    /** Stores a list (replacing what was there). */
    public <T> void putList(String key, List<T> list, Class<T> clazz) {
        put(key, list);
    }
}

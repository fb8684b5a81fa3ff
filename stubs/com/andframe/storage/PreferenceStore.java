// Stand-in for AndFrame's named JSON store over SharedPreferences (the app's framework).
package com.andframe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.andframe.c.b;
import com.google.gson.Gson;

public class PreferenceStore {
    private static final Gson gson = new Gson();
    private final SharedPreferences preferences;

    private PreferenceStore(String name) {
        preferences = b.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore open(String name) {
        return new PreferenceStore(name);
    }

    public void a(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public <T> T a(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }
}

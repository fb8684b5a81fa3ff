// Stand-in for AndFrame's intent (AfIntent): extras of any type, objects carried as JSON text.
package com.andframe.h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class f extends Intent {
    private static final Gson gson = new Gson();

    public f() {
    }

    public f(Intent intent) {
        super(intent);
    }

    public f(String action) {
        super(action);
    }

    public f(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    /** Puts Strings, booleans and numbers as they are, anything else as JSON. */
    public f a(String key, Object value) {
        if (value instanceof Boolean) {
            putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            putExtra(key, ((Double) value).doubleValue());
        } else if (value == null || value instanceof String) {
            putExtra(key, (String) value);
        } else {
            putExtra(key, gson.toJson(value));
        }
        return this;
    }

    @SuppressWarnings("deprecation")
    public <T> T getObject(String key, Class<T> clazz) {
        Bundle extras = getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value == null || clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        try {
            return gson.fromJson(value.toString(), clazz);
        } catch (com.google.gson.JsonParseException e) {
            return null; // not the object's JSON (e.g. a bare id): the caller reads it another way
        }
    }

    public boolean getBoolean(String key, boolean def) {
        return getBooleanExtra(key, def);
    }

    /** The int under the key, or def. */
    public int getInt(String key, int def) {
        return getIntExtra(key, def);
    }

    public String getString(String key, String def) {
        String value = getStringExtra(key);
        return value == null ? def : value;
    }

    public <T> List<T> getList(String key, List<T> def, Class<T> clazz) {
        String json = getStringExtra(key);
        if (json == null) {
            return def;
        }
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}

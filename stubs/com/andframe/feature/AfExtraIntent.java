// Stand-in for AndFrame's process-wide extras (AfExtraIntent): objects handed between screens in memory.
package com.andframe.feature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AfExtraIntent {
    private static final Map<String, Object> extras = new ConcurrentHashMap<String, Object>();

    public static void put(String key, Object value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    public static <T> T get(String key, Class<T> clazz) {
        return clazz.cast(extras.get(key));
    }
}

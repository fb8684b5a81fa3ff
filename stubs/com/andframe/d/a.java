// Stand-in for AndFrame's durable key/value cache (AfDurableCache), kept in a PreferenceStore.
package com.andframe.d;

import com.andframe.storage.PreferenceStore;

public class a {
    private final PreferenceStore store = PreferenceStore.open("AfDurableCache");

    public static a a() {
        return new a();
    }

    public void a(String key, Object value) {
        store.a(key, value);
    }
}

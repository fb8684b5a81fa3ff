// Stand-in for AndFrame's durable key/value cache (AfDurableCache), kept in a PreferenceStore.
package com.andframe.storage;

import com.andframe.storage.PreferenceStore;

public class AfDurableCache {
    private final PreferenceStore store = PreferenceStore.open("AfDurableCache");

    public static AfDurableCache a() {
        return new AfDurableCache();
    }

    public void a(String key, Object value) {
        store.a(key, value);
    }
}

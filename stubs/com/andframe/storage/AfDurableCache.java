// Stand-in for AndFrame's durable key/value cache (AfDurableCache), kept in a PreferenceStore.
package com.andframe.storage;

public class AfDurableCache {
    private final PreferenceStore store = PreferenceStore.open("AfDurableCache");

    public static AfDurableCache getInstance() {
        return new AfDurableCache();
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }
}

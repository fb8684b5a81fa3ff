/*
 * Runs as a task posted by LocationManager.refreshLocations. It fetches the region list from the
 * server, and a non-empty result becomes the shared list and is persisted, so later loadLocations
 * calls pick it up from storage. A JSONException from the fetch propagates out of the task.
 */
package com.brimetro.cpnews.application;

import android.os.Message;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.model.GZLocation;

import java.util.List;

import org.json.JSONException;

final class LocationUpdateTask extends com.andframe.m.AfTask {
    LocationUpdateTask() {
    }

    @Override
    protected void a(Message msg) throws JSONException {
        // A raw List is assigned directly to the typed static field and stored as GZLocation
        // entries.
        List locations = ApiFactory.getGZLocationApi().getGZLocationList();
        // A non-empty fetched list is used and persisted; otherwise the list is
        // reloaded from storage.
        if (com.andframe.util.lang.CollectionUtil.isNotEmpty(locations)) {
            LocationManager.locations = locations;
            LocationManager.getStorage().putList("KEY_GZLOCATIONLIST", locations, GZLocation.class);
            return;
        }
        LocationManager.locations = LocationManager.loadLocations();
    }
}

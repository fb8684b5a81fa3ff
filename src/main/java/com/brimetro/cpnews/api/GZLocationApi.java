/*
 * Fetches the location list with an empty POST body and maps each array element to GZLocation.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.GZLocation;

import java.util.List;

import org.json.JSONException;

public class GZLocationApi extends BaseApi {
    public List<GZLocation> getGZLocationList() throws JSONException {
        return requestList("/gzLocation/getGZLocationList", GZLocation.class, null);
    }
}

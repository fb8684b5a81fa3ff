/*
 * Gives FavoriteStateTask a pluggable way to fetch an id in place of a News lookup.
 */
package com.brimetro.cpnews.fetch;

import org.json.JSONException;

/**
 * 从服务器取回一个值（如收藏记录的id，没有时为null）。
 */
public interface Fetcher {
    String fetch() throws JSONException;
}

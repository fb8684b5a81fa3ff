/*
 * Fetches three kinds of advert from the server and keeps the latest non-null copy of each in a
 * preference store named "advert", under openscreen, newslist and newsdetail. The cached getters
 * read those keys back without a network call. No cached getter exists for the open-screen advert.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.NewsDetailAdvert;
import com.brimetro.cpnews.model.NewsListAdvert;
import com.brimetro.cpnews.model.OpenScreenAdvert;

public class AdvertApi extends BaseApi {
    com.andframe.storage.PreferenceStore cache = com.andframe.storage.PreferenceStore.open("advert");

    public OpenScreenAdvert getOpenScreenAdvert() {
        OpenScreenAdvert advert = requestObject("/advert/opensrceen", OpenScreenAdvert.class, null);
        // A null answer is not written, so the previously cached advert survives.
        if (advert != null) {
            cache.put("openscreen", advert);
        }
        return advert;
    }

    /**
     * Builds a web address and makes no server call. It uses the same cpnews.server property and
     * default host as BaseApi.request, but the advertWeb path instead of RESTful.
     */
    public String getAdvertListUrl(String contentId) {
        return System.getProperty("cpnews.server", "http://203.0.113.1:8080") + "/gynewsapi/advertWeb/getListAdvert/" + contentId;
    }

    public NewsListAdvert getNewsListAdvert() {
        NewsListAdvert advert = requestObject("/advert/newslist", NewsListAdvert.class, null);
        if (advert != null) {
            cache.put("newslist", advert);
        }
        return advert;
    }

    public NewsDetailAdvert getNewsDetailAdvert() {
        NewsDetailAdvert advert = requestObject("/advert/newsdetail", NewsDetailAdvert.class, null);
        if (advert != null) {
            cache.put("newsdetail", advert);
        }
        return advert;
    }

    public NewsListAdvert getCachedNewsListAdvert() {
        return cache.get("newslist", NewsListAdvert.class);
    }

    public NewsDetailAdvert getCachedNewsDetailAdvert() {
        return cache.get("newsdetail", NewsDetailAdvert.class);
    }
}

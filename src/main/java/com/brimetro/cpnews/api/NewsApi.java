/*
 * Wraps news reads: one item's details, the web address of a news page, and several news lists
 * (top recommended, recommended, by location, by column and top by column). The paged list methods
 * hide JSONException through the local sneakyThrow, while the others declare it.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsApi extends BaseApi {
    /**
     * Sends uid and token with newsID. The result object is mapped to NewsInfo, or null if the
     * result is null or the text "null".
     */
    public NewsInfo getNewsInfo(String newsID, String uid, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("newsID", newsID);
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        return requestObject("/news/getNewsInfo", NewsInfo.class, jsonObject);
    }

    /**
     * Builds a newsWeb page address from the same server property and default as BaseApi.request;
     * no request is made.
     */
    public String getNewsUrl(String newsId) {
        return System.getProperty("cpnews.server", "http://203.0.113.1:8080") + "/gynewsapi/newsWeb/getNewsByNewsID/" + newsId;
    }

    /**
     * No body is sent, so this list takes no paging values.
     */
    public List<News> getTopRecommendNewsList() throws JSONException {
        return requestList("/news/getTopRecommendNewsList", News.class, null);
    }

    public List<News> getRecommendNewsList(int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/news/getRecommendNewsList", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public List<News> getLocationNewsList(String locationID, int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationID", locationID);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/news/getLocationNewsList", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends only columnID, without paging, and uses a different path from getNewsListByColumn.
     */
    public List<News> getTopNewsListByColumn(String columnID) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("columnID", columnID);
        return requestList("/news/getTopNewsListByColumnID", News.class, jsonObject);
    }

    public List<News> getNewsListByColumn(String columnID, int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("columnID", columnID);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/news/getNewsListByColumnID", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 原样重新抛出受检异常，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // BaseApi's copy is private, so each class that needs this keeps its own.
        throw (T) thrown;
    }
}

/*
 * Wraps the news follow endpoints: following a news item, checking or removing a follow, and
 * listing followed or related news a page at a time. The list methods catch everything and rethrow
 * it through the local sneakyThrow, so JSONException stays undeclared. The single-item methods
 * declare it instead.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.UserLogin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowApi extends BaseApi {

    /**
     * Returns folnID from the result object, with the text "null" mapped to Java null;
     * deleteNewsFollow takes this ID.
     */
    public String addNewsFollow(String uid, String newsID, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("newsID", newsID);
        jsonObject.put("token", token);
        String result = ((JSONObject) FollowApi.request("/followNews/addUserFollowNews", jsonObject)).getString("folnID");
        return "null".equals(result) ? null : result;
    }

    /**
     * Sends empty uid and token, so the body carries no user identity. getUserFollowListByLogin
     * sends the real values to the same path.
     */
    public List<News> getUserFollowList(int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", "");
            jsonObject.put("token", "");
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/followNews/getUserFollowList", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * userLogin must not be null. Reading its fields would throw NullPointerException, which the
     * catch rethrows unchanged.
     */
    public List<News> getUserFollowListByLogin(UserLogin userLogin, int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userLogin.uid);
            jsonObject.put("token", userLogin.token);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/followNews/getUserFollowList", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Also sends empty uid and token, with newsID added to the body.
     */
    public List<News> getFollowRelatedList(String newsID, int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsID", newsID);
            jsonObject.put("uid", "");
            jsonObject.put("token", "");
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/followNews/getFollowRelatedList", News.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads folnID with the same "null" mapping as addNewsFollow, but on the newsIsFollow path.
     */
    public String getNewsFollowId(String uid, String newsID, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("newsID", newsID);
        jsonObject.put("token", token);
        String result = ((JSONObject) FollowApi.request("/followNews/newsIsFollow", jsonObject)).getString("folnID");
        return "null".equals(result) ? null : result;
    }

    public void deleteNewsFollow(String uid, String folnID, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("folnID", folnID);
        jsonObject.put("token", token);
        FollowApi.requestVoid("/followNews/deleteUserFollowNews", jsonObject);
    }

    // 原样重新抛出受检异常，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same trick as BaseApi.sneakyThrow, repeated here because that one is private.
        throw (T) thrown;
    }
}

/*
 * Wraps the favourite endpoints for news and for scenes. Each kind can check whether an item is
 * favourited, add it, list favourites a page at a time and delete by favourite ID. The ID methods
 * read one field from the result object, and the delete methods take the ID that the check and add
 * methods return.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.receive.FavoriteNews;
import com.brimetro.cpnews.model.receive.FavoriteScene;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteApi extends BaseApi {
    /**
     * The result must be a JSON object with a favnID field, or getString throws JSONException. The
     * text "null" is mapped to Java null.
     */
    public String getNewsFavoriteId(String uid, String newsID, boolean topicFlag, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("newsID", newsID);
        jsonObject.put("topicFlag", topicFlag);
        jsonObject.put("token", token);
        String result = ((JSONObject) request("/favoriteNews/newsIsFavorite", jsonObject)).getString("favnID");
        return "null".equals(result) ? null : result;
    }

    /**
     * topicID is sent alongside topicFlag. The new favnID comes back with the same "null" mapping.
     */
    public String addNewsFavorite(String uid, String newsID, boolean topicFlag, String topicID, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("newsID", newsID);
        jsonObject.put("topicFlag", topicFlag);
        jsonObject.put("topicID", topicID);
        jsonObject.put("token", token);
        String result = ((JSONObject) request("/favoriteNews/addUserFavoriteNews", jsonObject)).getString("favnID");
        return "null".equals(result) ? null : result;
    }

    /**
     * currentPage and pageSize are passed through without any checks.
     */
    public List<FavoriteNews> getFavoriteNewsList(String uid, String token, int currentPage, int pageSize) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        return requestList("/favoriteNews/getFavoriteNewsList", FavoriteNews.class, jsonObject);
    }

    /**
     * favnID is the value from getNewsFavoriteId or addNewsFavorite; the reply body is ignored.
     */
    public void deleteNewsFavorite(String uid, String favnID, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("favnID", favnID);
        jsonObject.put("token", token);
        FavoriteApi.requestVoid("/favoriteNews/deleteUserFavoriteNews", jsonObject);
    }

    /**
     * Scene methods take snid before uid, unlike the news methods, and use favsnID as the ID
     * field.
     */
    public String addSceneFavorite(String snid, String uid, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("snid", snid);
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        String result = ((JSONObject) request("/favoriteScene/addUserFavSeeScene", jsonObject)).getString("favsnID");
        return "null".equals(result) ? null : result;
    }

    public List<FavoriteScene> getFavoriteSceneList(String uid, String token, int currentPage, int pageSize) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("pageSize", pageSize);
        return requestList("/favoriteScene/getFavoriteSceneList", FavoriteScene.class, jsonObject);
    }

    public String getSceneFavoriteId(String snid, String uid, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("snid", snid);
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        String result = ((JSONObject) request("/favoriteScene/sceneIsFavorite", jsonObject)).getString("favsnID");
        return "null".equals(result) ? null : result;
    }

    /**
     * favsnID comes first here, not snid. It is the ID returned by addSceneFavorite or
     * getSceneFavoriteId.
     */
    public void deleteSceneFavorite(String favsnID, String uid, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("favsnID", favsnID);
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        FavoriteApi.requestVoid("/favoriteScene/deleteUserFavSeeScene", jsonObject);
    }
}

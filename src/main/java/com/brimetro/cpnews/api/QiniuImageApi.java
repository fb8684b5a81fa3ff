/*
 * Fetches image upload tokens and asks the server to delete stored images. Token calls send uid
 * and token and map the reply to QiniuToken through BaseApi.requestObject. Deletion sends a list
 * of URIs plus a bucket name through requestVoid.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.QiniuToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiniuImageApi extends BaseApi {

    public QiniuToken getITalkImageToken(String uid, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);
        return BaseApi.requestObject("/qiniu/getITalkImageToken", QiniuToken.class, data);
    }

    /**
     * Shortcut that always targets the profileImage bucket.
     */
    public void deleteImages(String uid, String token, List<String> urls) throws JSONException {
        deleteImagesByUris(uid, token, urls, "profileImage");
    }

    public void deleteImagesByUris(String uid, String token, List<String> uris, String bucket) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);

        // Gson writes the list as JSON array text, and JSONArray parses it back so it can sit
        // inside the org.json payload; an empty list becomes [] and each string stays a string
        // element.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(uris);
        JSONArray array = new JSONArray(json);
        data.put("uris", array);
        data.put("bucket", bucket);

        requestVoid("/qiniu/deleteImageByUris", data);
    }

    public QiniuToken getProfileImageToken(String uid, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);

        return BaseApi.requestObject("/qiniu/getProfileImageToken", QiniuToken.class, data);
    }
}

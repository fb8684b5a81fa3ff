/*
 * Reads and publishes on-scene news items and records user attitudes toward news. Read calls wrap
 * ids or paging fields in a JSONObject and map replies to SceneNews through requestObject or
 * requestList. Writes go through requestVoid, which here receives a JSONObject, a SeeScenNewsSend
 * object, or raw JSON text. buildSceneUrl makes no request and only composes a web address.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.receive.SceneNews;
import com.brimetro.cpnews.model.send.SeeScenNewsSend;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneNewsApi extends BaseApi {
    public SceneNews getSceneNewsInfo(String snid, String uid, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("snid", snid);
        data.put("uid", uid);
        data.put("token", token);

        return requestObject("/seeScenNews/getSeeSceneInfo", SceneNews.class, data);
    }

    public String buildSceneUrl(String snid) {
        // The host comes from the cpnews.server system property, falling back to the built-in
        // default; for snid abc the result ends in /gynewsapi/sceneWeb/getSeeScenBySnID/abc.
        return System.getProperty("cpnews.server", "http://203.0.113.10:8080") + "/gynewsapi/sceneWeb/getSeeScenBySnID/" + snid;
    }

    public List<SceneNews> getSceneNewsList(int currentPage, int pageSize) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("currentPage", currentPage);
        data.put("pageSize", pageSize);

        return requestList("/seeScenNews/getSeeSceneList", SceneNews.class, data);
    }

    /**
     * 发布现场快讯
     */
    public void addSeeScene(SeeScenNewsSend sns) {
        requestVoid("/seeScenNews/addSeeScene", sns);
    }

    /**
     * 提交用户对新闻的态度(不带 uid 与 token)
     */
    public void addUserAttitude(String newsid, String newsCategory) {
        // Builds the JSON text by hand with uid and token as JSON null; a null newsid or
        // newsCategory is formatted as the quoted text null, not as JSON null.
        String json = String.format(
                "{ \"uid\": null, \"newsID\": \"%s\", \"newsCategory\": \"%s\", \"token\": null }", newsid, newsCategory);
        requestVoid("/userAttitude/addUserAttitude", json);
    }

    /**
     * 提交用户对新闻的态度(提供 uid 与 token)
     */
    public void addUserAttitude(String uid,String newsid,String newsCategory,String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("newsID",newsid);
        data.put("newsCategory", newsCategory);
        data.put("token",token);
        requestVoid("/userAttitude/addUserAttitude",data);
    }

}

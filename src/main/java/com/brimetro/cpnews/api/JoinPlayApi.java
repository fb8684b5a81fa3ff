/*
 * Client wrappers for the play endpoints: listing plays, showing one play, joining, and keeping
 * favorites. Each method builds a fresh JSONObject from its arguments, using the exact keys the
 * server reads. It then passes that object and a path to an inherited BaseApi helper. The helper
 * is requestList for paged lists of Play, requestObject for one Play, requestVoid when nothing
 * comes back, or request when one id must be read from the reply. Authenticated calls always send
 * uid and token together, while getPlayList sends only paging fields. deleteJoinPlay and
 * deleteFavPlay send ids under the same keys, joinId and favId, that addJoinPlay and addFavPlay
 * read from replies.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.Play;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPlayApi extends BaseApi {
    public JoinPlayApi() {
        mockPlayListJson = "{\"status\": \"ok\",\"result\": [{\"playId\": \"14e2233a-189d-4486-8302-3a5c439ba231\"," +
                "\"title\": \"便民利民活动 文明心动开跑启动仪式\",\"date\":\"1467517695000\",\"address\":\"xx区xx镇xx街道\"," +
                "\"address\":\"xx区xx镇xx街道\",\"department\":\"示例公司\",\"data\":\"即日起至生态文明国际论坛年会期间 最严举措确保贵阳好空气\"" +
                ",\"picUrl\":\"http://cdn.example/0774bb0c-5499-44b7-a1c5-635b954f4eb4.jpg\"" +
                "},{\"playId\": \"14e2233a-189d-4486-8302-3a5c439ba231\",\"title\": \"文明靠大家 文明心动开跑启动仪式\"," +
                "\"date\":\"1467517695000\",\"address\":\"xx区xx镇xx街道\",\"address\":\"xx区xx镇xx街道\"," +
                "\"department\":\"示例公司\",\"data\":\"即日起至生态文明国际论坛年会期间 最严举措确保贵阳好空气\"," +
                "\"picUrl\":\"http://cdn.example/db960096-7d11-4410-9ef4-015162cdf0cb.jpg\"" +
                "},{\"playId\": \"14e2233a-189d-4486-8302-3a5c439ba231\",\"title\": \"文明靠大家 文明心动开跑启动仪式\"," +
                "\"date\":\"1467517695000\",\"address\":\"xx区xx镇xx街道\",\"address\":\"xx区xx镇xx街道\"," +
                "\"department\":\"示例公司\",\"data\":\"即日起至生态文明国际论坛年会期间 最严举措确保贵阳好空气\"," +
                "\"picUrl\":\"http://cdn.example/db960096-7d11-4410-9ef4-015162cdf0cb.jpg\"" +
                "},{\"playId\": \"14e2233a-189d-4486-8302-3a5c439ba231\",\"title\": \"2便民利民活动 \"," +
                "\"date\":\"1467517695000\",\"address\":\"xx区xx镇xx街道\",\"address\":\"xx区xx镇xx街道\"," +
                "\"department\":\"示例公司\",\"data\":\"即日起至生态文明国际论坛年会期间 最严举措确保贵阳好空气\"," +
                "\"picUrl\":\"http://cdn.example/0774bb0c-5499-44b7-a1c5-635b954f4eb4.jpg\"" +
                "},{\"playId\": \"14e2233a-189d-4486-8302-3a5c439ba231\",\"title\": \"3便民利民活动 \"," +
                "\"date\":\"1467517695000\",\"address\":\"xx区xx镇xx街道\",\"address\":\"xx区xx镇xx街道\"," +
                "\"department\":\"示例公司\",\"data\":\"即日起至生态文明国际论坛年会期间 最严举措确保贵阳好空气\"," +
                "\"picUrl\":\"http://cdn.example/0774bb0c-5499-44b7-a1c5-635b954f4eb4.jpg\"" +
                "}]}";
    }

    /**
     * Sends the join form fields and returns the joinId string from the reply. The cast fails with
     * ClassCastException if request returns anything other than a JSONObject. getString throws
     * JSONException if the reply has no joinId.
     */
    public String addJoinPlay(String uid,String token,String playId,String name,String address,String idCard,String mobile) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("token",token);
        data.put("playId",playId);
        data.put("name",name);
        data.put("address",address);
        // The key is IDCard in capitals while the parameter is idCard; only the key reaches the
        // server, so the parameter can be renamed freely but the key cannot.
        data.put("IDCard",idCard);
        data.put("mobile",mobile);
        JSONObject result = (JSONObject) request("/joinPlay/addJoinPlay",data);
        return result.getString("joinId");
    }

    /**
     * Unauthenticated paged list; currentPage and pageSize go out as JSON numbers with no range
     * check here, so a zero or negative page is left to the server.
     */
    public List<Play> getPlayList(int currentPage, int pageSize) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("currentPage",currentPage);
        data.put("pageSize",pageSize);
        return requestList("/play/getPlayList",Play.class,data);
    }

    /**
     * Same paging fields as getPlayList, plus uid and token, sent to the favorites path.
     */
    public List<Play> getFavPlayList(String uid, String token,int currentPage,int pageSize) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("token",token);
        data.put("currentPage",currentPage);
        data.put("pageSize",pageSize);
        return requestList("/favoritePlay/getFavPlayList",Play.class,data);
    }

    /**
     * Nothing is returned to the caller, so success and failure can only be told apart through an
     * exception thrown by requestVoid.
     */
    public void deleteJoinPlay(String uid, String token, String joinId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);
        data.put("joinId", joinId);
        requestVoid("/joinPlay/delJoinPlay", data);
    }

    /**
     * Like addJoinPlay, it reads a single id, favId, from the reply object; a reply without that
     * key throws JSONException.
     */
    public String addFavPlay(String uid, String token, String playId) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("token",token);
        data.put("playId",playId);
        JSONObject result = (JSONObject)request("/favoritePlay/addFavPlay",data);
        return result.getString("favId");
    }

    /**
     * Same four-key request as getFavPlayList, but sent to the path that lists plays the user
     * joined.
     */
    public List<Play> getMyJoinPlay(String uid,String token,int currentPage,int pageSize) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("token",token);
        data.put("currentPage",currentPage);
        data.put("pageSize",pageSize);
        return requestList("/joinPlay/getMyJoinPlay",Play.class,data);
    }

    public void deleteFavPlay(String uid, String token, String favId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);
        data.put("favId", favId);
        requestVoid("/favoritePlay/delFavPlay", data);
    }

    /**
     * The fully qualified return type is the same Play imported above; the path string must stay
     * exactly as written to reach the endpoint.
     */
    public com.brimetro.cpnews.model.Play getPlayDetail(String uid,String token,String playId) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        data.put("token",token);
        data.put("playId",playId);
        return requestObject("/play/getPlayDetials",com.brimetro.cpnews.model.Play.class,data);
    }

    private String mockPlayListJson;
}

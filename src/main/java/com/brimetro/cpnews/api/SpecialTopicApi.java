/*
 * Fetches one special topic and maps the reply to SpecialTopics through the inherited
 * requestObject; the id goes under the key topicID alongside uid and token.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.SpecialTopics;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTopicApi extends BaseApi {
    public SpecialTopics getSpecialTopic(String topicId,String uid,String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("topicID",topicId);
        data.put("uid",uid);
        data.put("token",token);
        return requestObject("/specialTopic/getSpecialTopics",SpecialTopics.class,data);
    }
}

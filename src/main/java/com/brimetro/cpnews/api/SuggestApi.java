/*
 * Submits user feedback text through requestVoid, either with or without the sender's uid and
 * token.
 */
package com.brimetro.cpnews.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestApi extends BaseApi {

    public void addSuggest(String sugContent) throws JSONException {
        // The anonymous form sends empty strings, not null, for uid and token.
        addSuggest(sugContent, "","");
    }

    public void addSuggest(String sugContent, String uid, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("sugContent", sugContent);
        data.put("uid", uid);
        data.put("token", token);

        requestVoid("/suggest/addSuggest", data);
    }
}

/*
 * Reads the full column list and a user's own column list, and saves a user's column choice. Each
 * reply is parsed into Column objects by requestList.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.receive.Column;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnApi extends BaseApi {
    public List<Column> getColumnList() throws JSONException {
        return requestList("/column/getColumnList", Column.class, null);
    }

    public List<Column> getUserColumnList(String uid, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        return requestList("/column/getUserColumnList", Column.class, jsonObject);
    }

    public List<Column> saveUserColumns(String uid, String token, List<Column> columns) throws JSONException {
        com.google.gson.Gson gson = JsonHelper.getGson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token", token);
        // The columns are turned into Gson JSON text and parsed back into a JSONArray, so they
        // nest in the body as an array rather than a quoted string. The reply is read as a Column
        // list as well.
        jsonObject.put("columns", new JSONArray(gson.toJson(columns)));
        return requestList("/column/timingUserColumn", Column.class, jsonObject);
    }
}

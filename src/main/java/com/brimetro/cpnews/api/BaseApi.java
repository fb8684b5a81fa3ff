/*
 * Every API class sends its server calls through request. It POSTs a JSON body, checks the reply's
 * status and either returns its result value or turns the error into an exception. requestList,
 * requestObject and requestVoid differ only in how they convert that result. A token error also
 * changes the login state held by Application and may post a task for the current activity.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.receive.ServerError;
import com.brimetro.cpnews.model.receive.error.UserErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brimetro.cpnews.util.JsonHelper;

public class BaseApi {
    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Returns the raw result field of the reply, so its type depends on the endpoint (JSONObject,
     * JSONArray, number or string), and callers cast it.
     */
    public static Object request(String path, Object object) {
        try {
            String url = System.getProperty("cpnews.server", "http://203.0.113.1:8080") + "/gynewsapi/RESTful" + path;
            HttpPost httpPost = new HttpPost(url);
            // JSONObject and String bodies are sent as their text and any other non-null object
            // goes through Gson. A null object sends a POST with no body.
            if (object instanceof JSONObject || object instanceof String) {
                httpPost.setEntity(new StringEntity(object.toString(), "UTF-8"));
            } else if (object != null) {
                httpPost.setEntity(new StringEntity(gson.toJson(object), "UTF-8"));
            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new ApiException("网络异常");
            }
            //读取服务器返回过来的json字符串数据
            String content = EntityUtils.toString(response.getEntity(), "UTF-8");
            System.out.println(path + "------->\n" + content);
            JSONObject jsonObject = new JSONObject(content);
            if ("ok".equals(jsonObject.getString("status"))) {
                return jsonObject.get("result");
            }
            // 检查token不正确
            ServerError error = JsonHelper.fromJson(jsonObject.getString("result"), ServerError.class);
            // Token errors take one of three branches: no user is logged in; the stored login is
            // past its expiresTime, compared with the current time in milliseconds; or the server
            // rejected a login that still looks valid.
            if (UserErrorCode.USER_TOKEN_NOT_EFFECT_ERROR_CODE.equals(error.errorCode)) {
                User user = Application.getInstance().getLoginUser();
                if (user == null) {
                    com.andframe.application.AfApplication.postTask(new NotLoginTask());
                    throw new com.andframe.exception.AfToastException("您还未登录，请先登录。");
                } else if (new Date().getTime() > user.expiresTime) {
                    Application.getInstance().onLoginExpired();
                    Application.getInstance().setLoginUser(null);
                    throw new com.andframe.exception.AfToastException("登录验证过期，点击刷新重试");
                }
                com.andframe.application.AfApplication.postTask(new TokenExpiredTask());
                throw new com.andframe.exception.AfToastException("用户验证过期，可能是您的账号在其他设备登录。");
            }
            throw new ServerException(error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static <T> List<T> requestList(String path, Class<T> tClass, Object param) throws JSONException {
        // Assumes the result is a JSON array; any other type fails the cast with
        // ClassCastException. An empty array gives an empty list.
        JSONArray jsonArray = (JSONArray) request(path, param);
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            T t = JsonHelper.fromJson(jsonObject.toString(), tClass);
            list.add(t);
        }
        return list;
    }

    public static <T> T requestObject(String path, Class<T> tClass, Object param) {
        Object result = request(path, param);
        // A missing result or the text "null" both give null instead of a mapped object.
        if (result == null || "null".equals(result)) {
            return null;
        }
        return JsonHelper.fromJson(result.toString(), tClass);
    }

    public static void requestVoid(String path, Object param) {
        request(path, param);
    }

    // 原样重新抛出受检异常，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the throw.
        // The return type only lets callers write throw sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}

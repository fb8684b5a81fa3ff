package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.UserInfo;
import com.brimetro.cpnews.model.send.OauthUserSend;
import com.brimetro.cpnews.model.send.UserInfoSend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户接口
 */
public class UserApi extends BaseApi {
    /**
     * Posts the OAuth payload object directly. The result is whatever requestObject maps into
     * User.
     */
    public User oauthLogin(OauthUserSend local) {
        User user = requestObject("/user/oauthLogin", User.class, local);
        return user;
    }

    public User registerUserWithoutLocation(String userName, String pwd) throws JSONException {
        // location is sent as an empty string, not omitted.
        return registerUser(userName, pwd, "");
    }

    public User registerUser(String userName, String pwd, String location) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name", userName);
        data.put("pwd", pwd);
        // terminalID is the fixed string "3" here and in addKey. Keep both in step.
        data.put("terminalID", "3");
        data.put("location", location);

        User user = requestObject("/user/register", User.class, data);
        return user;
    }

    /**
     * Registers by phone: the number goes under "tel", and the remaining fields match
     * registerUser.
     */
    public User addKey(String tel, String msg,String pwd,String location) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("tel", tel);
        data.put("msg", msg);
        data.put("terminalID","3");
        data.put("location",location);
        data.put("pwd",pwd);
        User user = requestObject("/user/addKey",User.class,data);
        return user;
    }

    public UserInfo updateUserInfo(UserInfoSend user){
        UserInfo userInfo = requestObject("/user/updateUserInfo",UserInfo.class,user);
        return userInfo;
    }
    /**
     * Any ServerException maps to false. JSONException and other exceptions still propagate. The
     * path is spelled "valiateUser" and must match the server route.
     */
    public boolean validateUser(String userName) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("name", userName);

        try {
            requestVoid("/user/valiateUser", data);
        } catch(ServerException e) {
            return false;
        }
        return true;
    }

    public User login(String userName, String pwd) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name", userName);
        data.put("pwd", pwd);

        User user = requestObject("/user/login", User.class, data);
        return user;
    }

    public User updateKey2(String uid,String token,String key1,String key2) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);
        data.put("key1",key1);
        data.put("key2",key2);
        User user = requestObject("/user/updateKey2",User.class,data);
        return user;
    }

    public void registerTel(String name) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        requestVoid("/user/registerTel", data);
    }

    public boolean updateKey1(String name, String msg, String key2) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("msg", msg);
        data.put("key2",key2);
        // The cast throws if the response is not a JSONObject. getBoolean throws JSONException if
        // "result" is absent or not a boolean value.
        JSONObject jsonObj = (JSONObject)request("/user/updateKey1",data);
        return jsonObj.getBoolean("result");
    }

    public User updateKeyByMsg(String name) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        return requestObject("/user/updateKeyByMsg", User.class,data);
    }

    public void authTel(String name,String msg) throws JSONException {
        JSONObject data = new JSONObject();
        // The name parameter is sent under the "tel" key.
        data.put("tel",name);
        data.put("msg",msg);
        requestVoid("/user/authTel", data);
    }

    public void authMsg(String name,String msg) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        data.put("msg",msg);
        // This posts to "/user/authMsg2", not "/user/authMsg".
        requestVoid("/user/authMsg2", data);
    }

}

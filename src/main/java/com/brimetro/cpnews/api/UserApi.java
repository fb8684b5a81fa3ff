/*
 * Client calls for user accounts: registration by name or by phone, login and OAuth login, profile
 * update, name checking, and password change and reset with SMS codes. Each method builds a
 * request body, either a JSONObject of its arguments or a prepared send object. It passes that
 * body to an inherited BaseApi helper, which maps the reply to User or UserInfo, returns nothing,
 * or yields the raw reply. Passwords go out under pwd for registration and login, but under key1
 * and key2 for changes and resets.
 */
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
     * Sends the prepared OauthUserSend object as the body instead of a JSONObject.
     */
    public User oauthLogin(OauthUserSend oauthUser) {
        User user = requestObject("/user/oauthLogin", User.class, oauthUser);
        return user;
    }

    /**
     * Passes an empty string, not null, as the location.
     */
    public User registerUserWithoutLocation(String userName, String pwd) throws JSONException {
        return registerUser(userName, pwd, "");
    }

    public User registerUser(String userName, String pwd, String location) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name", userName);
        data.put("pwd", pwd);
        // terminalID is the fixed string "3" here and in registerByPhone. Keep both in step.
        data.put("terminalID", "3");
        data.put("location", location);

        User user = requestObject("/user/register", User.class, data);
        return user;
    }

    /**
     * Posts the phone number, SMS code and password to /user/addKey and returns the resulting
     * User; unlike registerUser, it sends no name field.
     */
    public User registerByPhone(String tel, String msg,String pwd,String location) throws JSONException{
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
     * Returns false only when requestVoid throws ServerException; any other exception propagates,
     * and a normal return yields true.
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

    /**
     * The old password goes under key1 and the new one under key2, together with uid and token;
     * the reply is mapped to User.
     */
    public User changePassword(String uid,String token,String oldPwd,String newPwd) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", token);
        data.put("key1",oldPwd);
        data.put("key2",newPwd);
        User user = requestObject("/user/updateKey2",User.class,data);
        return user;
    }

    public void sendRegisterSmsCode(String name) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        requestVoid("/user/registerTel", data);
    }

    /**
     * Reads the boolean result field from the raw reply. The cast throws ClassCastException if
     * request returns something other than a JSONObject. getBoolean throws JSONException if result
     * is missing or cannot be read as a boolean.
     */
    public boolean resetPassword(String name, String msg, String newPwd) throws JSONException{
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("msg", msg);
        data.put("key2",newPwd);
        JSONObject jsonObj = (JSONObject)request("/user/updateKey1",data);
        return jsonObj.getBoolean("result");
    }

    /**
     * Maps the reply to User, unlike sendRegisterSmsCode, which returns nothing.
     */
    public User sendResetSmsCode(String name) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        return requestObject("/user/updateKeyByMsg", User.class,data);
    }

    /**
     * The name argument is sent under the key tel, while verifyResetSmsCode sends it under name;
     * each endpoint expects its own key.
     */
    public void verifyRegisterSmsCode(String name,String msg) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("tel",name);
        data.put("msg",msg);
        requestVoid("/user/authTel", data);
    }

    public void verifyResetSmsCode(String name,String msg) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name",name);
        data.put("msg",msg);
        requestVoid("/user/authMsg2", data);
    }

}

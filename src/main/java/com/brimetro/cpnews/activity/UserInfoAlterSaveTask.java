/*
 * Saves one edited profile field of the logged-in user. a() snapshots the user as JSON, then
 * writes newValue into the field chosen by activity.editType: 10 email, 20 tel, 30 nickName, 40
 * qqNum. It then finishes the screen and returns true. a(Message) turns the edited user into a
 * UserInfoSend, adds the first GZLocation from the server, and calls updateUserInfo. When f() is
 * true, b restores the user from the snapshot and reports the failure to the current activity.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.GZLocationApi;
import com.brimetro.cpnews.api.UserApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.send.UserInfoSend;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.List;

import org.json.JSONException;

class UserInfoAlterSaveTask extends com.andframe.m.i {

    final UserInfoAlterActivity activity;

    private String newValue;
    private User user;
    /**
     * JSON of the login user taken before the edit; b parses it back to undo the change.
     */
    private String userJson;

    public UserInfoAlterSaveTask(UserInfoAlterActivity activity1, String value) {
        activity = activity1;
        newValue = value;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // User is serialised with Gson and read back as UserInfoSend by JsonHelper, so no
        // field-by-field copy is written here.
        String str = gson.toJson(user);
        UserInfoSend userInfo = JsonHelper.fromJson(str, UserInfoSend.class);

        // 提交前，先获取最新的区域
        GZLocationApi locationApi = ApiFactory.getGZLocationApi();
        List<GZLocation> list = locationApi.getGZLocationList();
        // An empty location list keeps whatever location the user JSON carried.
        if (list.size() > 0) {
            userInfo.location = list.get(0).locationName;
            userInfo.locationID = list.get(0).locationID;
        }

        UserApi userApi = ApiFactory.getUserApi();
        userApi.updateUserInfo(userInfo);
    }

    @Override
    public boolean a() {

        user = Application.getInstance().getLoginUser();
        if (user == null) {
            activity.d("您还未登录");
            return false;
        }
        // The snapshot is taken before the switch so that it still holds the old field value.
        userJson=new com.google.gson.Gson().toJson(user);
        // Any editType other than 10, 20, 30 or 40 stops with "参数错误" and returns false before the
        // screen is closed.
        switch (activity.editType) {

            case 30:
                user.nickName = newValue;
                break;
            case 10:
                user.email = newValue;
                break;
            case 20:
                user.tel = newValue;
                break;
            case 40:
                user.qqNum = newValue;
                break;
            default:
                activity.d("参数错误");
                return false;
        }
        // The screen closes before the request runs, so a failure is reported through
        // Application.getInstance().getCurrentActivity() rather than this activity.
        activity.q().finish();
        return true;
    }

    @Override
    protected boolean b(Message msg) {
        if (f()) {
            try {
                // A parse failure is only printed, and then setLoginUser is not called.
                user = JsonHelper.fromJson(userJson , User.class);
                Application.getInstance().setLoginUser(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BaseFragmentActivity dlg = Application.getInstance().getCurrentActivity();
            if (dlg != null && !dlg.isRecycled()) {
                dlg.refresh();
                dlg.a("修改 " + activity.fieldTitle + " 失败", m_2);
            }
        }
        return false;
    }
}

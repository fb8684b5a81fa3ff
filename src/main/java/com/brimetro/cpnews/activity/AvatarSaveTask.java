/*
 * Saves a newly uploaded avatar on the user profile and then asks the image API to delete the old
 * picture. a(Message) copies activity.user into a UserInfoSend, points its profileImageUrl at
 * activity.qiniuToken's base URL plus avatarKey, and sends it. b(Message) always calls
 * activity.r(). When f() is false, it updates activity.user and reloads the portrait.
 * activity.qiniuToken must be set before this task runs, as AvatarUploadTask does.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.log.ErrorLogger;
import com.andframe.g.a;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.send.UserInfoSend;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

class AvatarSaveTask extends i {

    public AvatarSaveTask(UserInfoNewActivity activity, String key) {
        this.activity = activity;
        this.avatarKey = key;
    }

    final UserInfoNewActivity activity;
    private String avatarKey;

    @Override
    protected void a(Message msg) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Serializing activity.user and parsing it back gives a separate UserInfoSend, so the
        // overrides below leave activity.user itself unchanged.
        String userStr = gson.toJson(activity.user);
        UserInfoSend user = JsonHelper.fromJson(userStr, UserInfoSend.class);
        // Location is sent as "0,0" with locationID "0", whatever the user had stored.
        user.location = "0,0";
        user.locationID = "0";
        // Plain concatenation with no separator added, the same expression that b(Message) later
        // stores on activity.user.
        user.profileImageUrl = activity.qiniuToken.getBaseUrl() + avatarKey;
        ApiFactory.getUserApi().updateUserInfo(user);

        // 删除不要的文件
        String uid = activity.user.uid;
        String token = activity.user.token;
        List<String> deletes = new ArrayList<String>();
        // Only b(Message) assigns the new URL, so activity.user.profileImageUrl still names the
        // old image here.
        deletes.add(activity.user.profileImageUrl);
        // A failed delete never fails the save; the exception reaches ErrorLogger.log only when
        // Application.getInstance().isDebug() is true.
        try {
            ApiFactory.getQiniuImageApi().deleteImages(uid, token, deletes);
        } catch (Exception e) {
            if (Application.getInstance().isDebug()) {
                ErrorLogger.log(e, "删除老头像出错");
            }
        }
    }

    @Override
    public boolean a() {
        errorText("正在提交...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        if (f()) {
            if (Application.getInstance().isDebug()) {
                activity.a("提交失败", a.a(m_2, ""));
            } else {
                activity.c("提交失败");
            }
        } else {
            activity.user.profileImageUrl = activity.qiniuToken.getBaseUrl() + avatarKey;
            activity.loadPortrait(activity.user.profileImageUrl);
        }
        return false;
    }
}

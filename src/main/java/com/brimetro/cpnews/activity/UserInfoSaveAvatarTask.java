/*
 * Saves a newly uploaded avatar on the profile and then deletes the previous avatar image.
 * a(Message) builds a UserInfoSend from activity.user, sets profileImageUrl to
 * activity.qiniuToken.getBaseUrl() plus imageKey, and calls updateUserInfo. It then asks
 * QiniuImageApi to delete the old image; a failed delete is only logged, in debug mode. When f()
 * is false, b stores the new address on activity.user and reloads the portrait.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.QiniuImageApi;
import com.brimetro.cpnews.api.UserApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.send.UserInfoSend;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

class UserInfoSaveAvatarTask extends com.andframe.m.i {

    final UserInfoActivity activity;

    private String imageKey;

    public UserInfoSaveAvatarTask(UserInfoActivity activity1, String imgKey) {
        activity=activity1;
        imageKey = imgKey;
    }

    @Override
    protected void a(Message msg) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String str = gson.toJson(activity.user);
        UserInfoSend userInfo = JsonHelper.fromJson(str, UserInfoSend.class);
        // Every avatar save overwrites location with "0,0" and locationID with "0".
        userInfo.location = "0,0";
        userInfo.locationID = "0";
        userInfo.profileImageUrl = activity.qiniuToken.getBaseUrl() + imageKey;

        UserApi userApi = ApiFactory.getUserApi();

        userApi.updateUserInfo(userInfo);

        // activity.user.profileImageUrl still holds the old address here because it is updated
        // only in b, so the delete targets the previous avatar.
        String uid = activity.user.uid;
        String token=activity.user.token;
        List<String> lists=new ArrayList<String>();
        lists.add(activity.user.profileImageUrl);
        // The delete runs after updateUserInfo, so an exception from that call skips it, while an
        // exception from the delete is caught here and goes no further.
        try {
            QiniuImageApi imageApi = ApiFactory.getQiniuImageApi();
            imageApi.deleteImages(uid,token, lists);
        } catch (Exception e) {
            if (Application.getInstance().isDebug()) {
                com.andframe.log.ErrorLogger.log(e, "删除老头像出错");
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
            activity.user.profileImageUrl = activity.qiniuToken.getBaseUrl() + imageKey;
            activity.loadPortrait(activity.user.profileImageUrl);
        }
        return false;
    }
}

/*
 * Reacts to a finished avatar upload for UserInfoActivity. After activity.r(), an OK ResponseInfo
 * passes a new UserInfoSaveAvatarTask carrying imageKey to activity.a, and any other response
 * passes "上传失败" to activity.c.
 */
package com.brimetro.cpnews.activity;

import com.andframe.m.a;
import com.qiniu.android.http.ResponseInfo;

class UserInfoUploadDoneTask extends a {

    final UserInfoActivity activity;
    final ResponseInfo   responseInfo;
    final String imageKey;

    UserInfoUploadDoneTask(UserInfoActivity activity1, ResponseInfo respInfo, String imgKey) {
        activity = activity1;
        responseInfo   = respInfo;
        imageKey= imgKey;
    }

    @Override
    protected void a() {
        activity.r();
        if (responseInfo.isOK()) {
            activity.a(new UserInfoSaveAvatarTask(activity, imageKey));
        } else {
            activity.c("上传失败");
        }
    }
}

/*
 * Uploads the chosen avatar file to Qiniu storage. a(Message) fetches an upload token for the user
 * and stores it in activity.qiniuToken. It then calls UploadManager.put with a random UUID as key,
 * the activity as completion handler, and the activity again as progress handler through
 * UploadOptions. b acts only when f() is true, calling activity.r() and reporting "上传失败".
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.QiniuImageApi;
import com.brimetro.cpnews.application.Application;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.UUID;

import org.json.JSONException;

class UserInfoUploadAvatarTask extends com.andframe.m.i {

    final UserInfoActivity activity;

    private String filePath;

    public UserInfoUploadAvatarTask(UserInfoActivity activity1,String path) {
        activity=activity1;
        filePath=path;
    }

    @Override
    protected void a(Message msg) throws JSONException {

        QiniuImageApi imageApi= ApiFactory.getQiniuImageApi();
        String uid = activity.user.uid;
        String token=activity.user.token;
        // Kept on the activity because UserInfoSaveAvatarTask later reads its getBaseUrl() to
        // build the new avatar address.
        activity.qiniuToken= imageApi.getProfileImageToken(uid, token);
        //上传文件
        String imageKey = UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager();
        //上传时的选项，进度回调到 activity
        UploadOptions uploadOptions=new UploadOptions(null, null, false, activity, null);
        //上传 key是上传到空间的文件名
        uploadManager.put(filePath, imageKey, activity.qiniuToken.qiniuToken, activity, uploadOptions);
    }

    @Override
    public boolean a() {
        activity.e("正在上传头像...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        if (f()) {
            activity.r();
            if (Application.getInstance().isDebug()) {
                activity.a("上传失败", a.a(m_2, ""));
            } else {
                activity.c("上传失败");
            }
        }
        return false;
    }
}

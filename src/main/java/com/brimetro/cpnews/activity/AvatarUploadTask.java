/*
 * Uploads a local image file as the user's avatar. a(Message) fetches a profile-image token for
 * activity.user and stores it on activity.qiniuToken. It then puts the file under a fresh random
 * key, passing the activity as the completion handler and inside UploadOptions.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.QiniuImageApi;
import com.brimetro.cpnews.application.Application;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.UUID;

import org.json.JSONException;

class AvatarUploadTask extends i {

    public AvatarUploadTask(UserInfoNewActivity activity, String path) {
        this.activity = activity;
        this.filePath = path;
    }

    final UserInfoNewActivity activity;
    private String filePath;

    @Override
    protected void a(Message msg) throws JSONException {
        QiniuImageApi api = ApiFactory.getQiniuImageApi();
        String uid = activity.user.uid;
        String token = activity.user.token;
        // Kept on the activity rather than locally, because AvatarSaveTask later reads
        // qiniuToken.getBaseUrl() to build the saved URL.
        activity.qiniuToken = api.getProfileImageToken(uid, token);
        // A new UUID on each run gives every upload its own key, so an earlier file is not
        // overwritten.
        String key = UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager();
        UploadOptions options = new UploadOptions(null, null, false, activity, null);
        uploadManager.put(filePath, key, activity.qiniuToken.qiniuToken, activity, options);
    }

    @Override
    public boolean a() {
        activity.e("正在上传头像...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        // When f() is false nothing happens here. Any follow-up to put comes through the activity
        // that was passed to it.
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

/*
 * Uploads the file at filePath for FeedbackAddActivity, using the same profile-image token request
 * and upload call as the avatar upload. The result step reports only errors.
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

/**
 * Fetches a profile-image token and stores it on activity.qiniuToken. Uploads under a random UUID
 * key, with the activity as completion handler. Only the f() branch is handled here.
 */
class FeedbackImageUploadTask extends i {

    public FeedbackImageUploadTask(FeedbackAddActivity activity, String path) {
        this.activity = activity;
        this.filePath = path;
    }

    final FeedbackAddActivity activity;
    private String filePath;

    @Override
    protected void a(Message msg) throws JSONException {
        QiniuImageApi api = ApiFactory.getQiniuImageApi();
        // activity.user must be non-null here, because uid and token come from it.
        // FeedbackSubmitTask, by contrast, falls back to empty strings.
        String uid = activity.user.uid;
        String token = activity.user.token;
        // Overwrites any token left on the activity by an earlier upload.
        activity.qiniuToken = api.getProfileImageToken(uid, token);
        String key = UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager();
        UploadOptions options = new UploadOptions(null, null, false, activity, null);
        uploadManager.put(filePath, key, activity.qiniuToken.qiniuToken, activity, options);
    }

    @Override
    public boolean a() {
        // Unlike AvatarUploadTask, nothing is called on the activity before super.a().
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        if (f()) {
            activity.r();
            // When isDebug() is true, the dialog text comes from a.a(m_2, ""); otherwise only the
            // fixed text goes to activity.c.
            if (Application.getInstance().isDebug()) {
                activity.a("上传失败", a.a(m_2, ""));
            } else {
                activity.c("上传失败");
            }
        }
        return false;
    }
}

/*
 * Runs the photo upload of a report on a worker: a(Message) either starts a full pass, fetching a
 * token and giving every grid photo a fresh key, or re-sends the keys listed in failedNames.
 * Upload results come back to the activity, which is passed to UploadManager.put as the completion
 * handler and to UploadOptions as the progress handler; this task only reports its own failure.
 * photoNames, uploadedUrls, failedNames and uploadedNames are state shared with the activity
 * across passes.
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Uploads the report photos through Qiniu. A full pass fetches a token and uploads every photo
 * under a fresh key; a retry pass re-sends only the keys in failedNames.
 */
class ReportUploadImagesTask extends i {
    final ReportPublishActivity activity;

    ReportUploadImagesTask(ReportPublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        UploadManager uploadManager = new UploadManager();
        // A full pass runs unless a token exists and some key has already come back OK in
        // uploadedNames.
        boolean isRetry = activity.qiniuToken != null && activity.uploadedNames.size() > 0;
        if (!isRetry) {//第一次上传，获取token,上传所有图片
            QiniuImageApi imageApi = ApiFactory.getQiniuImageApi();
            // activity.user must be set before the task runs; its uid and token authorize the
            // token request.
            String uid = activity.user.uid;
            String authenticateToken = activity.user.token;
            // Fetched before any list is reset, so if this call throws, the lists of the earlier
            // pass remain as they were.
            activity.qiniuToken = imageApi.getITalkImageToken(uid, authenticateToken);
            List<String> list = activity.photoAdapter.getItems();
            // uploadedUrls maps each key to its local path; the retry branch reads the path back
            // from it.
            activity.uploadedUrls.clear();
            // New lists each full pass, so counts from an earlier pass don't reach the completion
            // check in UploadResultTask.
            activity.photoNames = new ArrayList<String>();
            activity.failedNames = new ArrayList<String>();
            activity.uploadedNames = new ArrayList<String>();
            for (String url : list) {
                // These entries are skipped and get no key.
                if ("Add".equals(url) || "Text".equals(url)) {
                    continue;
                }
                // Each full pass gives every photo a new random key; a retry reuses the same key.
                String key = UUID.randomUUID().toString();
                activity.photoNames.add(key);
                activity.uploadedUrls.put(key, url);
                // Tags the first grid item showing this path; two entries with the same path both
                // tag that item.
                for (ReportPublishGridItem gridItem : activity.uploadTasks) {
                    if (url.equals(gridItem.itemValue)) {
                        gridItem.itemTag = key;
                        break;
                    }
                }
                // put returns before the upload ends; activity receives the completion callback.
                uploadManager.put(url, key, activity.qiniuToken.qiniuToken, activity, new UploadOptions(null, null, false, activity, null));
            }
        } else {//重新上传失败的图片
            // Copied first, because the list is cleared before the loop and then refilled by new
            // results.
            List<String> retryNames = new ArrayList<String>(activity.failedNames);
            activity.failedNames.clear();
            for (String key : retryNames) {
                String url = activity.uploadedUrls.get(key);
                // The token is the one stored by the full pass; a retry never fetches a new one.
                uploadManager.put(url, key, activity.qiniuToken.qiniuToken, activity, new UploadOptions(null, null, false, activity, null));
            }
        }
    }

    @Override
    public boolean a() {
        // The progress text stays after a successful run; only the failure branch of b(Message)
        // calls r() here.
        activity.e("正在上传图片...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        // Only the failing path is handled here; the upload results arrive elsewhere.
        if (!e()) {
            activity.resetState();
            activity.r();
            // When isDebug() is true, a dialog built from m_2 is shown instead of the
            // short message.
            if (Application.getInstance().isDebug()) {
                activity.a("上传图片发送错误", a.a(m_2, "上传图片发送错误"));
            } else {
                activity.c("上传图片发送错误");
            }
        }
        return false;
    }
}

package com.brimetro.cpnews.activity;

import android.os.Message;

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
 * Starts an image upload round; each response arrives in UploadCallback through the activity.
 */
class UploadImagesTask extends i {
    final ITalkPublishActivity activity;
    UploadImagesTask(final ITalkPublishActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void a(Message msg) throws JSONException {
        UploadManager uploadManager = new UploadManager();
        // A fresh round runs when there is no token yet or nothing has failed; otherwise the
        // stored keys are sent again.
        if (activity.uploadToken == null || activity.uploadedKeys.size() <= 0) {
            QiniuImageApi imageApi = ApiFactory.getQiniuImageApi();
            String uid = activity.user.uid;
            String token = activity.user.token;
            activity.uploadToken = imageApi.getITalkImageToken(uid,token);
            List<String> items = activity.imageAdapter.getItems();
            // Every list is replaced, so counts from an earlier round can't end this one early.
            activity.uploadKeys.clear();
            activity.pendingKeys = new ArrayList<String>();
            activity.failedKeys = new ArrayList<String>();
            activity.uploadedKeys = new ArrayList<String>();
            for (String file: items) {
                // Entries equal to "Add" or "Text" are skipped and get no key.
                if ("Add".equals(file) || "Text".equals(file)) {
                    continue;
                }
                // Each file gets a new random key. The holder's uploadKey ties later responses to
                // its grid cell.
                String key = UUID.randomUUID().toString();
                activity.pendingKeys.add(key);
                activity.uploadKeys.put(key,file);
                for (PublishGridItemHolder item: activity.uploaders) {
                    if (file.equals(item.itemValue)) {
                        item.uploadKey = key;
                        break;
                    }
                }
                uploadManager.put(file,key,activity.uploadToken.qiniuToken,
                        activity,
                        new UploadOptions(null,null,false,activity,null));
            }
        } else {
            // Reuses the same keys and the uploadKeys map, so labels already set on holders still
            // match.
            // Copied and emptied first, as ReportUploadImagesTask does, so the retried keys are
            // counted once.
            List<String> retryKeys = new ArrayList<String>(activity.failedKeys);
            activity.failedKeys.clear();
            for (String key : retryKeys) {
                uploadManager.put(activity.uploadKeys.get(key),key,
                        activity.uploadToken.qiniuToken,
                        activity,
                        new UploadOptions(null,null,false,activity,null));
            }
        }
    }

    /**
     * Shows the progress text before the task starts.
     */
    @Override
    public boolean a() {
        activity.e("正在上传图片...");
        return super.a();
    }

    /**
     * When e() is true, nothing is shown. Otherwise the state is reset and an error is shown, with
     * detail only when Application.getInstance().isDebug() is true.
     */
    @Override
    protected boolean b(Message msg) {
        if (e()) {
            return false;
        }
        activity.resetState();
        activity.r();
        if (Application.getInstance().isDebug()) {
            activity.a("上传图片发送错误", com.andframe.g.a.a(m_2, "上传图片发送错误"));
        } else {
            activity.c("上传图片发送错误");
        }
        return false;
    }
}

package com.brimetro.cpnews.activity;

import com.andframe.m.a;
import com.qiniu.android.http.ResponseInfo;

/**
 * Handles one upload response for key. Once every key has answered, it decides how the publish
 * round ends.
 */
class UploadCallback extends a{
    final ITalkPublishActivity activity;
    final String key;
    final ResponseInfo info;
    UploadCallback(final ITalkPublishActivity activity, final String key, final ResponseInfo info) {
        this.activity = activity;
        this.key = key;
        this.info = info;
    }

    @Override
    protected void a() {
        PublishGridItemHolder holder = null;
        // Matches the key that UploadImagesTask wrote into the holder. With no match, holder stays
        // null and the holder update is skipped.
        for (PublishGridItemHolder item : activity.uploaders) {
            if (key.equals(item.uploadKey)) {
                holder = item;
                break;
            }
        }
        if (info.isOK()) {
            activity.uploadedKeys.add(key);
            // 更新uploader状态
            if (holder != null) {
                // 1 and -1 are the two end states the holder is given.
                holder.setPercent((double) 1);
            }
        } else {
            activity.failedKeys.add(key);
            // 更新uploader状态
            if (holder != null) {
                holder.setPercent((double) -1);
            }
        }
        // The round ends only when the two lists together hold as many keys as pendingKeys.
        // activity.r() then runs before any of the three outcomes.
        if ((activity.failedKeys.size()+activity.uploadedKeys.size()) == activity.pendingKeys.size()) {
            activity.r();
            if (activity.failedKeys.size() == 0) {
                activity.a(new PublishTask(activity));
            } else if (activity.uploadedKeys.size() == 0) {
                activity.c("图片上传失败");
                activity.resetState();
            } else {
                String message = "";
                message += "有" + activity.failedKeys.size()
                        + "张图片上传失败，你可以选择：\r\n";
                message += "点击【重试】继续上传失败的图片\r\n";
                message += "点击【发布】忽略失败，直接发布成功的图片\r\n";
                message += "点击【取消】取消任务\r\n";
                // Three choices; each listener keeps this callback to reach the activity.
                activity.a("上传失败",
                message,"重试",
                        new DialogRetryListener(this),
                        "发布",
                        new DialogPublishListener(this),
                        "取消",new DialogCancelListener(this));
            }
        }
    }
}

/*
 * Background task that publishes a report through the scene news API, first building picture URLs
 * from the upload keys. Before it runs, it posts a ReportPublishProgressTask. On success it shows
 * a message and finishes the screen. If it fails after images were uploaded, it offers retry or
 * cancel; otherwise it reports the error.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SceneNewsApi;
import com.brimetro.cpnews.application.Application;

import java.util.ArrayList;

class SubmitReportTask extends i {
    final ReportPublishActivity activity;

    SubmitReportTask(ReportPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void a(Message msg) {
        SceneNewsApi api = ApiFactory.getSceneNewsApi();
        // The list is rebuilt on each run, so a retry adds no duplicate URLs. Each URL is the
        // token's base URL followed by the key, so base B and key k give Bk.
        activity.newsSend.pictureUrls = new ArrayList<>();
        if (activity.newsSend.hasPic && !com.andframe.util.lang.CollectionUtil.isEmpty(activity.uploadedNames)) {
            for (String key : activity.uploadedNames) {
                activity.newsSend.pictureUrls.add(activity.qiniuToken.getBaseUrl() + key);
            }
        }
        api.addSeeScene(activity.newsSend);
    }

    @Override
    public boolean a() {
        Application.postTask(new ReportPublishProgressTask(this));
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        if (e()) {
            activity.d("提交成功");
            activity.q().finish();
        } else {
            // With pictures, the failure dialog offers retry and cancel, since the uploaded images
            // are kept.
            if (activity.newsSend.hasPic) {
                activity.a("发布出现异常", "图片已将上传到服务器。您可以选择:\r\n"
                        + "点击【重试】再次发布\r\n" + "点击【取消】取消任务\r\n", "重试",
                        new ReportRetryPublishListener(this), "取消",
                        new ReportCancelPublishListener(this));
            } else {

                if (Application.getInstance().isDebug()) {
                    // Debug builds show a dialog with details of the failure; other builds show
                    // only a short message.
                    activity.a("发布异常", a.a(m_2, "发布异常"));
                } else {
                    activity.c("发布出现异常");
                }
            }
        }
        return false;
    }
}

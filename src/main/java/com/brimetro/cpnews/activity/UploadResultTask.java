package com.brimetro.cpnews.activity;

import com.andframe.m.a;
import com.qiniu.android.http.ResponseInfo;

/**
 * Handles the result of one image upload, keyed by the name set in ReportUploadImagesTask.
 * uploadedNames collects keys whose response is OK, and failedNames collects the rest.
 * SubmitReportTask and the retry both rely on this split.
 */
class UploadResultTask extends a {
	final ReportPublishActivity activity;
	final String key;
	final ResponseInfo info;

	UploadResultTask(ReportPublishActivity activity, String key, ResponseInfo respInfo) {
		this.activity = activity;
		this.key = key;
		this.info = respInfo;
	}

	@Override
	protected void a() {
		ReportPublishGridItem item = null;
		// The grid item is found by itemTag; if no item carries this key, only the name lists
		// change.
		for (ReportPublishGridItem gridItem : activity.uploadTasks) {
			if (key.equals(gridItem.itemTag)) {
				item = gridItem;
				break;
			}
		}
		if(info.isOK()) {
			activity.uploadedNames.add(key);
			if(item!=null) {
				item.setProgress(1.0);
			}
		} else {
			activity.failedNames.add(key);
			if(item!=null) {
				item.setProgress(-1.0);
			}
		}
		// Fires once every key has a result. Example: 3 photos with 2 OK and 1 not gives 2 + 1 ==
		// 3. A key reported twice pushes the sum past the size, and this check never matches.
		if (activity.failedNames.size() + activity.uploadedNames.size() == activity.photoNames
				.size()) {
			// 所有图片都已有上传结果
			activity.r();
			if(activity.failedNames.size() == 0) {
				// 没有上传失败的图片，直接发布
				activity.a(new SubmitReportTask(activity));
			} else {
				if (activity.uploadedNames.size() == 0) {
					// 全部上传失败
					activity.c("图片上传失败");
					activity.resetState();
				} else {
					// 提交,重试,取消
					activity.a(
							"上传失败",
							"有"
									+ activity.failedNames.size()
									+ "张图片上传失败，你可以选择：\r\n"
									+ "点击【重试】继续上传失败的图片\r\n"
									+ "点击【提交】忽略失败，直接发布提交的图片\r\n"
									+ "点击【取消】取消任务\r\n",
							"重试",
							new RetryUploadListener(
									this), "提交",
							new SubmitUploadListener(
									this), "取消",
							new CancelUploadListener(
									this));
				}
			}
		}
	}
}

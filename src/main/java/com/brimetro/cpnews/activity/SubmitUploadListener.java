package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

/**
 * Publishes with only the keys held in uploadedNames, that is, those whose upload returned OK.
 */
class SubmitUploadListener implements DialogInterface.OnClickListener {
	final UploadResultTask task;
	SubmitUploadListener(UploadResultTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//忽略失败的图片，直接发布
		task.activity.a(new SubmitReportTask(task.activity));
	}
}

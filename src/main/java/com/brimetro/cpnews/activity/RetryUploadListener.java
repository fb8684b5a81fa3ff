package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

/**
 * Retry reaches the retry branch of ReportUploadImagesTask, because the token is already set and
 * uploadedNames is non-empty whenever this dialog is shown.
 */
class RetryUploadListener implements DialogInterface.OnClickListener {
	final UploadResultTask task;

	RetryUploadListener(UploadResultTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReportUploadImagesTask imagesTask = new ReportUploadImagesTask(
				task.activity);
		task.activity.a(imagesTask);
	}
}

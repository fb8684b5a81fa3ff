package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

/**
 * Retry reaches the retry branch of UploadImagesTask2, because the token is already set and
 * failedNames is non-empty whenever this dialog is shown.
 */
class RetryUploadListener implements DialogInterface.OnClickListener {
	final UploadResultTask task;

	RetryUploadListener(UploadResultTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UploadImagesTask2 imagesTask = new UploadImagesTask2(
				task.activity);
		task.activity.a(imagesTask);
	}
}

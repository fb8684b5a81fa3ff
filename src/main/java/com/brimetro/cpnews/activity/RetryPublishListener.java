/*
 * Dialog button handler that retries a failed publish by passing a new PublishTask for the same
 * activity to the activity's a method.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class RetryPublishListener implements DialogInterface.OnClickListener{

	final PublishTask publishTask;
	RetryPublishListener(PublishTask task){
		publishTask = task;
	}
    /**
     * 重试
     */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		publishTask.publishActivity.a(new PublishTask(publishTask.publishActivity));
	}
}

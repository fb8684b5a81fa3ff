/*
 * Dialog button handler for a failed publish that calls resetState on the activity held by the
 * given PublishTask.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class CancelPublishListener implements DialogInterface.OnClickListener{

	final PublishTask publishTask;
	CancelPublishListener(PublishTask task){
		publishTask = task;
	}
    /**
     * 取消
     */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		publishTask.publishActivity.resetState();
	}
}

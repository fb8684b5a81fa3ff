/*
 * Dialog button handler that abandons the current image upload by asking the task's activity to
 * reset its state.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class CancelUploadListener implements DialogInterface.OnClickListener {
	final UploadResultTask task;
	
	CancelUploadListener(UploadResultTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.resetState();
	}
}

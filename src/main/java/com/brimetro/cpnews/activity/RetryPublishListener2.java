package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class RetryPublishListener2 implements DialogInterface.OnClickListener {
    final SubmitReportTask task;

    RetryPublishListener2(SubmitReportTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new task is built; it reuses failedNames and the token, so no image is uploaded again.
        SubmitReportTask publishTask = new SubmitReportTask(task.activity);
        task.activity.a(publishTask);
    }
}

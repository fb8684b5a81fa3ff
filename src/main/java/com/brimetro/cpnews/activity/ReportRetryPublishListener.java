/*
 * Dialog handler that retries a failed publish: whatever button index arrives, it builds a new
 * SubmitReportTask for the same activity and passes it to activity.a.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class ReportRetryPublishListener implements DialogInterface.OnClickListener {
    final SubmitReportTask task;

    ReportRetryPublishListener(SubmitReportTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new task reuses uploadedNames and the token, so no image is uploaded again.
        SubmitReportTask publishTask = new SubmitReportTask(task.activity);
        task.activity.a(publishTask);
    }
}

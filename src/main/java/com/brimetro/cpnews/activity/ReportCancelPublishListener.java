/*
 * Dialog handler in the report's publish flow whose button drops the publishing state through
 * resetState, whatever button index arrives.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class ReportCancelPublishListener implements DialogInterface.OnClickListener {
    final SubmitReportTask task;

    ReportCancelPublishListener(SubmitReportTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Drops the state without publishing; uploaded images are not removed here.
        task.activity.resetState();
    }
}

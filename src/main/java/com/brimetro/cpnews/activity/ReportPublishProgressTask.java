/*
 * Takes the SubmitReportTask only to reach its activity; a() touches nothing else.
 */
package com.brimetro.cpnews.activity;

import com.andframe.m.a;

/**
 * Only shows the publishing progress text on the activity.
 */
class ReportPublishProgressTask extends a {
    final SubmitReportTask task;

    ReportPublishProgressTask(SubmitReportTask task) {
    	super();
		this.task = task;
	}

	@Override
    protected void a() {
        task.activity.e("正在发布...");
    }
}

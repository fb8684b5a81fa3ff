/*
 * Click handler for the publish button that passes straight to activity.submitReport() with no
 * checks of its own.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class ReportPublishClickListener implements View.OnClickListener{
	final ReportPublishActivity activity;

	ReportPublishClickListener(ReportPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitReport();
	}
	
}

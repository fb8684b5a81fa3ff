/*
 * Item click handler for the report image grid; a tap on any position, whatever item it holds,
 * calls activity.uploadPhotos().
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportPublishActivity activity;


    ReportItemClickListener(ReportPublishActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.uploadPhotos();
    }
}

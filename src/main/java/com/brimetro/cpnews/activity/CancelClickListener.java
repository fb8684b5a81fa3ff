/*
 * Click handler for the cancel button of the report photo popup; it only closes the popup and
 * leaves the activity as it was.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ReportPhotoPopupWindow popup;
    final ReportPublishActivity activity;

    CancelClickListener(ReportPhotoPopupWindow popup, ReportPublishActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

/*
 * Camera entry of the report's photo popup: it starts a capture into the publish activity's
 * tempFile under request code 20, then closes the popup.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

import com.andframe.util.app.CameraUtil;

class ReportCameraClickListener implements View.OnClickListener {
    final ReportPhotoPopupWindow popup;
    final ReportPublishActivity activity;

    ReportCameraClickListener(ReportPhotoPopupWindow popup, ReportPublishActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands tempFile and 20 to b.a, then closes the popup.
        CameraUtil.capture(popup.activity.q(), popup.activity.tempFile, 20);
        popup.dismiss();
    }
}

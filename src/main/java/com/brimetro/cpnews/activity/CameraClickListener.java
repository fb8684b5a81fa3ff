/*
 * Handles the popup's camera button: passes popup.activity.q(), the activity's photoFile and 20 to
 * CameraUtil.capture, then closes the popup.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final ImageSourcePopup popup;
    final ITalkPublishActivity activity;
    CameraClickListener(final ImageSourcePopup popup,final ITalkPublishActivity activity){
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        com.andframe.util.app.CameraUtil.capture(popup.activity.q(), popup.activity.photoFile,
                20);
        popup.dismiss();
    }
}

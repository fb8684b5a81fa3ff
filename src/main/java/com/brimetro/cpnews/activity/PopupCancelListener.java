/*
 * Handles the popup's cancel button by dismissing the popup, with no other effect on the activity.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final ImageSourcePopup popup;
    final ITalkPublishActivity activity;
    PopupCancelListener(final ImageSourcePopup popup,final ITalkPublishActivity activity){
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

/*
 * Handles the popup's gallery button: starts ImageBucketActivity for a result with code 10 and
 * EXTRA_INDEX set to 9, then dismisses the popup. The result goes back to popup.activity.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

import com.andframe.h.f;
import com.brimetro.cpnews.imageselector.ImageBucketActivity;

class PhotoClickListener implements View.OnClickListener {
    final ImageSourcePopup popup;
    final ITalkPublishActivity activity;
    PhotoClickListener(final ImageSourcePopup popup,final ITalkPublishActivity activity){
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        f intent = new f(popup.activity.q(), ImageBucketActivity.class);
        intent.a("EXTRA_INDEX", Integer.valueOf(9));
        popup.activity.startActivityForResult(intent, 10);
        popup.dismiss();
    }
}

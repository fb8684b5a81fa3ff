/*
 * Album entry of the report's photo popup: it starts ImageBucketActivity for a result from the
 * publish activity and then closes the popup, so the picked images come back to
 * ReportPublishActivity rather than to the popup.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

import com.andframe.h.f;
import com.brimetro.cpnews.imageselector.ImageBucketActivity;

class ReportPhotoClickListener implements View.OnClickListener {
    final ReportPhotoPopupWindow popup;
    final ReportPublishActivity activity;

    ReportPhotoClickListener(ReportPhotoPopupWindow popup, ReportPublishActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 从相册获取图片
        f intent = new f(popup.activity.q(),
                ImageBucketActivity.class);
        // The value 9 is passed under EXTRA_INDEX unchanged.
        intent.a("EXTRA_INDEX", Integer.valueOf(9));
        // The result comes back to popup.activity with request code 10.
        popup.activity.startActivityForResult(intent, 10);
        popup.dismiss();
    }
}

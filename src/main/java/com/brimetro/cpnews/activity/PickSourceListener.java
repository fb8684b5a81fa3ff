/*
 * Starts one of two image sources for the profile photo and returns at once; the captured or
 * picked image arrives later as an activity result under request code 20 or 10.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.andframe.util.app.CameraUtil;

/**
 * Handles the 选择来源 list of the profile screen. 相机拍照 (1) takes a photo into photoTempFile,
 * which comes back as request 20 to be cropped; 选择照片 (0) picks an image from the album and
 * crops it in the same way, so it comes back as request 10 with the cropped bitmap in "data".
 */
class PickSourceListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    PickSourceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 1 opens the album, so 0 and any other value behave alike.
        if (which == 1) {
            CameraUtil.capture(activity.q(), activity.photoTempFile, 20);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra("crop", "true");
            // An aspect of 1 to 1 asks for a square crop, sized from the activity's cropWidth and
            // cropHeight.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", activity.cropWidth);
            intent.putExtra("outputY", activity.cropHeight);
            intent.putExtra("scale", true);
            // return-data puts the cropped bitmap in the result intent itself rather than in a
            // file.
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 10);
        }
    }
}

/*
 * Sets the background of UserInfoNewActivity's portraitView to the loaded drawable, or to the
 * default square portrait resource on failure. The view argument is ignored, and both callbacks
 * return false.
 */
package com.brimetro.cpnews.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gengyun.wmb.R;

class UserInfoNewImageListener implements com.andframe.image.LoadImageListener {

    final UserInfoNewActivity activity;

    UserInfoNewImageListener(UserInfoNewActivity activity1) {
        activity = activity1;
    }

    public boolean onImageLoaded(ImageView view, Drawable drawable) {

        activity.portraitView.setBackgroundDrawable(drawable);
        return false;
    }

    public boolean onImageFailed(ImageView view, String imageUri, Throwable failReason) {

        activity.portraitView.setBackgroundResource(R.drawable.user_portrait_default_square);
        return false;
    }
}

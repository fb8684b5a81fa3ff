/*
 * Puts a loaded portrait on activity.portraitView as its background, or a default square portrait
 * resource on failure. Both callbacks return true and use portraitView rather than the ImageView
 * argument.
 */
package com.brimetro.cpnews.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gengyun.wmb.R;

class TalkImageLoadListener implements com.andframe.image.LoadImageListener
{
    final ITalkContentActivity activity;

    TalkImageLoadListener(ITalkContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onImageLoaded(ImageView img, Drawable drawable) {
        activity.portraitView.setBackgroundDrawable(drawable);
        return true;
    }

    @Override
    public boolean onImageFailed(ImageView img, String url, Throwable throwable) {
        activity.portraitView.setBackgroundResource(R.drawable.user_portrait_default_square);
        return true;
    }
}

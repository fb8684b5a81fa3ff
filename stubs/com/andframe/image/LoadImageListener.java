// Stand-in for AndFrame's image load listener (AfImageService.LoadImageListener); called on the UI thread.
package com.andframe.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface LoadImageListener {
    /** Loaded (the view is null for ImageLoader.loadImage). */
    boolean onImageLoaded(ImageView view, Drawable drawable);

    /** Failed. */
    boolean onImageFailed(ImageView view, String url, Throwable error);
}

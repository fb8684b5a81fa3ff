/*
 * Entry point for showing a local image: display answers from the path-keyed cache at once, or
 * hands the path to a BitmapDecodeTask, which fills the same cache that display reads.
 */
package com.brimetro.cpnews.imageselector;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Shows local image files in ImageViews: the file is decoded scaled down on a worker thread, and
 * the bitmap is set on the UI thread. The last 20 decoded bitmaps are kept by path.
 */
public class BitmapLoader {

    static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

    /**
     * The view is tagged with the path, so a recycled view shows only the file it was last asked
     * for.
     */
    public static void display(ImageView view, String path) {
        view.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            // Clears whatever a reused view showed before, so no old image stays up while
            // decoding; each miss starts its own thread.
            view.setImageBitmap(null);
            Thread thread = new Thread(new BitmapDecodeTask(view, path));
            thread.setDaemon(true);
            thread.start();
        }
    }
}

/*
 * Decodes one image file for an ImageView in two runs of the same object: the first, on the thread
 * BitmapLoader starts, decodes and caches the bitmap and then posts itself to the view; the second
 * finds the bitmap already set and applies it to the view.
 */
package com.brimetro.cpnews.imageselector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Runs twice: on a worker thread it decodes the file, scaled so that both sides fit half the
 * screen width, then it posts itself to the view and sets the bitmap there if the view still
 * shows this path.
 */
class BitmapDecodeTask implements Runnable {

    final ImageView view;
    final String path;
    /**
     * Null until decoded, so its state tells which of the two runs this is.
     */
    private Bitmap bitmap;

    BitmapDecodeTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        if (bitmap == null) {
            // On a 1080-pixel-wide screen the limit is 540. A null result, for a file that cannot
            // be decoded, caches and posts nothing, so the view stays blank and a later display
            // call tries again.
            bitmap = decode(view.getResources().getDisplayMetrics().widthPixels / 2);
            if (bitmap != null) {
                BitmapLoader.cache.put(path, bitmap);
                view.post(this);
            }
        } else if (path.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap decode(int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both sides fit: 4000x3000 into 540 gives 8 (500x375).
        while (options.outWidth / sampleSize > size || options.outHeight / sampleSize > size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

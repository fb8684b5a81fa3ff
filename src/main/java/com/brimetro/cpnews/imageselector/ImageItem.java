/*
 * Wraps one picked path for callers of ImageBucketActivity.readResult.
 */
package com.brimetro.cpnews.imageselector;

/**
 * An image picked on the device.
 */
public class ImageItem {

    /** Absolute path of the image file. */
    public String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}

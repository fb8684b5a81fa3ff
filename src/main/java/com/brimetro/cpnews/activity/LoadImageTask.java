/*
 * Decodes an image file, scaled down toward half the screen size, and writes it as a JPEG under a
 * random name in activity.cacheDir. b(Message) then inserts that copy into activity.imageAdapter.
 * The list constructor takes the first item's path and removes that item from the caller's list,
 * which is changed in place. After each image, b(Message) takes the next path from the same list
 * and passes this same task to activity.a again, so a batch is handled one file at a time.
 */
package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.imageselector.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

class LoadImageTask extends i {
    final ITalkPublishActivity activity;
    private String path;
    private List<ImageItem> pendingImages;
    private Bitmap bitmap;
    private File imageFile;

    /**
     * In the single-file form pendingImages stays null, so b(Message) stops after one image.
     */
    public LoadImageTask(final ITalkPublishActivity activity, String path) {
        this.activity = activity;
        this.path = path;
        activity.e("正在加载图片...");
    }
    /**
     * The list must not be empty; get(0) throws on an empty list.
     */
    public LoadImageTask(final ITalkPublishActivity activity, List<ImageItem> images) {
        this.activity = activity;
        this.pendingImages = images;
        this.path = this.pendingImages.get(0).imagePath;
        this.pendingImages.remove(0);
        activity.e("正在加载图片...");
    }

    /**
     * Doubles the sample size until both dimensions divided by it fit the requested bounds, so the
     * result is always a power of two. Example: a 4000x3000 image against 540x960 tries 1, 2 and
     * 4, then stops at 8. At 8, 4000/8 = 500 ≤ 540 and 3000/8 = 375 ≤ 960.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int boundHeight = height * 2 / 2;
            int boundWidth = width * 2 / 2;
            // 每次缩小一倍，直到宽高都不超过目标尺寸
            while (boundHeight / inSampleSize > reqHeight
                    || boundWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    @Override
    protected void a(Message msg) throws IOException {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // calculateSampleSize reads those values.
        op.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(path, op);
        com.andframe.feature.DensityUtil display = new com.andframe.feature.DensityUtil(Application.getInstance());
        op.inSampleSize = calculateSampleSize(op, display.getScreenWidth()/2,
                display.getScreenHeight()/2);
        op.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, op);
        imageFile = new File(activity.cacheDir, com.andframe.util.lang.AfDateGuid.newGuid());
        FileOutputStream fos = new FileOutputStream(imageFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
    }

    @Override
    public boolean a() {
        return super.a();
    }
 
    @Override
    protected boolean b(Message msg) {
        if (e()) {
            // Inserts at getCount()-2, so the adapter's last two entries stay after the new image.
            // Example: with 5 entries it inserts at index 3.
            activity.imageAdapter.insert(activity.imageAdapter.getCount()-2,imageFile.getAbsolutePath());
            if (com.andframe.util.lang.CollectionUtil.isNotEmpty(pendingImages)) {
                this.path = pendingImages.get(0).imagePath;
                pendingImages.remove(0);
                activity.a(this);
            } else {
                activity.r();
            }
        } else {
            activity.r();
            if (Application.getInstance().isDebug()) {
                activity.a("doAddImageToAdapter出现异常", errorText(""));
            } else {
                activity.c("图片装载失败,内存溢出！");
            }
        }
        return false;
    }
}

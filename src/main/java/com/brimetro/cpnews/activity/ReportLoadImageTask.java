/*
 * Loads picked images for the report one at a time on a worker: a(Message) decodes the file
 * downsampled to fit half the screen and writes it as a JPEG into tempDir, then b(Message) inserts
 * the written file into the photo grid. With a list, the constructor takes the first path and each
 * successful run takes the next and resubmits this same task, so the progress text stays up until
 * the last image or a failure.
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

/**
 * Scales down picked images, writes each one as a JPEG into tempDir and adds it to the photo grid,
 * one path per run.
 */
class ReportLoadImageTask extends i {
    final ReportPublishActivity activity;
    private Bitmap bitmap;
    private File imageFile;
    /**
     * The file the current run decodes; replaced before each resubmission.
     */
    private String path;
    /**
     * Paths still to load; null when the single-path constructor is used, and shorter by one at
     * each resubmission.
     */
    private List<ImageItem> pendingImages;

    public ReportLoadImageTask(ReportPublishActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
        activity.e("正在加载图片...");
    }

    /**
     * Takes the first path off the caller's list, which must not be empty; the rest are loaded by
     * rerunning this task.
     */
    public ReportLoadImageTask(ReportPublishActivity activity,
                          List<ImageItem> images) {
        super();
        this.activity = activity;
        this.pendingImages = images;
        this.path = this.pendingImages.get(0).imagePath;
        // Removes from the caller's own list, so the caller sees it shrink as images are taken.
        this.pendingImages.remove(0);
        activity.e("正在加载图片...");
    }

    /**
     * Returns the smallest power of two at which both sides fit. Example: 4000x3000 with reqWidth
     * 540 and reqHeight 960 goes 1, 2 (2000x1500), 4 (1000x750, width still over), 8 (500x375), so
     * it returns 8.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // height * 2 / 2 gives back height and width for real image sizes, so the bounds are
            // the source size.
            int boundHeight = height * 2 / 2;
            int boundWidth = width * 2 / 2;
            while ((boundHeight / inSampleSize) > reqHeight
                    || (boundWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    @Override
    protected void a(Message msg) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set the call returns null, so bitmap holds nothing useful until
        // the second decode.
        bitmap = BitmapFactory.decodeFile(path, opts);
        com.andframe.feature.DensityUtil screen = new com.andframe.feature.DensityUtil(Application.getInstance());
        // The target is half of each value read from screen.
        opts.inSampleSize = calculateSampleSize(opts, screen.getScreenWidth() / 2, screen.getScreenHeight() / 2);
        opts.inJustDecodeBounds = false;
        // An unreadable file makes this return null, and compress then throws.
        bitmap = BitmapFactory.decodeFile(path, opts);
        imageFile = new File(activity.tempDir, com.andframe.util.lang.AfDateGuid.newGuid());
        FileOutputStream fos = new FileOutputStream(imageFile);
        // Quality 100 keeps full JPEG quality; the file name comes from AfDateGuid.newGuid() inside tempDir.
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
        // Success branch: the written file is shown and the next path, if any, is loaded.
        if (e()) {
            // Inserted before the last two adapter entries, e.g. a count of 5 puts it at index 3.
            activity.photoAdapter.insert(activity.photoAdapter.getCount() - 2,
                    imageFile.getAbsolutePath());
            // This same task is resubmitted with the next path; r() runs only after the last path
            // or on failure.
            if (com.andframe.util.lang.CollectionUtil.isNotEmpty(pendingImages)) {
                this.path = pendingImages.get(0).imagePath;
                pendingImages.remove(0);
                // Resubmitting reuses this object, so bitmap, imageFile and path are overwritten
                // by the next run.
                activity.a(this);
            } else {
                activity.r();
            }
        } else {
            // On failure the remaining paths are dropped, since nothing resubmits the task.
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

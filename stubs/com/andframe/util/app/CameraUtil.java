// Stand-in for AndFrame's photo capture helper (AfFileSelector): the camera writes into a given file.
package com.andframe.util.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CameraUtil {
    private static File output;

    /** Opens the camera to take a photo into the file; the result comes back with this request code. */
    public static void capture(Activity activity, File out, int request) {
        output = out;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        activity.startActivityForResult(intent, request);
    }

    /** The photo's path when one was taken, else null. */
    public static String getResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && output != null && output.exists()) {
            return output.getAbsolutePath();
        }
        return null;
    }
}

/*
 * Looks up the platform dimen status_bar_height by name at run time and returns it in pixels for
 * the screen density.
 */
package com.brimetro.cpnews.util;

import android.content.Context;

/**
 * Status bar metrics for title bars drawn under a translucent status bar.
 */
public class StatusBarHelper {

    /**
     * The system's status_bar_height in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 for a name it cannot find.
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}

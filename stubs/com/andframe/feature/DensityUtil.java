// Stand-in for AndFrame's display metrics helper (AfDensity).
package com.andframe.feature;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    private final DisplayMetrics metrics;

    public DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    /** Screen height in pixels. */
    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public int dpToPx(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }
}

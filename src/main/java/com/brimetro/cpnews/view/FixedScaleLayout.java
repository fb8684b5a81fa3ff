/*
 * Overrides only onMeasure: it turns a ratio tag into exact measure specs and lets FrameLayout lay
 * out the children in that box.
 */
package com.brimetro.cpnews.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps the aspect ratio written in its tag, e.g. "4x3|w": width to height is
 * 4 to 3, and the width ("w") is taken from the parent while the height follows from it. With "h"
 * the height is taken and the width follows. Without such a tag it measures like a FrameLayout.
 */
public class FixedScaleLayout extends FrameLayout {

    public FixedScaleLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object tag = getTag();
        // The pattern guarantees three parts after split, e.g. "16x9|h" gives 16, 9 and h; any
        // other tag, or none, skips to the plain measure.
        if (tag instanceof String && ((String) tag).matches("\\d+x\\d+\\|[wh]")) {
            String[] parts = ((String) tag).split("[x|]");
            int scaleWidth = Integer.parseInt(parts[0]);
            int scaleHeight = Integer.parseInt(parts[1]);
            // A zero in either number would divide by zero or give an empty box, so such a tag
            // falls back to the plain measure.
            if (scaleWidth > 0 && scaleHeight > 0) {
                if ("w".equals(parts[2])) {
                    // 4x3|w at 400 px wide gives 300 px high.
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    // Integer division rounds down: 4x3|w at 401 px gives 300.
                    int height = width * scaleHeight / scaleWidth;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                } else {
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    // 16x9|h at 180 px high gives 320 wide.
                    int width = height * scaleWidth / scaleHeight;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A GridView with only the two-argument constructor, so layout XML can inflate it; it adds no
 * behaviour of its own.
 */
package com.brimetro.cpnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The "my columns" grid of the subscribe page (userGridView in activity_subscribe).
 */
public class SubscribeDragGrid extends GridView {

    public SubscribeDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

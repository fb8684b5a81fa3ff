/*
 * A GridView with only the two-argument constructor, so layout XML can inflate it; it adds no
 * behaviour of its own here.
 */
package com.brimetro.cpnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The "other columns" grid of the subscribe page (otherGridView in activity_subscribe).
 */
public class SubscribeOtherGrid extends GridView {

    public SubscribeOtherGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

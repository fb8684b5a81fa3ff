/*
 * An abstract LinearLayout that fixes the two calls every empty or error view must answer:
 * replacing its message and registering a retry click handler.
 */
package com.brimetro.cpnews.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A view shown in place of content that could not be had (no data, an error), with a message and
 * a tap to retry.
 */
public abstract class EmptyStateBase extends LinearLayout {

    protected EmptyStateBase(Context context) {
        super(context);
    }

    public abstract void setMessage(String message);

    public abstract void setOnRetryListener(OnClickListener listener);
}

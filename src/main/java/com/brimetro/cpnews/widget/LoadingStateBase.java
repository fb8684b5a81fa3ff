/*
 * An abstract LinearLayout whose only required behaviour is setMessage, so callers can change the
 * loading text without knowing the concrete view.
 */
package com.brimetro.cpnews.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A view shown in place of content while it loads, with a message.
 */
public abstract class LoadingStateBase extends LinearLayout {

    protected LoadingStateBase(Context context) {
        super(context);
    }

    public abstract void setMessage(String message);
}

/*
 * Builds a vertical, centred LinearLayout with a ProgressBar above a TextView preset to a default
 * loading message. Both children use wrap-content sizes, so the pair sits in the middle of
 * whatever space the view is given. setMessage changes only the text.
 */
package com.brimetro.cpnews.widget;

import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andframe.activity.framework.AfPageable;

/**
 * Loading state of a page: a spinner above a centred message.
 */
public class LoadingView extends LoadingStateBase {

    private TextView messageView;

    public LoadingView(AfPageable page) {
        super(page.getContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("正在加载...");
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
    }
}

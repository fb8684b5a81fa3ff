/*
 * Builds a vertical, centred LinearLayout holding one TextView preset to a default no-data
 * message, which setMessage replaces. Retry is wired to the whole view through setOnClickListener,
 * with no separate button. The TextView is not made clickable, so taps on the message also reach
 * the retry listener.
 */
package com.brimetro.cpnews.widget;

import android.view.Gravity;
import android.widget.TextView;

import com.andframe.activity.framework.AfPageable;
import com.gengyun.wmb.R;

/**
 * Empty or error state of a page: a centred message. The whole view is the retry area, with id
 * module_nodata_layout, so a retry listener can tell its clicks apart by id.
 */
public class EmptyView extends EmptyStateBase {

    private TextView messageView;

    public EmptyView(AfPageable page) {
        super(page.getContext());
        setId(R.id.module_nodata_layout);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("抱歉，暂无数据");
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void setOnRetryListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}

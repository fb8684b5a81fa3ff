/*
 * Dialog button handler for the unsatisfied answer: whatever button index arrives, it passes a new
 * FeedbackActionTask for the shown feedback to activity.a.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackUnsatisfiedListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackUnsatisfiedListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same action 5 as the satisfied listener, but with false.
        activity.a(new FeedbackActionTask(activity, 5, false));
    }
}

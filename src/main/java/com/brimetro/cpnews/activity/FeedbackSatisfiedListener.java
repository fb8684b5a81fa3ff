/*
 * Dialog button handler that sends a satisfied answer for the shown feedback by passing a new
 * FeedbackActionTask to activity.a, whatever button index arrives.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackSatisfiedListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackSatisfiedListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs FeedbackActionTask with action 5 and true; the unsatisfied listener passes false.
        activity.a(new FeedbackActionTask(activity, 5, true));
    }
}

package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackDeleteConfirmListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs FeedbackActionTask with action 5 and true; the retain listener passes false.
        activity.a(new FeedbackActionTask(activity, 5, true));
    }
}

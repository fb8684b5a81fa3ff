package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackRetainConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackRetainConfirmListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same action 5 as the delete listener, but with false.
        activity.a(new FeedbackActionTask(activity, 5, false));
    }
}

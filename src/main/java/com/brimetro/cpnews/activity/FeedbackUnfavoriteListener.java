/*
 * Dialog button handler that removes the shown feedback from favorites by passing a
 * FeedbackActionTask to activity.a; nothing happens when the feedback is not a favorite.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackUnfavoriteListener implements DialogInterface.OnClickListener
{
    final FeedbackDetailsActivity activity;

    FeedbackUnfavoriteListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only acts when the feedback is already a favorite; cancel is then true, so action 2
        // removes the favorite.
        if (activity.feedback.isFav()) {
            activity.a(new FeedbackActionTask(activity, 2, activity.feedback.isFav()));
        }
    }
}

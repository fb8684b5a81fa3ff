/*
 * Dialog click listener bound to a FeedbackDetailsActivity. Its onClick body is empty, so a click
 * adds nothing beyond the dialog's own behavior.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackCancelListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

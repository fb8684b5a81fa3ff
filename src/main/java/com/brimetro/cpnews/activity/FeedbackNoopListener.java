/*
 * Dialog click listener holding a FeedbackDetailsActivity. onClick has no body, so the click
 * itself runs no code.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackNoopListener implements DialogInterface.OnClickListener {
    final FeedbackDetailsActivity activity;

    FeedbackNoopListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

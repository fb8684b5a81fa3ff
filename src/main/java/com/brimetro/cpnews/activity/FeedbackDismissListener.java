/*
 * Dialog button listener that ignores the click; the activity reference it stores is never read.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener
{
    final FeedbackDetailsActivity activity;

    FeedbackDismissListener(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { /* 用户选择取消则忽略*/ }
}

/*
 * Forwards each Message to FeedbackAddActivity.handleMessage, holding the activity only through a
 * WeakReference so queued messages do not keep it alive; once it has been collected, messages are
 * dropped.
 */
package com.brimetro.cpnews.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FeedbackAddHandler extends Handler {

    FeedbackAddHandler(FeedbackAddActivity activity) {
        activityRef = new WeakReference<FeedbackAddActivity>(activity);
    }

    WeakReference<FeedbackAddActivity> activityRef;

    @Override
    public void handleMessage(Message msg) {
        FeedbackAddActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }

}

/*
 * Forwards each message to UserFavActivity.handleMessage while that activity is still reachable.
 * Holding it only through a WeakReference lets it be collected even with messages still queued;
 * messages that arrive after that are dropped.
 */
package com.brimetro.cpnews.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UserFavHandler extends Handler {

    WeakReference<UserFavActivity> activityRef;

    UserFavHandler(UserFavActivity activity) {
        activityRef = new WeakReference<UserFavActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        UserFavActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(message);
        }
    }
}

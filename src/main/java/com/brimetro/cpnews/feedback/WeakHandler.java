package com.brimetro.cpnews.feedback;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
    WeakReference<PeopleFragment> activityRef;// 防止内存泄露

    WeakHandler(PeopleFragment pf) {
        activityRef = new WeakReference<PeopleFragment>(pf);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the fragment has already been collected, the message is dropped. Delayed tab messages
        // do not keep it alive.
        PeopleFragment activity = activityRef.get();
        if (activity != null) {
            activity.updateTab(msg);
        }
    }
}

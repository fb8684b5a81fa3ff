/*
 * Relays the delayed tab messages that PeopleFragment posts back to its updateTab, while holding
 * the fragment only through a weak reference.
 */
package com.brimetro.cpnews.feedback;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
    WeakReference<PeopleFragment> fragmentRef;// 防止内存泄露

    WeakHandler(PeopleFragment fragment) {
        fragmentRef = new WeakReference<PeopleFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PeopleFragment fragment = fragmentRef.get();
        // Once the fragment has been collected, pending messages are dropped.
        if (fragment != null) {
            fragment.updateTab(msg);
        }
    }
}

/*
 * Routes a click on the view it is set on to activity.onBackPressed, the same method the system
 * back key calls.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class SubscribeBackClickListener implements View.OnClickListener {

    final SubscribeActivity activity;

    SubscribeBackClickListener(SubscribeActivity activity1) {
        activity = activity1;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}

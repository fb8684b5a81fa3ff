/*
 * Click listener that forwards any click on its view to the publish activity's publish() method.
 */
package com.brimetro.cpnews.activity;

import android.view.View;

class TalkPublishClickListener implements View.OnClickListener
{
    final ITalkPublishActivity activity;

    TalkPublishClickListener(ITalkPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publish();
    }
}

/*
 * Item click listener for the publish screen: a click on any position opens the image source
 * popup, whichever item was chosen.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.widget.AdapterView;

class TalkPublishItemClickListener implements AdapterView.OnItemClickListener
{
    final ITalkPublishActivity activity;

    TalkPublishItemClickListener(ITalkPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showImageSourcePopup();
    }
}

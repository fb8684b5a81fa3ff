/*
 * List adapter for image strings. Each holder it creates is a PublishGridItemHolder that is also
 * appended to activity.uploaders, so the activity keeps a reference to every holder made.
 */
package com.brimetro.cpnews.activity;

import android.content.Context;

import com.andframe.adapter.ListItemAdapter;

import java.util.List;

class TalkPublishImageAdapter extends ListItemAdapter<String>
{
    final ITalkPublishActivity activity;

    TalkPublishImageAdapter(ITalkPublishActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    protected com.andframe.a.b<String> a(String item) {
        PublishGridItemHolder holder = new PublishGridItemHolder(activity);
        activity.uploaders.add(holder);
        return holder;
    }
}

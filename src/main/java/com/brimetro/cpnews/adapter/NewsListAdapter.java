/*
 * List adapter for news items, each bound by a fresh NewsItemHolder whatever the item's type.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.News;

import java.util.List;

public class NewsListAdapter extends com.andframe.adapter.ListItemAdapter<News> {

    public NewsListAdapter(Context context, List<News> data) {
        super(context, data);
    }

    @Override
    protected com.andframe.a.b<News> a(News data) {
        return new NewsItemHolder();
    }
}

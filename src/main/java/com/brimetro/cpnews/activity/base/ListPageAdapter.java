/*
 * Adapter that ListPageTask creates for each first page; the framework's a(T) row hook is answered
 * by the activity's createItemHolder.
 */
package com.brimetro.cpnews.activity.base;

import com.andframe.adapter.ListItemAdapter;

import java.util.List;

/**
 * The adapter of a BaseListActivity: rows come from the activity's createItemHolder.
 */
class ListPageAdapter<T> extends ListItemAdapter<T> {

    final BaseListActivity<T> activity;

    ListPageAdapter(BaseListActivity<T> activity, List<T> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    protected com.andframe.a.b<T> a(T item) {
        return activity.createItemHolder(item);
    }
}

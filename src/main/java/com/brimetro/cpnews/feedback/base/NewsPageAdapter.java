/*
 * Builds rows by asking the owning fragment's a(T) hook for a holder for each item, and takes its
 * context from that fragment.
 */
package com.brimetro.cpnews.feedback.base;

import com.andframe.adapter.ListItemAdapter;

import java.util.List;

/**
 * The adapter of a NewsListFragment: rows come from the fragment's a(T) hook.
 */
class NewsPageAdapter<T> extends ListItemAdapter<T> {

    final NewsListFragment<T> fragment;

    NewsPageAdapter(NewsListFragment<T> fragment, List<T> items) {
        super(fragment.getContext(), items);
        this.fragment = fragment;
    }

    @Override
    protected com.andframe.a.b<T> a(T item) {
        return fragment.a(item);
    }
}

/*
 * Adapter over News items for NewsDetailsActivtiy. It passes activity.q() and the list to
 * ListItemAdapter and returns a new NewsItemHolder, bound to this adapter, for each item.
 */
package com.brimetro.cpnews.activity;

import com.andframe.adapter.ListItemAdapter;
import com.andframe.a.b;
import com.brimetro.cpnews.model.News;

import java.util.List;

class NewsDetailsAdapter extends ListItemAdapter<News> {
	final NewsDetailsActivtiy activity;

	public NewsDetailsAdapter(NewsDetailsActivtiy activity, List list) {
		super(activity.q(), list);
		this.activity = activity;
	}

	@Override
	protected b<News> a(News value) {
		return new NewsItemHolder(this);
	}
}

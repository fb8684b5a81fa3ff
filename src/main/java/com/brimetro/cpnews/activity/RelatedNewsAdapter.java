/*
 * Adapter over News items for NewsDetailsNewActivity. It passes activity.q() and the list to
 * ListItemAdapter and creates a RelatedNewsItemHolder, bound to this adapter, for each item.
 */
package com.brimetro.cpnews.activity;

import com.andframe.adapter.ListItemAdapter;
import com.andframe.a.b;
import com.brimetro.cpnews.model.News;

import java.util.List;

class RelatedNewsAdapter extends ListItemAdapter<News> {
	final NewsDetailsNewActivity activity;

	public RelatedNewsAdapter(NewsDetailsNewActivity activity, List list) {
		super(activity.q(), list);
		this.activity = activity;
	}

	@Override
	protected b<News> a(News value) {
		return new RelatedNewsItemHolder(this);
	}
}

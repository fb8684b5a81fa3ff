/*
 * Row holder for NewsDetailsAdapter. a() returns the news-details list item layout, bindViews
 * finds the title TextView, and bindData writes the item's title into it. bindViews has to run
 * before bindData, because titleView starts out null.
 */
package com.brimetro.cpnews.activity;

import android.widget.TextView;

import com.andframe.a.b;
import com.andframe.activity.framework.AfView;
import com.brimetro.cpnews.model.News;
import com.gengyun.wmb.R;

class NewsItemHolder implements b<News> {

	private TextView titleView;
	final NewsDetailsAdapter adapter;

	NewsItemHolder(NewsDetailsAdapter adapter) {
		this.adapter = adapter;
		titleView = null;
	}

	@Override
	public int a() {
		return R.layout.activity_news_details_listitem;
	}

	@Override
	public void bindViews(AfView layout) {
		titleView = (TextView) layout.findView(R.id.news_details_listitem_text);
	}

	@Override
	public void bindData(News data, int position) {
		titleView.setText(data.title);
	}

}

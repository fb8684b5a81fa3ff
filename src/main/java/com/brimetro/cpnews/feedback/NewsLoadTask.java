/*
 * Fetches one page for NewsFragment for a fixed column and refresh flag. a(Message) calls the news
 * API for the recommended, local or ordinary column and keeps the results in fields. On refresh it
 * also fetches the headlines and the list advert. b(Message) then applies the results to owner: a
 * refresh replaces the whole page through showNews, while load-more appends to newsList and moves
 * pageIndex on.
 */
package com.brimetro.cpnews.feedback;

import android.os.Message;
import android.widget.Toast;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.NewsApi;
import com.brimetro.cpnews.application.LocationManager;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsListAdvert;
import com.brimetro.cpnews.model.receive.Column;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Loads one column of NewsFragment:头条 the recommended news, 本地 the news of the user's area,
 * any other column its own news. A refresh also loads the headline strip and the list advert.
 */
class NewsLoadTask extends com.andframe.m.i {

	final NewsFragment owner;
	final Column column;
	private boolean refresh;
	/**
	 * Stays empty for the local column and for load-more, so a local refresh hides the headline
	 * strip.
	 */
	List<News> headlines = new ArrayList<News>();
	NewsListAdvert advert;
	List<News> news;

	NewsLoadTask(NewsFragment fragment, Column column, boolean refresh) {
		this.owner = fragment;
		this.column = column;
		this.refresh = refresh;
	}

	@Override
	protected void a(Message msg) throws JSONException {
		NewsApi api = ApiFactory.getNewsApi();
		// With pageIndex 2, a load-more asks for page 3; pageIndex only moves when the result
		// arrives.
		int page = refresh ? 1 : owner.pageIndex + 1;
		if (Column.mRecommend.equals(column)) {
			if (refresh) {
				headlines = api.getTopRecommendNewsList();
			}
			news = api.getRecommendNewsList(page, owner.pageSize);
		} else if (Column.mLocation.equals(column)) {
			// No area found: "0" stands for every area.
			GZLocation location = LocationManager.getCurrentLocation();
			news = api.getLocationNewsList(location == null ? "0" : location.locationID, page, owner.pageSize);
		} else {
			if (refresh) {
				headlines = api.getTopNewsListByColumn(column.columnID);
			}
			news = api.getNewsListByColumn(column.columnID, page, owner.pageSize);
		}
		if (refresh) {
			advert = ApiFactory.getAdvertApi().getNewsListAdvert();
		}
	}

	@Override
	protected boolean b(Message msg) {
		// A result for a column that is no longer selected is dropped.
		if (column != owner.column) {
			return false;
		}
		if (e()) {
			if (refresh) {
				owner.showNews(headlines, advert, news);
			} else {
				// An empty page leaves pageIndex alone, so the next load-more asks for the same
				// page again.
				if (news.size() > 0) {
					owner.pageIndex++;
					owner.newsList.addAll(news);
					owner.adapter.notifyDataSetChanged();
				}
				owner.listView.g();
			}
		} else {
			// When e() is false, a refresh swaps the list for the empty view with its retry. A
			// load-more keeps the rows already shown and only toasts the error text.
			if (refresh) {
				owner.listView.f();
				owner.showEmpty(errorText("数据加载失败"));
			} else {
				owner.listView.g();
				Toast.makeText(owner.getActivity(), errorText("加载更多失败"), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}
}

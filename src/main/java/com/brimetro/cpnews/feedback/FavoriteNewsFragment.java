/*
 * Fills in the hooks of a NewsListFragment for favorite news: the layout and its list view, a
 * converter per row, a page loader that maps offset paging onto page numbers for
 * FavoriteNewsService, a click action that opens the row as News, and the state frame, loading and
 * empty views built from the same layout.
 */
package com.brimetro.cpnews.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andframe.bean.Page;
import com.brimetro.cpnews.adapter.NewsItemHolder;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FavoriteNewsService;
import com.brimetro.cpnews.feedback.base.NewsListFragment;
import com.brimetro.cpnews.model.receive.FavoriteNews;
import com.brimetro.cpnews.widget.EmptyStateBase;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingStateBase;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.List;

import org.json.JSONException;

public class FavoriteNewsFragment extends NewsListFragment<FavoriteNews> {

	public FavoriteNewsFragment() {
		super(FavoriteNews.class);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent, so nothing is attached at this point.
		return inflater.inflate(R.layout.module_listview, null);
	}

	@Override
	protected ListView a(com.andframe.activity.framework.AfPageable host) {
		return (ListView) host.findView(R.id.modulelistview_listview);
	}

	@Override
	public com.andframe.a.b<FavoriteNews> a(final FavoriteNews item) {
		// The item is not read; every call builds a new converter around a fresh NewsItemHolder.
		return new FavoriteNewsConverter(this, new NewsItemHolder());
	}

	@Override
	public List<FavoriteNews> a(Page page, int id) throws JSONException {
		int rows = page.MaxResult;
		// Offset to 1-based page: FirstResult 20 with MaxResult 10 gives page 3. A MaxResult of 0
		// makes the division throw.
		int page_index = page.FirstResult / page.MaxResult + 1;
		return FavoriteNewsService.getFavoriteNews(page_index, rows);
	}
	
	@Override
	protected void a(FavoriteNews item, int position) {
		Application.getInstance().openNews(getActivity(), item.toNews());
	}

	@Override
	protected com.andframe.k.a_2 b(com.andframe.activity.framework.AfPageable host) {
		return new com.andframe.k.a_2(this, R.id.modulelistview_contentframe);
	}

	@Override
	protected LoadingStateBase c(com.andframe.activity.framework.AfPageable host) {
		return new LoadingView(host);
	}

	@Override
	protected EmptyStateBase d(com.andframe.activity.framework.AfPageable host) {
		return new EmptyView(host);
	}

}

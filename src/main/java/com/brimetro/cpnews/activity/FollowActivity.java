package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.andframe.bean.Page;
import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseListActivity;
import com.brimetro.cpnews.adapter.NewsItemHolder;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.NewsService;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of followed news. When a news item is passed in EXTRA_DATA, it lists entries for that item
 * instead.
 */
public class FollowActivity extends BaseListActivity<News> {

	private TitleBar titleBar;
	private News news;
	@Override
	public com.andframe.a.b<News> createItemHolder(News item)
	{
		return new NewsItemHolder();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState, f intent)
			throws Exception {
		// Set before super.onCreate so the layout id is already in the intent when the base setup runs.
		intent.a("EXTRA_LAYOUT", Integer.valueOf(R.layout.activity_follow));
		super.onCreate(savedInstanceState, intent);
		// Without a logged-in user, the login screen opens and this one finishes, leaving news and
		// titleBar unset.
		if (Application.getInstance().getLoginUser() == null) {
			this.startActivity(UserLoginNewActivity.class);
			finish();
		}
		else {
			news = intent.getObject("EXTRA_DATA", News.class);
			titleBar = new TitleBar(this);
			titleBar.setTitle("我的追随");
		}
	}
	
	@Override
	protected List<News> loadPage(Page page, int task)
	{
		List<News> newsList = new ArrayList<News>();
		int pageSize = page.MaxResult;
		// Converts offset paging to a 1-based page number. For example, FirstResult 20 with
		// MaxResult 10 gives page 3. MaxResult must not be 0.
		int pageIndex = page.FirstResult/page.MaxResult+1;
		if (news != null) {
			newsList = NewsService.getNewsListFor(news.newsID, pageIndex, pageSize);
		}else {
			newsList = NewsService.getNewsList(pageIndex, pageSize);
		}
		return newsList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int position) {
		News news = listAdapter.getItemAt(listView.getDataIndex(position));
		// With a news item passed in, a tap opens the news itself. Otherwise it opens
		// FollowListActivity for the tapped item.
		if (null != this.news) {
			Application.getInstance().openNews(this.q(), news);
			return;
		}
		f intent = new f(this.q(), FollowListActivity.class);
		intent.a("EXTRA_DATA", news);
		startActivity(intent);
	}
}

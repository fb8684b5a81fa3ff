/*
 * Shows one special topic: a banner header, a news list and an action bar with favorite, follow
 * and share buttons, all for a News passed in under "EXTRA_DATA". onCreate requires that News,
 * wires the listeners, sizes the banner, shows the loading view and then starts a
 * FavoriteStateTask and a SpecialLoadTask. showAdapter, showError and showLoading each hand one
 * view to stateFrame. Pull-to-refresh and the error view's retry both start a new SpecialLoadTask.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.NewsListAdapter;
import com.brimetro.cpnews.task.FavoriteStateTask;
import com.brimetro.cpnews.task.SpecialFavoriteTask;
import com.brimetro.cpnews.task.SpecialFollowTask;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.SpecialTopics;
import com.brimetro.cpnews.widget.ActionBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.view.ShareDialog;
import com.gengyun.wmb.R;

import java.util.ArrayList;

public class SpecialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, com.andframe.view.refresh.OnRefreshListener
{
	protected com.andframe.k.a_2 stateFrame;
	protected com.andframe.view.e listView;
	ImageView bannerImage;
	TextView bannerDesc;
	protected View headerView;

	protected LoadingView loadingView;
	protected EmptyView errorView;
	protected NewsListAdapter newsAdapter;

	/**
	 * The topic item from the launch extra; onCreate and the favorite, follow and share actions
	 * all use it.
	 */
	protected News news = null;
	protected SpecialTopics topics = null;
	protected ActionBar topicActions = null;

	@Override
	protected void onCreate(Bundle bundle, com.andframe.h.f extra) throws Exception
	{
		super.onCreate(bundle, extra);
		setContentView(R.layout.activity_special);
		news = extra.getObject("EXTRA_DATA", News.class);
		// Without a News nothing below runs: the exception carries a load-failure message and
		// stops onCreate before any view or task is set up.
		if (news == null) throw new Exception("数据加载失败！");
		topicActions = new ActionBar(this);
		topicActions.setOnFavoriteClickListener(this);
		topicActions.setOnFollowClickListener(this);
		topicActions.setOnShareClickListener(this);
		errorView = new EmptyView(this);
		loadingView = new LoadingView(this);
		stateFrame = new com.andframe.k.a_2(this, R.id.special_contentframe);
		bannerImage = (ImageView) findView(R.id.special_banner_img);
		bannerDesc = (TextView) findView(R.id.special_banner_desc);
		listView = new com.andframe.view.e(a(R.id.special_list, ListView.class));
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// The header is taken from the inflated layout and gets AbsListView.LayoutParams built
		// from its current ones, because a ListView header needs that params type.
		headerView = new com.andframe.activity.framework.AfView(findView(R.id.special_header)).getView();
		headerView.setLayoutParams(new AbsListView.LayoutParams(headerView.getLayoutParams()));
		listView.addHeaderView(headerView);
		// An adapter over an empty list is set first, so the list has an adapter before any data
		// arrives.
		listView.setAdapter(new NewsListAdapter(q(), new ArrayList<News>()));

		com.andframe.feature.DensityUtil mDisplay = new com.andframe.feature.DensityUtil(this);
		ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
		// The banner is one fifth of the screen width tall; a 1080 px wide screen gives a 216 px
		// banner.
		layoutParams.height = mDisplay.getScreenWidth() / 5;
		bannerImage.setLayoutParams(layoutParams);

		// The loading view is shown before the tasks are started, so it is already up while they
		// load.
		showLoading();
		a(new FavoriteStateTask(this, news, topicActions));
		a(new SpecialLoadTask(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int position)
	{
		// Position 0 is ignored; any other position is mapped through listView.getDataIndex before the
		// adapter lookup.
		if (position != 0)
		{
			// Types "1" and "3" both open NewsDetailsActivtiy, "2" opens NewsImagesActivity, and
			// any other type does nothing.
			News news = newsAdapter.getItemAt(listView.getDataIndex(position));
			if ("1".equals(news.type))
			{
				com.andframe.h.f intent = new com.andframe.h.f(q(), NewsDetailsActivtiy.class);
				intent.a("EXTRA_DATA", news);
				startActivity(intent);
			}
			else if ("2".equals(news.type))
			{
				com.andframe.h.f intent = new com.andframe.h.f(q(), NewsImagesActivity.class);
				intent.a("EXTRA_DATA", news);
				startActivity(intent);
			}
			else if ("3".equals(news.type))
			{
				com.andframe.h.f intent = new com.andframe.h.f(q(), NewsDetailsActivtiy.class);
				intent.a("EXTRA_DATA", news);
				startActivity(intent);
			}
		}
	}

	public void showAdapter(NewsListAdapter adapter)
	{
		listView.setAdapter(adapter);
		stateFrame.a(listView);
	}

	public void showError(Throwable e)
	{
		errorView.setMessage(com.andframe.g.a.a(e, "数据加载出现异常"));
		// With this activity as retry listener, a retry tap lands in onClick.
		errorView.setOnRetryListener(this);
		stateFrame.a(errorView);
	}

	@Override
	public boolean onMore()
	{
		// Returning false means this list does no load-more paging.
		return false;
	}

	public void showLoading()
	{
		loadingView.setMessage("正在加载...");
		stateFrame.a(loadingView);
	}

	@Override
	public boolean onRefresh()
	{
		a(new SpecialLoadTask(this));
		return true;
	}

	@Override
	public void onClick(View view)
	{
		if (view != null)
		{
			if (view.getId() == R.id.module_nodata_layout)
			{
				// A retry tap both starts a reload and puts the loading view back in place of the
				// error view.
				onRefresh();
				showLoading();
			}
			else if (view.getId() == R.id.titlebar_content_favorite)
			{
				// The favorite and follow tasks get both the News and the action bar.
				a(new SpecialFavoriteTask(this, news, topicActions));
			}
			else if (view.getId() == R.id.titlebar_content_follow)
			{
				a(new SpecialFollowTask(this, news, topicActions));
			}
			else if (view.getId() == R.id.titlebar_content_share)
			{
				new ShareDialog(this, news).show();
			}
		}
	}
}

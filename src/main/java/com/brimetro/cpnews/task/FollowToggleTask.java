/*
 * Fills ToggleTask's steps with NewsService follow calls for one News and sets the follow icon
 * through the listener.
 */
package com.brimetro.cpnews.task;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.application.NewsService;
import com.brimetro.cpnews.listener.FollowStateListener;
import com.brimetro.cpnews.model.News;

import org.json.JSONException;

/**
 * 追随或取消追随一条新闻（按服务器上的当前状态切换），需要登录。
 */
public class FollowToggleTask extends ToggleTask {

	final News news;
	final FollowStateListener listener;

	public FollowToggleTask(BaseFragmentActivity activity, News news, FollowStateListener listener) {
		super(activity, "追随");
		this.news = news;
		this.listener = listener;
	}

	@Override
	String findId() throws JSONException {
		// Queried before and after followNews; the second result decides the icon.
		return NewsService.getFollowId(news);
	}

	@Override
	void add() throws JSONException {
		NewsService.followNews(news);
	}

	@Override
	void remove(String id) throws JSONException {
		// Gets the id that findId returned earlier in the same run.
		NewsService.unfollowNews(id);
	}

	@Override
	void showState(boolean on) {
		if (on) {
			listener.setFollowedIcon();
		} else {
			listener.setUnfollowedIcon();
		}
	}
}

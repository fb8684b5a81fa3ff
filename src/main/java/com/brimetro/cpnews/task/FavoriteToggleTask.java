/*
 * Fills ToggleTask's four steps with FavoriteNewsService calls for one News: look up the favorite
 * id, save, delete by id, and set the favorite icon on the listener.
 */
package com.brimetro.cpnews.task;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.application.FavoriteNewsService;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.model.News;

import org.json.JSONException;

/**
 * 收藏或取消收藏一条新闻（按服务器上的当前状态切换），需要登录。
 */
public class FavoriteToggleTask extends ToggleTask {

	final News news;
	final FavoriteStateListener listener;

	public FavoriteToggleTask(BaseFragmentActivity activity, News news, FavoriteStateListener listener) {
		super(activity, "收藏");
		this.news = news;
		this.listener = listener;
	}

	@Override
	String findId() throws JSONException {
		// Called before and after add, so the second call gives the new record's id.
		return FavoriteNewsService.getFavoriteId(news);
	}

	@Override
	void add() throws JSONException {
		FavoriteNewsService.saveFavorite(news);
	}

	@Override
	void remove(String id) throws JSONException {
		FavoriteNewsService.deleteFavorite(id);
	}

	@Override
	void showState(boolean on) {
		if (on) {
			listener.setFavoritedIcon();
		} else {
			listener.setUnfavoritedIcon();
		}
	}
}

/*
 * Same toggle as FavoriteToggleTask, but for a SceneNews through FavoriteSceneService, setting the
 * favorite icon on the listener.
 */
package com.brimetro.cpnews.task;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.application.FavoriteSceneService;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.model.receive.SceneNews;

import org.json.JSONException;

/**
 * 收藏或取消收藏一条现场新闻（由收藏按钮发起，按服务器上的当前状态切换），需要登录。
 */
public class SceneFavoriteToggleTask extends ToggleTask {

	final SceneNews news;
	final FavoriteStateListener listener;

	public SceneFavoriteToggleTask(BaseFragmentActivity activity, SceneNews news, FavoriteStateListener listener) {
		super(activity, "收藏");
		this.news = news;
		this.listener = listener;
	}

	@Override
	String findId() throws JSONException {
		// A non-null result means the scene is already favorited, which makes the run delete it by
		// this id.
		return FavoriteSceneService.getFavoriteSceneId(news);
	}

	@Override
	void add() throws JSONException {
		// After saving, findId runs again to pick up the new id.
		FavoriteSceneService.saveFavoriteScene(news);
	}

	@Override
	void remove(String id) throws JSONException {
		FavoriteSceneService.deleteFavoriteScene(id);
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

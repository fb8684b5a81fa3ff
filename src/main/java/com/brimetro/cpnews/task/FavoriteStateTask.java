/*
 * Takes either a News or a Fetcher, and each constructor sets the other to null. a() stops the run
 * for a signed-out user after showing the unfavorited button, a(Message) looks up favoriteId from
 * whichever source was given, and b(Message) turns that id into the icon and button state.
 */
package com.brimetro.cpnews.task;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FavoriteNewsService;
import com.brimetro.cpnews.fetch.Fetcher;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.model.News;

import org.json.JSONException;

/**
 * 查询收藏状态（新闻，或由Fetcher取回的场景收藏id），设置收藏按钮的图标。
 * 未登录时不查询，显示为未收藏；查询失败时隐藏收藏按钮。
 */
public class FavoriteStateTask extends com.andframe.m.i {

	final BaseFragmentActivity activity;
	final News news;
	final Fetcher fetcher;
	final FavoriteStateListener listener;
	/**
	 * Null means not favorited; a non-null id means a favorite record exists.
	 */
	String favoriteId;

	public FavoriteStateTask(BaseFragmentActivity activity, News news, FavoriteStateListener listener) {
		this.activity = activity;
		this.news = news;
		this.fetcher = null;
		this.listener = listener;
	}

	public FavoriteStateTask(BaseFragmentActivity activity, Fetcher fetcher, FavoriteStateListener listener) {
		this.activity = activity;
		this.news = null;
		this.fetcher = fetcher;
		this.listener = listener;
	}

	@Override
	public boolean a() {
		if (Application.getInstance().getLoginUser() == null) {
			listener.setUnfavoritedIcon();
			listener.showFavoriteButton();
			return false;
		}
		return super.a();
	}

	@Override
	protected void a(Message msg) throws JSONException {
		// news is checked first, so a task built from a Fetcher has news null and always reaches
		// fetch.
		if (news != null) {
			favoriteId = FavoriteNewsService.getFavoriteId(news);
		} else {
			favoriteId = fetcher.fetch();
		}
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			if (favoriteId != null) {
				listener.setFavoritedIcon();
			} else {
				listener.setUnfavoritedIcon();
			}
			listener.showFavoriteButton();
		} else {
			// When e() is false the button is hidden and no icon is set.
			listener.hideFavoriteButton();
		}
		return true;
	}
}

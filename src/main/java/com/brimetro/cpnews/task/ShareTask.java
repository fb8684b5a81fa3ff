package com.brimetro.cpnews.task;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.activity.UserLoginNewActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FavoriteSceneService;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.model.receive.SceneNews;

import org.json.JSONException;

/**
 * 收藏或取消收藏一条现场新闻（由收藏按钮发起，按服务器上的当前状态切换），需要登录。
 */
public class ShareTask extends com.andframe.m.i {

	final BaseFragmentActivity activity;
	final SceneNews news;
	final FavoriteStateListener listener;
	String favoriteId;
	private String actionLabel = "收藏";

	public ShareTask(BaseFragmentActivity activity, SceneNews news, FavoriteStateListener listener) {
		this.activity = activity;
		this.news = news;
		this.listener = listener;
	}

	@Override
	public boolean a() {
		// Without a signed-in user, the login screen opens and the task does not run.
		if (Application.getInstance().getLoginUser() == null) {
			activity.startActivity(UserLoginNewActivity.class);
			return false;
		}
		return super.a();
	}

	@Override
	protected void a(Message msg) throws JSONException {
		favoriteId = FavoriteSceneService.getFavoriteSceneId(news);
		if (favoriteId == null) {
			FavoriteSceneService.saveFavoriteScene(news);
			favoriteId = FavoriteSceneService.getFavoriteSceneId(news);
		} else {
			actionLabel = "取消收藏";
			FavoriteSceneService.deleteFavoriteScene(favoriteId);
			favoriteId = null;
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
			activity.d(actionLabel + "成功");
		} else {
			activity.c(a(actionLabel + "失败"));
		}
		return true;
	}
}

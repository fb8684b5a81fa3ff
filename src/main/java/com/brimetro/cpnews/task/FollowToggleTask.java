package com.brimetro.cpnews.task;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.activity.UserLoginNewActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.NewsService;
import com.brimetro.cpnews.listener.FollowStateListener;
import com.brimetro.cpnews.model.News;

import org.json.JSONException;

/**
 * 追随或取消追随一条新闻（按服务器上的当前状态切换），需要登录。
 */
public class FollowToggleTask extends com.andframe.m.i {

	final BaseFragmentActivity activity;
	final News news;
	final FollowStateListener listener;
	String followId;
	private String actionLabel = "追随";

	public FollowToggleTask(BaseFragmentActivity activity, News news, FollowStateListener listener) {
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
		followId = NewsService.getPraiseId(news);
		if (followId == null) {
			NewsService.praiseNews(news);
			followId = NewsService.getPraiseId(news);
		} else {
			actionLabel = "取消追随";
			NewsService.unpraiseNews(followId);
			followId = null;
		}
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			if (followId != null) {
				listener.setFollowedIcon();
			} else {
				listener.setUnfollowedIcon();
			}
			activity.d(actionLabel + "成功");
		} else {
			activity.c(a(actionLabel + "失败"));
		}
		return true;
	}
}

/*
 * Overrides nothing, so a topic entry News goes through exactly the FavoriteToggleTask steps and
 * FavoriteNewsService calls.
 */
package com.brimetro.cpnews.task;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.model.News;

/**
 * 收藏或取消收藏一个专题。专题的入口新闻带着topicFlag和topicID，
 * FavoriteNewsService把它们一起发给服务器，收藏列表里它就作为专题打开。
 */
public class SpecialFavoriteTask extends FavoriteToggleTask {

	public SpecialFavoriteTask(BaseFragmentActivity activity, News news, FavoriteStateListener listener) {
		super(activity, news, listener);
	}
}

/*
 * Loads a news item's details for NewsDetailsNewActivity, requests the detail-page advert image,
 * and records whether the item is a favorite. a(Message) writes newsInfo and favoriteId straight
 * into the activity. When e() is true and the related list has items, b(Message) only shows the
 * related news. The advert is held only in a local variable, so nothing beyond the image request
 * uses it.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.api.AdvertApi;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.NewsApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FavoriteNewsService;
import com.brimetro.cpnews.model.NewsDetailAdvert;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class NewsDetailsNewLoadTask extends i {
	
	final NewsDetailsNewActivity activity;

	NewsDetailsNewLoadTask(NewsDetailsNewActivity activity){
		this.activity = activity;
	}

	/**
	 * 后台加载获取类
	 */
	@Override
	protected void a(Message msg) throws JSONException {
		// 获取api类实例
		NewsApi newsApi = ApiFactory.getNewsApi();
		String uid = "";
		String token = "";
		// A missing login user leaves uid and token as empty strings for the getNewsInfo call.
		User user = Application.getInstance().getLoginUser();
		if (user != null) {
			uid = user.uid;
			token = user.token;
		}
		activity.newsInfo = newsApi.getNewsInfo(activity.news.newsID, uid, token);
		
		AdvertApi api = ApiFactory.getAdvertApi();
		NewsDetailAdvert advert = api.getNewsDetailAdvert();
		if(advert!=null&&com.andframe.util.lang.StringUtil.isNotEmpty(advert.getImageUrl()))
		{
			com.andframe.image.ImageLoader.loadImage(advert.getImageUrl(), (com.andframe.image.LoadImageListener) null);
		}
		// Read last; null means not a favorite.
		activity.favoriteId = FavoriteNewsService.getFavoriteId(activity.news);
	}
	
	/**
	 * 后台加载结果类，获取成功则加载数据
	 */
	@Override
	protected boolean b(Message msg) {
		if (e()) {
			if (activity.newsInfo.ralateNewses != null&&activity.newsInfo.ralateNewses.size()>0) {
				activity.showRelatedNews(activity.newsInfo.ralateNewses);
			}
		}
		return false;
	}

}

/*
 * Fetches the open-screen advert for LoadingActivity and saves its image URL and target URL in the
 * activity's prefs under imageurl and adverturl. It then passes the image URL to
 * ImageLoader.loadImage with no listener.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.AfTask;
import com.brimetro.cpnews.api.AdvertApi;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.model.OpenScreenAdvert;

/**
 * 获取广告任务
 */
class AdvertLoadTask extends AfTask {
	
	final LoadingActivity activity;
	AdvertLoadTask(LoadingActivity activity){
		this.activity = activity;
	}

	@Override
	protected void a(Message message) {
		AdvertApi api = ApiFactory.getAdvertApi();
		OpenScreenAdvert advert = api.getOpenScreenAdvert();
		activity.prefs.put("imageurl", advert.getImageUrl());
		activity.prefs.put("adverturl", advert.getAdvertUrl());
		com.andframe.image.ImageLoader.loadImage(advert.getImageUrl(), (com.andframe.image.LoadImageListener) null);
	}
}

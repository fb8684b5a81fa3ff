/*
 * Turns app objects into a share payload and sends it through the Umeng share SDK. share() is the
 * entry point: it rebuilds the platform list, builds a ShareContent for the object, and maps the
 * chosen SharePlatform to a SHARE_MEDIA target. doShare then sends the title, link and image with
 * a ShareListener for feedback. Server URLs are built from the cpnews.server system property, with
 * a built-in fallback.
 */
package com.brimetro.cpnews.application;

import android.app.Activity;
import android.util.Log;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.model.Advert;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class ShareManager{

	/**
	 * Computed once, at class load, so a later change to the property has no effect. News IDs are
	 * appended directly after this base.
	 */
	private static String shareUrlBase = System.getProperty("cpnews.server", "http://203.0.113.10:8080") + "/newsapi/newsWeb/getShareNews/";
	/**
	 * Public and mutable; it is cleared and refilled on every share.
	 */
	public static ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
	
	
	//将分享对象，Application, News, SceneNews, Play, Advert
	private static ShareContent buildShareContent(Activity activity, Object object) {
		// The launcher icon and an app-name source line are set first, and the branches below may
		// override the image. An object of none of the five handled types keeps a null title and
		// url.
		ShareContent shareContent = new ShareContent();
		shareContent.image = new UMImage(activity, R.drawable.ic_launcher);
		shareContent.source = "来自" + Application.getInstance().getPackageInfo().applicationInfo.loadLabel(activity.getPackageManager()) + "的分享";
		if(object instanceof News){
			shareContent.title = ((News)object).title;
			shareContent.url = shareUrlBase + ((News)object).newsID;
			// The first home picture is preferred, then homeImageUrl, and otherwise the launcher
			// icon stays.
			if( ((News)object).homePictures != null
					&& ((News)object).homePictures.size() > 0 ){
				shareContent.image = new UMImage(activity, (((News)object).homePictures).get(0));
			}else if(((News)object).homeImageUrl != null){
				shareContent.image = new UMImage(activity, ((News)object).homeImageUrl);
			}
		}else if(object instanceof SceneNews){
			shareContent.title = ((SceneNews)object).content;
			shareContent.url = ApiFactory.getSceneNewsApi().buildSceneUrl(((SceneNews)object).snid);
			// The first scene picture is used only when hasPic is set; otherwise the launcher icon
			// stays.
			if(((SceneNews)object).hasPic){
				shareContent.image = new UMImage(activity, ((SceneNews)object).scenePictures.get(0).picUrl);
			}
		}else if(object instanceof Application){
			shareContent.title = Application.getInstance().getPackageInfo().applicationInfo.loadLabel(activity.getPackageManager()) + ",贵州省最迅速最权威最先进的新闻发布平台";
			// This reads the same property as the other URLs but uses a different fallback host.
			shareContent.url = System.getProperty("cpnews.server", "http://zt.news.example") + "/system/2014/09/25/013818672.shtml";
		}else if(object instanceof Play){
			shareContent.title = ((Play)object).getTitle();
			shareContent.url = System.getProperty("cpnews.server", "http://203.0.113.10:8080") + "/newsapi/playWeb/getSharePlay/" + ((Play)object).getPlayId();
			shareContent.image = new UMImage(activity, ((Play)object).getPicUrl());
		}else if(object instanceof Advert){
			shareContent.title = ((Advert)object).getTitle();
			// The page that AdvertDetailsActivtiy shows: the list page for type 2, else its own URL.
			if(((Advert)object).getType() == 2){
				shareContent.url = ApiFactory.getAdvertApi().getAdvertListUrl(((Advert)object).getContentId());
			}else{
				shareContent.url = ((Advert)object).getUrl();
			}
			shareContent.image = new UMImage(activity, ((Advert)object).getImageUrl());
		}
		Log.d("api", shareContent.source + "\n" + shareContent.title + "\n" + shareContent.url + "\n" + shareContent.image);
		return shareContent;
	}

	private static void refreshPlatforms() {
		// Clearing first stops repeated shares from adding duplicate entries. GENERIC is the only
		// value skipped.
		platforms.clear();
		for(SHARE_MEDIA c : SHARE_MEDIA.values()){
			if( !c.toString().equals(SHARE_MEDIA.GENERIC.toString()) ){
				platforms.add(c.toSnsPlatform());
			}
		}
	}
	
	private static void sharePlatform(Activity activity, SharePlatform platform, ShareContent content) {
		// Only five of the seven enum values map to a target; 关注 and 腾讯微博 fall through to default,
		// and nothing is shared.
		switch(platform){
		case 微信: doShare(SHARE_MEDIA.WEIXIN, activity, content); break;
		case 朋友圈: doShare(SHARE_MEDIA.WEIXIN_CIRCLE, activity, content); break;
		case QQ好友: doShare(SHARE_MEDIA.QQ, activity, content); break;
		case QQ空间: doShare(SHARE_MEDIA.QZONE, activity, content); break;
		case 新浪微博: doShare(SHARE_MEDIA.SINA, activity, content); break;
		default : break;
		}
	}

	public static void share(com.andframe.activity.framework.AfPageable page, SharePlatform platform, Object object) {
		Activity activity = page.q();//获取ui进程的Actvity
		
		Log.d("api", object.toString());
		
		// Runs in order: the platform list is refreshed, then the content is built, then it is
		// dispatched to the chosen platform.
		refreshPlatforms();
		ShareContent content = buildShareContent(activity, object);
		sharePlatform(activity, platform, content);
	}

	private static void doShare(SHARE_MEDIA shareMedia, Activity activity, ShareContent content) {
		UMShareListener shareListener = new ShareListener(activity);
		// The title is sent both as the share title and as its body text.
		new ShareAction(activity).withTitle(content.title).withText(content.title).withTargetUrl(content.url)
				.withMedia(content.image).setPlatform(shareMedia).setCallback(shareListener).share();
	}
}

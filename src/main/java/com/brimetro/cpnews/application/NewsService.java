/*
 * Backs the followed-news feature through FollowApi. getNewsList chooses a login-aware call when a
 * user is logged in and an anonymous call otherwise. followNews, unfollowNews and getFollowId send
 * uid and token instead, using empty strings when no user is logged in.
 */
package com.brimetro.cpnews.application;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FollowApi;
import com.brimetro.cpnews.api.ServerException;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

public class NewsService{

	private static FollowApi followApi = ApiFactory.getFollowApi();

	public static List<News> getNewsList(int pageIndex, int pageSize) {
		
		List<News> newsList = null;
		
		User user = Application.getInstance().getLoginUser();

		if(user != null){
			// The logged-in variant receives user.toLogin() rather than the separate uid and
			// token.
			newsList = followApi.getUserFollowListByLogin(user.toLogin(), pageIndex, pageSize);
		}else{
			newsList = followApi.getUserFollowList(pageIndex, pageSize);
		}
		
		return newsList;
	}

	public static List<News> getNewsListFor(String newsID, int pageIndex, int pageSize) {
		
		// Fetches the related list for a single news ID; no user data is sent.
		return followApi.getFollowRelatedList(newsID, pageIndex, pageSize);
	}
	
	public static void followNews(News news) throws JSONException {
		
		String uid = "";
		String token = "";
		String newsID = news.newsID;
		
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		followApi.addNewsFollow(uid, newsID, token);
	}
	
	/**
	 * Takes the ID returned by getFollowId, not the news ID.
	 */
	public static void unfollowNews(String followId) throws JSONException {
		
		String uid = "";
		String token = "";
		
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		followApi.deleteNewsFollow(uid, followId, token);
	}
	
	public static String getFollowId(News news) throws JSONException {
		
		String followId = null;
		
		try{
			String uid = "";
			String token = "";
			String newsID = news.newsID;
			
			User user = Application.getInstance().getLoginUser();
			if(user != null){
				uid = user.uid;
				token = user.token;
			}
			
			followId = followApi.getNewsFollowId(uid, newsID, token);
		}catch(ServerException e){}
		
		return followId;
	}

}

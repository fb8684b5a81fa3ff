/*
 * Wraps the favorite API for news items so callers can list favorites, add or remove one, and look
 * up a favorite's ID. Every method reads the current login user from Application and sends its uid
 * and token, or empty strings when nobody is logged in. deleteFavorite takes a favorite ID of the
 * kind getFavoriteId returns, not a news ID.
 */
package com.brimetro.cpnews.application;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FavoriteApi;
import com.brimetro.cpnews.api.ServerException;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.receive.FavoriteNews;

import java.util.List;

import org.json.JSONException;

public class FavoriteNewsService {

	/**
	 * Shared by every method and created once, when the class loads.
	 */
	private static FavoriteApi favoriteApi = ApiFactory.getFavoriteApi();

	public static List<FavoriteNews> getFavoriteNews(int pageIndex, int pageSize) throws JSONException {

		String uid = "";
		String token = "";
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		return favoriteApi.getFavoriteNewsList(uid, token, pageIndex, pageSize);
	}
	
	
	public static void saveFavorite(News news) throws JSONException {
		
		String uid = "";
		String token = "";
		// The topic flag and topic ID are sent along with the news ID, so one call covers both
		// plain stories and topics.
		boolean isTopic = news.isTopic();
		String newsID = news.newsID;
		String topicID = news.topicID;
		
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		favoriteApi.addNewsFavorite(uid, newsID, isTopic, topicID, token);
	}

	public static void deleteFavorite(String favoriteId) throws JSONException {

		String uid = "";
		String token = "";
		
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		favoriteApi.deleteNewsFavorite(uid, favoriteId, token);
	}

	public static String getFavoriteId(News news) throws JSONException {
		
		String favoriteId = null;
		try{
			String uid = "";
			String token = "";
			String newsID = news.newsID;
			boolean isTopic = news.isTopic();
			
			User user = Application.getInstance().getLoginUser();
			if(user != null){
				uid = user.uid;
				token = user.token;
			}
			
			favoriteId = favoriteApi.getNewsFavoriteId(uid, newsID, isTopic, token);
		}catch(ServerException e){}
		return favoriteId;
	}

}

/*
 * Wraps the favorite API for scene news the same way: listing, adding, removing and looking up
 * favorites, keyed by the scene's snid. Each method takes uid and token from the current login
 * user, or empty strings when none is logged in. deleteFavoriteScene takes the favorite-scene ID
 * that getFavoriteSceneId returns.
 */
package com.brimetro.cpnews.application;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FavoriteApi;
import com.brimetro.cpnews.api.ServerException;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.receive.FavoriteScene;
import com.brimetro.cpnews.model.receive.SceneNews;

import java.util.List;

import org.json.JSONException;

public class FavoriteSceneService {

	/**
	 * Shared by every method and created once, when the class loads.
	 */
	private static FavoriteApi sceneApi = ApiFactory.getFavoriteApi();

	public static List<FavoriteScene> getFavoriteScenes(int pageIndex, int pageSize) throws JSONException {
		
		User user = Application.getInstance().getLoginUser();
		String uid = "";
		String token = "";
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		return sceneApi.getFavoriteSceneList(uid, token, pageIndex, pageSize);
	}
	
	public static void saveFavoriteScene(SceneNews sceneNews) throws JSONException {
		
		String uid = "";
		String token = "";
		String snid = sceneNews.snid;
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		// The argument order here is snid, uid, token, unlike the news calls in
		// FavoriteNewsService, where uid comes first.
		sceneApi.addSceneFavorite(snid, uid, token);
	}

	public static void deleteFavoriteScene(String favoritescenenid) throws JSONException {
		
		String uid = "";
		String token = "";
		User user = Application.getInstance().getLoginUser();
		if(user != null){
			uid = user.uid;
			token = user.token;
		}
		
		sceneApi.deleteSceneFavorite(favoritescenenid, uid, token);
	}

	public static String getFavoriteSceneId(SceneNews sceneNews) throws JSONException {
		
		String favoritescenenid = null;
		try{
			String uid = "";
			String token = "";
			String snid = sceneNews.snid;
			User user = Application.getInstance().getLoginUser();
			if(user != null){
				uid = user.uid;
				token = user.token;
			}
			favoritescenenid = sceneApi.getSceneFavoriteId(snid, uid, token);
		}catch(ServerException e){}
		return favoritescenenid;
	}

}

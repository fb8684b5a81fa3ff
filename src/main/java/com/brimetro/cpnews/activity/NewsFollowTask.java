/*
 * Toggles whether the news in NewsDetailsNewActivity is a favorite through FavoriteNewsService.
 * a() sends a user who is not logged in to UserLoginNewActivity and returns false. a(Message)
 * saves or deletes the favorite and updates the activity's favoriteId. b(Message) reports the
 * outcome using followLabel, which the delete path changes to 取消关注.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FavoriteNewsService;

import org.json.JSONException;

class NewsFollowTask extends i {

	final NewsDetailsNewActivity activity;
	private String followLabel = "关注";
	NewsFollowTask(NewsDetailsNewActivity activity){
		this.activity = activity;
	}

	@Override
	protected void a(Message msg) throws JSONException {
		// Null means not yet a favorite, so each run toggles the state.
		activity.favoriteId = FavoriteNewsService.getFavoriteId(activity.news);
		if(activity.favoriteId == null ){
			FavoriteNewsService.saveFavorite(activity.news); 
			// The id is read again after saving so that favoriteId matches the newly saved record.
			activity.favoriteId = FavoriteNewsService.getFavoriteId(activity.news);
		}else{
			followLabel = "取消关注";
			FavoriteNewsService.deleteFavorite(activity.favoriteId); 
			activity.favoriteId = null;
		}
	}

	@Override
	public boolean a() {
		if(Application.getInstance().getLoginUser()==null)
		{
            activity.startActivity(UserLoginNewActivity.class);
            return false;
		}
		return true;
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			activity.d(followLabel + "成功");
		} else {
			activity.c(errorText(followLabel + "失败"));
		}
		return true;
	}

}

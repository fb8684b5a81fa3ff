/*
 * Background task behind the play details screen, run with an action code: 1 toggles the user's
 * follow, 2 withdraws the user's sign-up, and any other value loads the play's details. The a
 * method sends the request, updates activity.joinedPlay and records in actionText what it did. b
 * then fills the views for a load, or shows a success or failure message built from that label.
 * Without a login user, requests go out with an empty uid and token.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.JoinPlayApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class PlayActDetailsTask extends i {
	final PlayActDetailsActivity activity;

	private String actionText = "关注";
	
	public PlayActDetailsTask(PlayActDetailsActivity activity,int Action) {
		super();
		this.activity = activity;
		this.action = Action;
	}

	private int action = 0;

	@Override
	protected void a(Message msg) throws JSONException {
		JoinPlayApi joinPlayApi = ApiFactory.getJoinPlayApi();
		String uid = "", token = "";
		User user = Application.getInstance().getLoginUser();
		if (user != null) {
			uid = user.uid;
			token = user.token;
		}
		switch(action){
			case 1:
				// The current follow flag decides which request is sent, and the local flag flips
				// only after that request returns without throwing.
				if(activity.joinedPlay.isUserFav()){
					actionText="取消关注";
					joinPlayApi.deleteFavPlay(uid, token, activity.joinedPlay.getFavId());
					activity.joinedPlay.setUserFav(false);
				}else{
					actionText="关注";
					activity.joinedPlay.setFavId(joinPlayApi.addFavPlay(uid, token, activity.joinedPlay.getPlayId()));
					activity.joinedPlay.setUserFav(true);
				}
				break;
			case 2:
				// When no join is recorded, nothing is sent and the flag stays as it is.
				if (activity.joinedPlay.isUserJoin()) {
					actionText = "取消参加";
					joinPlayApi.deleteJoinPlay(uid, token, activity.joinedPlay.getJoinId());
					activity.joinedPlay.setUserJoin(false);
					break;
				}
        break;
			default:
				actionText="获取数据";
				activity.joinedPlay =  joinPlayApi.getPlayDetail(uid, token,
						activity.play.getPlayId());
				// The status is copied from activity.play over the freshly fetched details.
				activity.joinedPlay.setStatus(activity.play.getStatus());
        break;
		}
	}
	@Override
	public boolean a() {
		return true;
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			switch(action){
			case 0:
				activity.contactText.setText(activity.joinedPlay.getDepartment());
				activity.addressText.setText(activity.joinedPlay.getLocation());
				activity.countText.setText(activity.joinedPlay.getCount());
				if(activity.joinedPlay.isUserJoin()) {
					((Button)activity.joinButton).setText("取消参加");
				}
				if(activity.joinedPlay.isJoinable()){
					activity.joinButton.setVisibility(View.VISIBLE);
				}else{
					activity.joinButton.setVisibility(View.INVISIBLE);
				}
				// loaded is set only after a successful details load with action 0.
				activity.loaded=true;
				break;
			case 1:
				activity.d(actionText+"成功");
				break;
			case 2:
				((Button)activity.joinButton).setText("参加");
				activity.d(actionText+"成功");
        break;
        default:
        break;
			}
		} else {
			activity.c(errorText(actionText+"失败"));
			//交互失败
		}
		return true;
	}
}

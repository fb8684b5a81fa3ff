/*
 * Loads one SceneNews by talkId into activity.news. a() calls activity.e with a loading text
 * before delegating. a(Message) fetches the news with the logged-in user's uid and token, or empty
 * strings when nobody is logged in. b(Message) calls activity.r() and shows the news only when it
 * is non-null.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SceneNewsApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class TalkContentLoadTask extends com.andframe.m.i
{
    final ITalkContentActivity activity;

    private String talkId;
    public TalkContentLoadTask(ITalkContentActivity activity, String talkId) {
        super();
        this.activity = activity;
        this.talkId = talkId;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        String uid = "";
        String token = "";
        SceneNewsApi sceneNewsApi = ApiFactory.getSceneNewsApi();
        User user = Application.getInstance().getLoginUser();
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        activity.news = sceneNewsApi.getSceneNewsInfo(talkId, uid, token);
    }

    @Override
    public boolean a() {
        activity.e("正在加载...");
        return super.a();
    }
    @Override
    protected boolean b(Message msg) {
        activity.r();
        // A null result leaves the screen without content, and no message is shown here.
        if (activity.news != null) {
            activity.showNews(activity.news);
        }
        return false;
    }
}

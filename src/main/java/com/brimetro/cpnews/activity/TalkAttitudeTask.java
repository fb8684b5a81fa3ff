/*
 * Submits a praise with attitude "3" for the activity's SceneNews and keeps the on-screen praise
 * count in step. a() requires a logged-in user and refuses to start while activity.praiseTask is
 * set. Otherwise it records itself there and shows the count plus one before the request.
 * b(Message) clears praiseTask, and when e() is true it adds one to attitudeNum and sets an OK
 * result carrying the news. In every case it redisplays attitudeNum, so a failed request puts the
 * old count back.
 */
package com.brimetro.cpnews.activity;

import android.app.Activity;
import android.os.Message;

import com.andframe.g.a;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SceneNewsApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class TalkAttitudeTask extends com.andframe.m.i
{
    final ITalkContentActivity activity;

    TalkAttitudeTask(ITalkContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        SceneNewsApi sceneNewsApi = ApiFactory.getSceneNewsApi();
        User user = Application.getInstance().getLoginUser();
        // This branch uses the overload without uid and token; a() already returns early when no
        // user is logged in.
        if (user == null) {
            sceneNewsApi.addUserAttitude(activity.news.snid, "3");
        } else {
            String uid = user.uid;
            String token = user.token;
            sceneNewsApi.addUserAttitude(uid, activity.news.snid, "3", token);
        }
    }

    @Override
    public boolean a() {
        User user = Application.getInstance().getLoginUser();
        if (user == null) {
            activity.startActivity(UserLoginNewActivity.class);
            return false;
        }
        // praiseTask acts as a one-at-a-time guard, so a second tap while a request is pending
        // only shows a message.
        if (activity.praiseTask != null){
            activity.d("正在提交...");
            return false;
        }
        activity.praiseTask = this;
        activity.praiseText.setText(String.valueOf(activity.news.attitudeNum + 1));
        return super.a();
    }
    @Override
    protected boolean b(Message msg) {
        activity.praiseTask = null;
        if (e()) {
            activity.news.attitudeNum = activity.news.attitudeNum + 1;
            com.andframe.h.f intent = new com.andframe.h.f();
            intent.a("EXTRA_RESULT", activity.news);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            if(Application.getInstance().isDebug()){
                activity.a("点赞失败", a.a(m_2, "点赞失败"));
            } else {
                activity.c("点赞失败");
            }
        }
        activity.praiseText.setText(String.valueOf(activity.news.attitudeNum));
        return false;
    }
}

/*
 * Loads the special topic for activity.news.topicID into activity.topics, sending the logged-in
 * user's uid and token, or two empty strings without one. When e() is true, every news item of the
 * topic gets topicIsPass set to false. A new NewsListAdapter is then built over those items and
 * shown, and the banner text and image are filled from the topic. Otherwise activity.showError
 * receives m_2.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.brimetro.cpnews.adapter.NewsListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SpecialTopicApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.News;

import java.util.List;

import org.json.JSONException;

public class SpecialLoadTask extends com.andframe.m.i {

    final SpecialActivity activity;

    public SpecialLoadTask(SpecialActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        SpecialTopicApi api = ApiFactory.getSpecialTopicApi();
        String uid = "";
        String token = "";
        if (Application.getInstance().getLoginUser() != null) {
            uid = Application.getInstance().getLoginUser().uid;
            token = Application.getInstance().getLoginUser().token;
        }
        activity.topics = api.getSpecialTopic(activity.news.topicID, uid, token);
    }

    @Override
    protected boolean b(Message msg) {
        if (e()) {
            activity.listView.e();
            List<News> newses = activity.topics.newses;
            // topics.newses is read without a null check, so the topic reply must carry a list.
            for (News news : newses) {
                news.topicIsPass=false;
            }
            activity.newsAdapter = new NewsListAdapter(activity.q(), newses);
            activity.bannerDesc.setText(activity.topics.description);

            // The query string asks the image service for a 480 by 120 thumbnail at quality 50
            // instead of the full image.
            String url = activity.topics.topicImageUrl+"?imageView2/1/w/480/h/120/q/50";
            com.andframe.image.ImageLoader.display(url,activity.bannerImage);
            activity.showAdapter(activity.newsAdapter);
        } else {
            activity.listView.f();
            activity.showError(m_2);
        }
        return false;
    }
}

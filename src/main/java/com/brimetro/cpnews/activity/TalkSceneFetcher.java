/*
 * Fetcher that looks up the favorite id of one SceneNews for the logged-in user. It passes the
 * news snid, uid and token to the favorite API and returns the resulting string.
 */
package com.brimetro.cpnews.activity;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.fetch.Fetcher;
import com.brimetro.cpnews.model.receive.SceneNews;

import org.json.JSONException;

class TalkSceneFetcher implements Fetcher
{
    final ITalkContentActivity activity;

    final SceneNews news;

    TalkSceneFetcher(ITalkContentActivity activity, SceneNews news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public String fetch() throws JSONException {
        String id = news.snid;
        // A logged-in user is a precondition, since uid and token are read from getLoginUser()
        // directly.
        String uid = Application.getInstance().getLoginUser().uid;
        String token = Application.getInstance().getLoginUser().token;
        return ApiFactory.getFavoriteApi().getSceneFavoriteId(id, uid, token);
    }
}

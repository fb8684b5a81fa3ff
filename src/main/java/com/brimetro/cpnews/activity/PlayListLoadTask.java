/*
 * Loads pages of plays the current user has joined into UserJoinActivity. a(Message) either
 * restarts at page 1 with size 10 and replaces activity.playList, or appends the next page.
 * b(Message) then rebinds the adapter after a refresh, or notifies it after an appended page. uid
 * and token fall back to empty strings when no user is logged in. Only action 0 makes a request
 * and calls showLoading in a().
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.adapter.PlayListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.JoinPlayApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class PlayListLoadTask extends i {


    public PlayListLoadTask(UserJoinActivity activity, int action, boolean refresh) {
        this.activity = activity;
        this.action = action;
        this.refresh = refresh;
    }

    /**
     * The constructor always overwrites this initializer, so refresh comes from the caller.
     */
    private boolean refresh = true;
    private int action;
    final UserJoinActivity activity;

    @Override
    protected void a(Message msg) throws JSONException {
        JoinPlayApi api = ApiFactory.getJoinPlayApi();
        String uid = "";
        String token = "";
        User user = Application.getInstance().getLoginUser();
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        switch (action) {
            case 0:
                if (refresh) {
                    activity.pageIndex = 1;
                    // A refresh also resets pageSize to 10, so later pages use that size.
                    activity.pageSize = 10;
                    activity.playList = api.getMyJoinPlay(uid, token, activity.pageIndex, activity.pageSize);
                } else {
                    // pageIndex is advanced before the request and rolled back only on failure,
                    // not on an empty page.
                    activity.pageIndex++;
                    List<Play> list = api.getMyJoinPlay(uid, token, activity.pageIndex, activity.pageSize);
                    // For example, pageIndex 3 becomes 4; if page 4 is empty, the list stays as it
                    // is and the next load asks for page 5.
                    if (list.size() > 0) {
                        activity.playList.addAll(list);
                    }
                }
                break;
        }
    }

    @Override
    public boolean a() {
        if (action == 0) {
            activity.showLoading();
        }
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        // A successful later page assumes activity.adapter already exists from an earlier refresh,
        // since notifyDataSetChanged is called on it directly.
        if (e()) {
            switch (action) {
                case 0:
                    if (refresh) {
                        if (activity.adapter == null) {
                            activity.adapter = new PlayListAdapter(activity.q(), activity.playList);
                        }
                        // A refresh brings a new list: the reused adapter shows that one.
                        activity.adapter.setItems(activity.playList);
                        activity.bindAdapter(activity.adapter);
                        activity.listView.e();
                    } else {
                        activity.stateLayout.a(activity.listView);
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.g();
                    }

                    break;
            }
        } else if (refresh) {
            // A failed refresh calls showEmpty, even if earlier pages were already shown.
            activity.showEmpty();
        } else {
            // A failed next page keeps the list and asks for the same page next time.
            activity.pageIndex--;
            activity.stateLayout.a(activity.listView);
            activity.listView.g();
        }
        return false;
    }
}

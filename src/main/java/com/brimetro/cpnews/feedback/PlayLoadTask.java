/*
 * Loads one page of the user's favourite plays for PlayListFragment and applies it. a(Message)
 * calls JoinPlayApi.getFavPlayList with uid and token, which stay empty when nobody is logged in,
 * and writes the result into the owner's fields. b(Message) reads those fields to build or reuse
 * the adapter and to pick the view for stateFrame. With refresh true it restarts from page 1; with
 * refresh false it fetches the next page and appends it.
 */
package com.brimetro.cpnews.feedback;

import android.os.Message;

import com.brimetro.cpnews.adapter.PlayListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.JoinPlayApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class PlayLoadTask extends com.andframe.m.i {

    final PlayListFragment owner;

    private boolean refresh;

    public PlayLoadTask(PlayListFragment fragment, boolean refresh) {
        this.owner = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        JoinPlayApi appApi = ApiFactory.getJoinPlayApi();
        String uid = "",token = "";
        User user = Application.getInstance().getLoginUser();
        if(user!=null) {
            uid = user.uid;
            token = user.token;
        }
        if (refresh) {
            // Page 1 with size 10; the fetched list replaces owner.plays.
            owner.pageIndex = 1;
            owner.pageSize = 10;
            owner.plays = appApi.getFavPlayList(uid,token, owner.pageIndex, owner.pageSize);
        } else {
            // Raised before the request and lowered in b(Message) when e() is false, so a retried
            // load-more asks for the same page.
            owner.pageIndex++;
            List<Play> tempList = appApi.getFavPlayList(uid,token, owner.pageIndex, owner.pageSize);
            if (tempList.size() > 0) {
                owner.plays.addAll(tempList);
            }
        }
    }

    @Override
    public boolean a() {
        owner.showLoading();
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        if(e()){
            if(refresh) {
                owner.listView.e();
                if(owner.plays!=null && owner.plays.size()>0) {
                    if(owner.adapter == null) {
                        owner.adapter = new PlayListAdapter(owner.getActivity(), owner.plays);
                    }
                    // A refresh brings a new list: the reused adapter shows that one.
                    owner.adapter.setItems(owner.plays);
                    owner.bindAdapter(owner.adapter);
                } else {
                    // An adapter is made even for an empty or null result, so owner.adapter is
                    // non-null in the load-more branch below.
                    if(owner.adapter==null){
                        owner.adapter = new PlayListAdapter(owner.getActivity(), owner.plays);
                    }
                    owner.showEmpty();
                }
            } else {
                // a() gives stateFrame the loading view, so the list is handed back here before
                // the change notice.
                owner.stateFrame.a(owner.listView);
                owner.adapter.notifyDataSetChanged();
                owner.listView.g();
            }
        } else {
            if (refresh) {
                owner.showEmpty();
            } else {
                owner.pageIndex--;
                owner.stateFrame.a(owner.listView);
                owner.listView.g();
            }
        }
        return false;
    }
}

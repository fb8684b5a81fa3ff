/*
 * Lists the signed-in user's favourite plays with pull-to-refresh and load-more, and opens
 * PlayActDetailsActivity for a tapped row. PlayLoadTask does each load. It writes into the plays,
 * pageIndex, pageSize and adapter fields here, then chooses which view to pass to stateFrame. The
 * first load starts in onCreated, and a retry from the empty view starts a refresh.
 */
package com.brimetro.cpnews.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andframe.fragment.AfFragment;
import com.brimetro.cpnews.activity.PlayActDetailsActivity;
import com.brimetro.cpnews.adapter.PlayListAdapter;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

public class PlayListFragment extends AfFragment implements View.OnClickListener, com.andframe.view.refresh.OnRefreshListener {

    //UI Object
    com.andframe.view.e listView;
    protected com.andframe.k.a_2 stateFrame;
    protected EmptyView emptyView;
    protected LoadingView loadingView;

    PlayListAdapter adapter;
    /**
     * A refresh replaces it and a load-more appends to it, both in PlayLoadTask. After a refresh
     * it may be null, which PlayLoadTask checks.
     */
    List<Play> plays;
    int pageIndex = 1;
    int pageSize = 10;

    public void showLoading(){
        loadingView.setMessage("正在加载...");
        stateFrame.a(loadingView);
    }

    public void showEmpty(){
        emptyView.setMessage("抱歉，暂无数据");
        emptyView.setOnRetryListener(this);
        stateFrame.a(emptyView);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_common_fav, container, false);
        listView = new com.andframe.view.e((ListView) rootView.findViewById(R.id.play_listview));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.c();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final long id, int position) {
        com.andframe.h.f intent = new com.andframe.h.f(getActivity(), PlayActDetailsActivity.class);
        // The Play object itself goes to the details screen under EXTRA_DATA.
        intent.a("EXTRA_DATA", plays.get(position));
        getActivity().startActivity(intent);
    }

    @Override
    protected void onCreated(com.andframe.activity.framework.AfView state, com.andframe.feature.AfBundle arguments) {
        emptyView = new EmptyView(this);
        loadingView = new LoadingView(this);
        stateFrame = new com.andframe.k.a_2(this, R.id.playlist_frame);
        // refresh true starts from page one.
        a(new PlayLoadTask(this, true));
    }
    public void bindAdapter(PlayListAdapter adapter) {
        listView.setAdapter(adapter);
        stateFrame.a(listView);
        listView.setLastUpdateTime(new Date());
    }

    @Override
    public boolean onMore() {
        // refresh false requests the page after pageIndex and appends it.
        a(new PlayLoadTask(this, false));
        return true;
    }

    @Override
    public boolean onRefresh() {
        a(new PlayLoadTask(this, true));
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.module_nodata_layout) {
            // A refresh task starts first, then the loading view goes to stateFrame.
            this.onRefresh();
            showLoading();
        }
    }
}

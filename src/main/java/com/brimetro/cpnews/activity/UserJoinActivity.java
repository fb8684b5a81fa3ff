/*
 * Lists Play items under the title 我的活动. Item taps open PlayActDetailsActivity with the tapped
 * Play as EXTRA_DATA. onCreate, onRefresh and the empty view's retry each start
 * PlayListLoadTask(this, 0, true), while onMore starts it with false. bindAdapter(), showEmpty()
 * and showLoading() choose what the state layout over playlist_frame displays.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.PlayListAdapter;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.andframe.k.a_2;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

public class UserJoinActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, com.andframe.view.refresh.OnRefreshListener, View.OnClickListener {

    private TitleBar titleBar = null;
    /**
     * onItemClick reads it by the clicked position, so its order must match the rows of the bound
     * adapter.
     */
    List<Play> playList;
    com.andframe.view.e listView;
    PlayListAdapter adapter;

    int pageIndex = 1;
    int pageSize = 10;


    protected EmptyView emptyView;
    protected LoadingView loadingView;
    protected a_2 stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent)
            throws Exception {
        super.onCreate(savedInstanceState, intent);
        this.setContentView(R.layout.activity_my_play);

        titleBar = new TitleBar(this);
        titleBar.setTitle("我的活动");

        emptyView = new EmptyView(this);
        loadingView = new LoadingView(this);
        stateLayout = new a_2(this, R.id.playlist_frame);
        // The first load uses the same arguments as onRefresh(). It is started before listView is
        // assigned below.
        a(new PlayListLoadTask(this, 0, true));

        listView = new com.andframe.view.e
        ((ListView) findViewById(R.id.play_listview));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.c();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, long id,
                            int position) {
        Play info = playList.get(position);
        com.andframe.h.f intent = new com.andframe.h.f(q(),
                PlayActDetailsActivity.class);

        intent.a("EXTRA_DATA", playList.get(position));
        q().startActivity(intent);
    }

    public void bindAdapter(final PlayListAdapter adapter) {
        // Puts the list into the state layout in place of the loading or empty view, and stamps
        // the last-update time with the current time.
        this.listView.setAdapter(adapter);
        this.stateLayout.a(this.listView);
        this.listView.setLastUpdateTime(new Date());
    }

    @Override
    public boolean onMore() {
        // Passes false where refresh passes true, with the same 0 second argument. It returns true
        // once the task has been handed to a(...).
        a(new PlayListLoadTask(this, 0, false));
        return true;
    }

    public void showLoading() {
        this.loadingView.setMessage("正在加载...");
        this.stateLayout.a(loadingView);
    }

    @Override
    public boolean onRefresh() {
        a(new PlayListLoadTask(this, 0, true));
        return true;
    }

    public void showEmpty() {
        this.emptyView.setMessage("抱歉，暂无数据");
        this.emptyView.setOnRetryListener(this);
        this.stateLayout.a(emptyView);
    }

    @Override
    public void onClick(View view) {
        // Only the empty view gets this activity as its retry listener, and the check is on the
        // module_nodata_layout id. A retry starts the reload, then swaps the empty view for the
        // 正在加载... loading view.
        if (view.getId() == R.id.module_nodata_layout) {
            onRefresh();
            showLoading();
        }
    }
}

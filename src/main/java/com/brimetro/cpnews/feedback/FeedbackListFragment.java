/*
 * Shows the signed-in user's favourite feedback as a paged list with pull-to-refresh and
 * load-more. Each load is a FeedbackLoadTask. The task writes straight into this fragment's
 * feedbacks, pageIndex, pageSize and adapter fields, then hands stateFrame the list, the empty
 * view or the loading view. Tapping a row opens FeedbackDetailsActivity and sets reloadOnReturn,
 * so onResume fetches page one again when the user comes back.
 */
package com.brimetro.cpnews.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andframe.fragment.AfFragment;
import com.brimetro.cpnews.activity.FeedbackDetailsActivity;
import com.brimetro.cpnews.adapter.IconClickListener;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

public class FeedbackListFragment extends AfFragment implements View.OnClickListener, com.andframe.view.refresh.OnRefreshListener, IconClickListener {

    //UI Object
    com.andframe.view.e listView;
    protected com.andframe.k.a_2 stateFrame;
    protected EmptyView emptyView;
    protected LoadingView loadingView;
    private int loadedCount = 0;

    com.brimetro.cpnews.adapter.MyQuestionListAdapter adapter;
    /**
     * Owned by FeedbackLoadTask: a refresh replaces it and a load-more appends to it. It stays
     * null until the first task assigns it.
     */
    List<Feedback> feedbacks;
    /**
     * Last page number requested, starting at 1. FeedbackLoadTask resets it on refresh and raises
     * it before a load-more. It steps it back in the branch where e() is false.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Row index that FeedbackLoadTask uses for its per-item updates. Nothing in this fragment
     * changes it from 0.
     */
    int selectedIndex = 0;
    /** Set when a row opens the details screen, where 取消关注 may remove the favourite: the list reloads on return. */
    private boolean reloadOnReturn = false;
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
    public void onIconClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final long id, int position) {
        // Clicks from a list whose adapter is not this fragment's adapter are ignored. So position
        // is only used against feedbacks when it comes from the rows this adapter shows.
        if(!parent.getAdapter().equals(adapter)) { return; }
        final Feedback bean = feedbacks.get(position);
        com.andframe.h.f intent = new com.andframe.h.f(getActivity(), FeedbackDetailsActivity.class);
        intent.a("EXTRA_DATA", bean);
        intent.a("showMenu", Boolean.valueOf(true));
        getActivity().startActivity(intent);
        // Set after startActivity, so the next onResume, which runs when the user comes back,
        // reloads the list.
        reloadOnReturn = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnReturn) {
            // Cleared before onRefresh, so one return from the details screen causes exactly one
            // reload.
            reloadOnReturn = false;
            onRefresh();
        }
    }

    @Override
    protected void onCreated(com.andframe.activity.framework.AfView state, com.andframe.feature.AfBundle arguments) {
        emptyView = new EmptyView(this);
        loadingView = new LoadingView(this);
        stateFrame = new com.andframe.k.a_2(this, R.id.playlist_frame);
        // First load: mode 0 with refresh true fetches page one and replaces feedbacks.
        a(new FeedbackLoadTask(this, 0, true));
    }
    public void bindAdapter(com.brimetro.cpnews.adapter.MyQuestionListAdapter adapter) {
        listView.setAdapter(adapter);
        stateFrame.a(listView);
        listView.setLastUpdateTime(new Date());
    }

    @Override
    public boolean onMore() {
        // With refresh false, the task requests the page after pageIndex and appends it to
        // feedbacks.
        a(new FeedbackLoadTask(this, 0, false));
        return true;
    }

    @Override
    public boolean onRefresh() {
        a(new FeedbackLoadTask(this, 0, true));
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.module_nodata_layout: {
                // Retry from the empty view: a refresh task is started first, then the loading
                // view is passed to stateFrame.
                this.onRefresh();
                showLoading();
                break;
            }
        }
    }
}

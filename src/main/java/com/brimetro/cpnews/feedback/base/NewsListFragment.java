/*
 * Gives list fragments one loading flow. onCreated builds the list wrapper and state views from
 * the subclass hooks, shows the loading view and calls onRefresh. Refresh and load-more each post
 * a NewsPageTask, which calls back into a(Page, int) and then into onDataLoaded or the adapter's
 * item list. onItemClick and onClick route taps to a(T, int) and to a reload.
 */
package com.brimetro.cpnews.feedback.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andframe.activity.framework.AfPageable;
import com.andframe.adapter.ListItemAdapter;
import com.andframe.bean.Page;
import com.andframe.view.refresh.OnRefreshListener;
import com.brimetro.cpnews.widget.EmptyStateBase;
import com.brimetro.cpnews.widget.LoadingStateBase;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

/**
 * A fragment showing a paged list in a state frame: the loading view while the first page loads,
 * then the list, or the empty view (tap to retry) when nothing came or the load failed. Pages of
 * PAGE_SIZE items are loaded off the UI thread through a(Page, int); pull-down reloads, the
 * list's load-more footer loads the next page. The subclass supplies the views and the rows
 * through the hooks below, each given this fragment as host.
 */
public abstract class NewsListFragment<T> extends com.andframe.fragment.AfFragment implements OnRefreshListener, View.OnClickListener {

    /** The kinds of page load passed to a(Page, int). */
    public static final int TASK_REFRESH = 0;
    /**
     * The task id also picks NewsPageTask's branch and the offset it computes.
     */
    public static final int TASK_MORE = 1;
    /**
     * Rows per page; NewsPageTask passes this with each Page.
     */
    public static final int PAGE_SIZE = 10;

    protected com.andframe.view.e listView;
    protected ListItemAdapter<T> listAdapter;
    protected com.andframe.k.a_2 stateFrame;
    protected LoadingStateBase loadingView;
    protected EmptyStateBase emptyView;

    /** clazz names the item type; the rows themselves come from the hooks. */
    public NewsListFragment(Class<T> clazz) {
    }

    /** The ListView in the fragment's view. */
    protected abstract ListView a(AfPageable host);

    /** The row holder for an item. */
    protected abstract com.andframe.a.b<T> a(T item);

    /** Loads one page (off the UI thread); task is TASK_REFRESH or TASK_MORE. */
    protected abstract List<T> a(Page page, int task) throws Exception;

    /** An item was tapped; position is its index in the list's data. */
    protected abstract void a(T item, int position);

    /** The frame in which the list, the loading view and the empty view take turns. */
    protected abstract com.andframe.k.a_2 b(AfPageable host);

    protected abstract LoadingStateBase c(AfPageable host);

    protected abstract EmptyStateBase d(AfPageable host);

    @Override
    protected void onCreated(com.andframe.activity.framework.AfView view, com.andframe.feature.AfBundle arguments) {
        listView = new com.andframe.view.e(a(this));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.c();
        // The state frame and both state views are built before showLoading uses them.
        stateFrame = b(this);
        loadingView = c(this);
        emptyView = d(this);
        // The retry tap on the empty view comes back to onClick.
        emptyView.setOnRetryListener(this);
        showLoading();
        onRefresh();
    }

    public void showLoading() {
        loadingView.setMessage("正在加载...");
        stateFrame.a(loadingView);
    }

    public void showEmpty(String message) {
        emptyView.setMessage(message);
        stateFrame.a(emptyView);
    }

    /**
     * A first page came in, in a new adapter: the list shows it (or the empty view, when the page
     * is empty).
     */
    public void onDataLoaded(ListItemAdapter<T> adapter) {
        // Each first page replaces the adapter, so rows from earlier pages are dropped.
        listAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setLastUpdateTime(new Date());
        if (adapter.getCount() > 0) {
            stateFrame.a(listView);
        } else {
            showEmpty("抱歉，暂无数据");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
        // The ListView position is turned into a data index before lookup; listAdapter is only set
        // once a first page has loaded.
        int position = listView.getDataIndex(index);
        a(listAdapter.getItemAt(position), position);
    }

    @Override
    public void onClick(View v) {
        // The retry view shows the loading view again and reloads from the first page. Subclasses
        // pass their other clicks here.
        if (v.getId() == R.id.module_nodata_layout) {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public boolean onRefresh() {
        // Refresh and load-more differ only in the task id handed to NewsPageTask.
        a(new NewsPageTask<T>(this, TASK_REFRESH));
        return true;
    }

    @Override
    public boolean onMore() {
        a(new NewsPageTask<T>(this, TASK_MORE));
        return true;
    }
}

/*
 * Subclasses supply createItemHolder and loadPage; everything else is wired here. onRefresh and
 * onMore each queue a ListPageTask of the matching kind, and that task either calls onDataLoaded
 * with a new adapter or adds rows to listAdapter, then updates the list's refresh state.
 */
package com.brimetro.cpnews.activity.base;

import android.os.Bundle;
import android.widget.ListView;

import com.andframe.adapter.ListItemAdapter;
import com.andframe.bean.Page;
import com.andframe.h.f;
import com.andframe.view.refresh.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * A screen showing a paged list. The subclass puts its layout id in the intent under
 * "EXTRA_LAYOUT" before calling super; the layout holds a ListView with id @android:id/list.
 * Pages of PAGE_SIZE items are loaded off the UI thread through loadPage: the first one once
 * the screen is created, again on pull-down, the next one from the list's load-more footer. A tap
 * on an item arrives at the page hook onItemClick(AdapterView, View, long, int).
 */
public abstract class BaseListActivity<T> extends BaseActivity implements OnRefreshListener {

    /** The kinds of page load passed to loadPage. */
    public static final int TASK_REFRESH = 0;
    public static final int TASK_MORE = 1;
    /**
     * Length of every page request; ListPageTask also uses it to tell that the last page was
     * short.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Wraps the ListView found in the layout and reports pull-down and load-more to this screen.
     */
    protected com.andframe.view.e listView;
    /**
     * Null until the first page arrives; ListPageTask checks it before adding rows.
     */
    protected ListItemAdapter<T> listAdapter;

    public BaseListActivity() {
    }

    /** clazz names the item type; the rows themselves come from the hooks. */
    public BaseListActivity(Class<T> clazz) {
    }

    /** The row holder for an item. */
    protected abstract com.andframe.a.b<T> createItemHolder(T item);

    /** Loads one page (off the UI thread); task is TASK_REFRESH or TASK_MORE. */
    protected abstract List<T> loadPage(Page page, int task) throws Exception;

    @Override
    protected void onCreate(Bundle bundle, f intent) throws Exception {
        super.onCreate(bundle, intent);
        // A missing EXTRA_LAYOUT gives 0, which is no layout resource, so subclasses must set it.
        setContentView(intent.getInt("EXTRA_LAYOUT", 0));
        listView = new com.andframe.view.e((ListView) findViewById(android.R.id.list));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.c();
    }

    /**
     * The first page is loaded once the subclass has finished its create hook (it may still set
     * fields that loadPage reads, or finish the screen).
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        if (!isFinishing()) {
            onRefresh();
        }
    }

    /**
     * A first page came in, in a new adapter: the list shows it from now on.
     */
    public void onDataLoaded(ListItemAdapter<T> adapter) {
        listAdapter = adapter;
        listView.setAdapter(adapter);
        // The update time is set only here, so it follows first-page loads and not load-more.
        listView.setLastUpdateTime(new Date());
    }

    @Override
    public boolean onRefresh() {
        a(new ListPageTask<T>(this, TASK_REFRESH));
        // Returns true at once; the load itself finishes later in ListPageTask.
        return true;
    }

    @Override
    public boolean onMore() {
        a(new ListPageTask<T>(this, TASK_MORE));
        return true;
    }
}

/*
 * Runs one page load for a NewsListFragment. a(Message) asks the fragment's a(Page, int) hook for
 * PAGE_SIZE items and keeps them in items. b(Message) applies them after checking that the
 * fragment still has an activity. The task id picks the branch in both steps.
 */
package com.brimetro.cpnews.feedback.base;

import android.os.Message;

import com.andframe.bean.Page;
import com.andframe.m.i;

import java.util.List;

/**
 * Loads a page of a NewsListFragment: the first page on TASK_REFRESH (shown in a new adapter),
 * the page after the rows already shown on TASK_MORE (added to the adapter).
 */
class NewsPageTask<T> extends i {

    final NewsListFragment<T> fragment;
    private List<T> items;

    NewsPageTask(NewsListFragment<T> fragment, int task) {
        super(task);
        this.fragment = fragment;
    }

    @Override
    protected void a(Message msg) throws Exception {
        int first = 0;
        // The offset is the adapter's row count on TASK_MORE. It is 0 otherwise, including when no
        // first page has loaded yet.
        if (taskId == NewsListFragment.TASK_MORE && fragment.listAdapter != null) {
            first = fragment.listAdapter.getCount();
        }
        items = fragment.a(new Page(NewsListFragment.PAGE_SIZE, first), taskId);
    }

    @Override
    protected boolean b(Message msg) {
        // A fragment that is no longer attached to an activity gets nothing.
        if (fragment.getActivity() == null) {
            return false;
        }
        if (taskId == NewsListFragment.TASK_MORE) {
            if (e() && fragment.listAdapter != null) {
                fragment.listAdapter.getItems().addAll(items);
                fragment.listAdapter.notifyDataSetChanged();
            }
            fragment.listView.g();
        } else if (e()) {
            fragment.onDataLoaded(new NewsPageAdapter<T>(fragment, items));
            fragment.listView.e();
        } else {
            fragment.showEmpty(errorText("数据加载失败"));
            fragment.listView.f();
        }
        return false;
    }
}

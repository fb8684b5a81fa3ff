/*
 * Worker step of BaseListActivity's paging: a(Message) works out the offset and calls loadPage,
 * and b(Message) then applies the rows and closes the list's refresh or load-more state.
 */
package com.brimetro.cpnews.activity.base;

import android.os.Message;

import com.andframe.bean.Page;
import com.andframe.m.i;

import java.util.List;

/**
 * Loads a page of a BaseListActivity: the first page on TASK_REFRESH (shown in a new adapter),
 * the page after the rows already shown on TASK_MORE (added to the adapter; none after a short page).
 */
class ListPageTask<T> extends i {

    final BaseListActivity<T> activity;
    private List<T> items;

    ListPageTask(BaseListActivity<T> activity, int task) {
        super(task);
        this.activity = activity;
    }

    @Override
    protected void a(Message msg) throws Exception {
        int first = 0;
        // A refresh always starts at 0; load-more starts after the rows already in the adapter,
        // e.g. 20 rows give Page(10, 20).
        if (taskId == BaseListActivity.TASK_MORE && activity.listAdapter != null) {
            first = activity.listAdapter.getCount();
        }
        // A page shorter than PAGE_SIZE was the last one: every row is shown already.
        if (first % BaseListActivity.PAGE_SIZE != 0) {
            items = new java.util.ArrayList<T>();
            return;
        }
        items = activity.loadPage(new Page(BaseListActivity.PAGE_SIZE, first), taskId);
    }

    @Override
    protected boolean b(Message msg) {
        // When isRecycled() is true, neither the adapter nor the list view is touched.
        if (activity.isRecycled()) {
            return false;
        }
        if (taskId == BaseListActivity.TASK_MORE) {
            if (e() && activity.listAdapter != null) {
                // Rows go into the adapter's own item list, so the next TASK_MORE offset grows by
                // their number.
                activity.listAdapter.getItems().addAll(items);
                activity.listAdapter.notifyDataSetChanged();
            } else if (!e()) {
                activity.c(errorText("加载更多失败"));
            }
            activity.listView.g();
        } else if (e()) {
            activity.onDataLoaded(new ListPageAdapter<T>(activity, items));
            activity.listView.e();
        } else {
            activity.c(errorText("数据加载失败"));
            activity.listView.f();
        }
        return false;
    }
}

// Stand-in for AndFrame's refresh listener of its pull-to-refresh lists.
package com.andframe.view.refresh;

public interface OnRefreshListener {
    /** Load the next page; true when a task was started. */
    boolean onMore();

    /** Reload from the first page; true when a task was started. */
    boolean onRefresh();
}

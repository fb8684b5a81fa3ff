// Stand-in for AndFrame's pull-to-refresh list (AfListView): takes the ListView's place, pull down reloads, a footer loads more.
package com.andframe.view;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.util.lang.DateFormats;
import com.andframe.view.refresh.OnRefreshListener;

import java.util.Date;

public class e extends LinearLayout {
    private final ListView listView;
    private final TextView refreshView;
    private final TextView moreView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loading;
    private Date lastUpdateTime;
    private float downY;
    private boolean pullFromTop;

    /** Puts itself where the ListView was (same parent, index and layout) and holds the ListView under a refresh bar. */
    public e(ListView listView) {
        super(listView.getContext());
        setOrientation(VERTICAL);
        this.listView = listView;
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(listView);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            parent.removeViewAt(index);
            if (params == null) {
                parent.addView(this, index);
            } else {
                parent.addView(this, index, params);
            }
        }
        setVisibility(listView.getVisibility());
        listView.setVisibility(VISIBLE);
        refreshView = label();
        refreshView.setVisibility(GONE);
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        moreView = label();
        moreView.setText("加载更多");
        moreView.setOnClickListener(view -> loadMore());
        listView.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                pullFromTop = atTop();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullFromTop && atTop()
                    && event.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                refresh();
            }
            return false;
        });
    }

    private TextView label() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        return label;
    }

    private boolean atTop() {
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** A header row is not an item: tapping it is left to its own views. */
    public void addHeaderView(View view) {
        listView.addHeaderView(view, null, false);
    }

    /** The adapter index of a list position (the header rows come first). */
    public int getDataIndex(int position) {
        return position - listView.getHeaderViewsCount();
    }

    /**
     * Adds the load-more footer under the list: tapping it, or scrolling to the end of the list, loads the next page.
     * It is not a row of the list, so the list's adapter stays the one the page set (item clicks compare it).
     */
    public void c() {
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    /** Pulled down from the top: reload, showing the refresh bar until e() or f(). */
    private void refresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            refreshView.setText(lastUpdateTime == null ? "正在刷新..."
                    : "正在刷新...\n最后更新：" + DateFormats.format(lastUpdateTime));
            refreshView.setVisibility(VISIBLE);
            if (!listener.onRefresh()) {
                f();
            }
        }
    }

    private void loadMore() {
        if (!loading && listener != null) {
            loading = true;
            moreView.setText("正在加载...");
            if (!listener.onMore()) {
                g();
            }
        }
    }

    /** The refresh is over (a reload also ends any load-more under way). */
    public void e() {
        refreshing = false;
        refreshView.setVisibility(GONE);
        g();
    }

    /** The refresh failed. */
    public void f() {
        e();
    }

    /** The next page is in. */
    public void g() {
        loading = false;
        moreView.setText("加载更多");
    }

    public void setLastUpdateTime(Date time) {
        lastUpdateTime = time;
    }
}

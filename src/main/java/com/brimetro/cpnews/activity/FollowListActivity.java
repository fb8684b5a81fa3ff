/*
 * Shows the news items that follow one main news item, loaded page by page, with the main item
 * shown above them. onCreate reads the main item from the extras, adds the layout id and binds the
 * item into a fixed layout. The first time data loads, onDataLoaded moves the main item and the
 * follow view into the list as header rows and then drops the fixed layout. Taps on the main item
 * or on a row open that news through Application.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.andframe.activity.framework.AfView;
import com.andframe.a.b;
import com.andframe.adapter.ListItemAdapter;
import com.andframe.bean.Page;
import com.andframe.g.a;
import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseListActivity;
import com.brimetro.cpnews.adapter.NewsItemHolder;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.NewsService;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseListActivity<News> {

    private View mFollowView;
    private News mMainNews;
    private TitleBar titleBar;

    @Override
    protected b<News> createItemHolder(News model) {
        return new NewsItemHolder();
    }

    @Override
    protected List<News> loadPage(Page page, int task) {
        List<News> news = new ArrayList<>();
        int pageSize = page.MaxResult;
        // Turns the offset into a one-based page number: FirstResult 20 with MaxResult 10 gives 20
        // / 10 + 1 = 3. MaxResult must not be zero.
        int pageIndex = page.FirstResult / page.MaxResult + 1;
        news = NewsService.getNewsListFor(mMainNews.newsID, pageIndex, pageSize);
        return news;
    }

    @Override
    protected void onCreate(Bundle bundle, f data) throws Exception {
        mMainNews = data.getObject("EXTRA_DATA", News.class);
        // Without the main item nothing can be loaded, so the activity fails at creation.
        if(mMainNews == null)
        {
            throw new a("参数错误");
        }
        // The layout id goes into data before data is handed to super.onCreate.
        data.a("EXTRA_LAYOUT", Integer.valueOf(R.layout.activity_follow_list));
        super.onCreate(bundle, data);
        titleBar = new TitleBar(this);
        titleBar.setTitle("我的追随");

        findViewById(R.id.follow_list_mainnews_layout).setOnClickListener(this);
        mFollowView = new AfView(findViewById(R.id.follow_list_follow)).getView();
        // Rows and header views of a list need AbsListView.LayoutParams, so the view's params are
        // converted before onDataLoaded adds it as a header.
        mFollowView.setLayoutParams(new AbsListView.LayoutParams(mFollowView.getLayoutParams()));
        NewsItemHolder holder = new NewsItemHolder();
        // Until the first page loads, the main item is shown in the fixed layout from the
        // activity's own layout.
        holder.bindViews(new AfView(findViewById(R.id.follow_list_mainnews_layout)));
        holder.bindData(mMainNews,0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, long id, final int position) {
        // After the first load the list has two header rows, so the raw row position goes through
        // getDataIndex before it indexes the adapter.
        News news = listAdapter.getItemAt(listView.getDataIndex(position));
        Application.getInstance().openNews(q(),news);
    }

    @Override
    public void onDataLoaded(ListItemAdapter<News> data) {
        // A non-null mFollowView means the headers are not added yet; it is set to null below, so
        // this block runs once only.
        if (mFollowView != null) {
            findViewById(R.id.follow_list_mainnews_layout).setVisibility(View.GONE);
            NewsItemHolder holder = new NewsItemHolder();
            LayoutInflater inflater = LayoutInflater.from(this);
            View mainView = inflater.inflate(holder.a(), null);
            // The header takes the fixed layout's id, so the id check in onClick still opens the
            // main item.
            mainView.setId(R.id.follow_list_mainnews_layout);
            mainView.setOnClickListener(this);
            listView.addHeaderView(mainView);
            listView.addHeaderView(mFollowView);
            holder.bindViews(new AfView(mainView));
            holder.bindData(mMainNews,0);
            mFollowView = null;
        }
        super.onDataLoaded(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            if (v.getId() == R.id.follow_list_mainnews_layout) {
                Application.getInstance().openNews(q(), mMainNews);
            }
        }
    }
}

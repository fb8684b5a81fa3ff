package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.andframe.activity.framework.ViewWrapper;
import com.andframe.adapter.ItemViewer;
import com.andframe.adapter.ListItemAdapter;
import com.andframe.bean.Page;
import com.andframe.exception.AppException;
import com.andframe.intent.DataIntent;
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
    private TitleBar tb;

    @Override
    protected ItemViewer<News> createAdapter(News model) {
        return new NewsItemHolder();
    }

    @Override
    protected List<News> loadNewsPage(Page start, int state) {
        List<News> news = new ArrayList<>();
        int pagesize = start.MaxResult;
        // Page numbers are 1-based and derived from the offset. For example, FirstResult 20 and
        // MaxResult 10 give page 3. MaxResult must not be 0.
        int page = start.FirstResult / start.MaxResult + 1;
        news = NewsService.getNewsListFor(mMainNews.newsID, page, pagesize);
        return news;
    }

    @Override
    protected void initContent(Bundle bundle, DataIntent data) throws Exception {
        // A News passed as EXTRA_DATA is required, and the screen fails to open without one.
        mMainNews = data.get("EXTRA_DATA", News.class);
        if(mMainNews == null)
        {
            throw new AppException("参数错误");
        }
        // The layout id goes into data before data is handed to super.initContent.
        data.put("EXTRA_LAYOUT", R.layout.activity_follow_list);
        super.initContent(bundle, data);
        tb = new TitleBar(this);
        tb.setTitle("我的追随");

        findViewById(R.id.follow_list_mainnews_layout).setOnClickListener(this);
        mFollowView = new ViewWrapper(findViewById(R.id.follow_list_follow)).getView();
        // The follow view later becomes a list header, and ListView children need
        // AbsListView.LayoutParams. The existing params are wrapped so the sizes are kept.
        mFollowView.setLayoutParams(new AbsListView.LayoutParams(mFollowView.getLayoutParams()));
        NewsItemHolder adapter = new NewsItemHolder();
        adapter.bindViews(new ViewWrapper(findViewById(R.id.follow_list_mainnews_layout)));
        adapter.bindData(mMainNews,0);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, long id, final int position) {
        super.onItemClick(parent, view, position, id);
        // Maps the clicked list position, which counts header rows, to an index in listAdapter.
        News news = listAdapter.getItemAt(listView.getDataIndex(position));
        Application.getApp().openNews(getActivity(),news);
    }

    @Override
    public void onDataLoaded(ListItemAdapter<News> data) {
        // mFollowView doubles as a one-shot flag: headers are added on the first load only, and it
        // is nulled below so later loads skip this block.
        if (mFollowView != null) {
            findViewById(R.id.follow_list_mainnews_layout).setVisibility(View.GONE);
            NewsItemHolder adapter = new NewsItemHolder();
            LayoutInflater inflater = LayoutInflater.from(this);
            View mainView = inflater.inflate(adapter.getLayoutId(), null);
            // The header copy reuses the static layout's id so that onClick opens the main news
            // for either view.
            mainView.setId(R.id.follow_list_mainnews_layout);
            mainView.setOnClickListener(this);
            listView.addHeaderView(mainView);
            listView.addHeaderView(mFollowView);
            adapter.bindViews(new ViewWrapper(mainView));
            adapter.bindData(mMainNews,0);
            mFollowView = null;
        }
        super.onDataLoaded(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            if (v.getId() == R.id.follow_list_mainnews_layout) {
                Application.getApp().openNews(getActivity(), mMainNews);
            }
        }
    }
}

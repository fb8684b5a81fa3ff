/*
 * Shows the scene news feed on the NewsListFragment base. a(Page, int) turns the page offset into
 * a 1-based page number for the scene news API, rows use SceneItemHolder, and a tap hands the item
 * to IndexMainActivity.openContent. onCreateView wires the publish button to this fragment's
 * onClick, which starts ITalkPublishActivity and passes every other click on to the base.
 */
package com.brimetro.cpnews.feedback;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andframe.bean.Page;
import com.brimetro.cpnews.activity.ITalkPublishActivity;
import com.brimetro.cpnews.activity.IndexMainActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.feedback.base.NewsListFragment;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.brimetro.cpnews.widget.EmptyStateBase;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingStateBase;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.List;

import org.json.JSONException;

/**
 * 首页“微活动”：现场新闻的分页列表，点击打开内容页；“发布”打开发布页。
 */
public class MicroFragment extends NewsListFragment<SceneNews> {

	public MicroFragment() {
		super(SceneNews.class);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_micro, container, false);
		// The publish button shares onClick with the empty view's retry, and the two are told
		// apart by view id.
		rootView.findViewById(R.id.micro_publish).setOnClickListener(this);
		return rootView;
	}

	@Override
	protected ListView a(com.andframe.activity.framework.AfPageable host) {
		return (ListView) host.findView(R.id.micro_listview);
	}

	@Override
	public com.andframe.a.b<SceneNews> a(SceneNews item) {
		// Each row gets its own holder.
		return new SceneItemHolder();
	}

	@Override
	public List<SceneNews> a(Page page, int id) throws JSONException {
		// FirstResult 20 with MaxResult 10 is page 3.
		int pageIndex = page.FirstResult / page.MaxResult + 1;
		return ApiFactory.getSceneNewsApi().getSceneNewsList(pageIndex, page.MaxResult);
	}

	@Override
	protected void a(SceneNews item, int position) {
		((IndexMainActivity) getActivity()).openContent(item);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.micro_publish) {
			// Request 20 goes back to IndexMainActivity, which then reloads this list.
			getActivity().startActivityForResult(new Intent(getActivity(), ITalkPublishActivity.class), 20);
		} else {
			// The base handles the retry tap on module_nodata_layout.
			super.onClick(v);
		}
	}

	@Override
	protected com.andframe.k.a_2 b(com.andframe.activity.framework.AfPageable host) {
		// The loading, empty and list views take turns in micro_frame.
		return new com.andframe.k.a_2(this, R.id.micro_frame);
	}

	@Override
	protected LoadingStateBase c(com.andframe.activity.framework.AfPageable host) {
		return new LoadingView(host);
	}

	@Override
	protected EmptyStateBase d(com.andframe.activity.framework.AfPageable host) {
		return new EmptyView(host);
	}
}

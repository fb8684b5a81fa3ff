/*
 * Lists the user's favorite scene posts page by page on the NewsListFragment base. a(Page, int)
 * fetches favorites through FavoriteSceneService and turns each one into a SceneNews, so the
 * shared SceneItemHolder can show it. A tap starts ITalkContentActivity with the post. The other
 * overrides give the base its layout, list, state frame, loading view and empty view.
 */
package com.brimetro.cpnews.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andframe.bean.Page;
import com.brimetro.cpnews.activity.ITalkContentActivity;
import com.brimetro.cpnews.application.FavoriteSceneService;
import com.brimetro.cpnews.feedback.base.NewsListFragment;
import com.brimetro.cpnews.model.receive.FavoriteScene;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.brimetro.cpnews.widget.EmptyStateBase;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingStateBase;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Paged list of the user's favorite scene posts (the 场景 page of FavoriteActivity). A tap opens
 * the post.
 */
public class FavoriteFeedbackFragment extends NewsListFragment<SceneNews> {

	public FavoriteFeedbackFragment() {
		super(SceneNews.class);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_favorite_feedback, container, false);
	}

	@Override
	protected ListView a(com.andframe.activity.framework.AfPageable host) {
		return (ListView) host.findView(R.id.favorite_feedback_listview);
	}

	@Override
	public com.andframe.a.b<SceneNews> a(SceneNews item) {
		// Every row gets a new holder, so each row keeps its own view fields.
		return new SceneItemHolder();
	}

	@Override
	public List<SceneNews> a(Page page, int id) throws JSONException {
		// Integer division maps the offset to a 1-based page, so FirstResult 15 with MaxResult 10
		// also gives page 2.
		int pageIndex = page.FirstResult / page.MaxResult + 1;
		List<SceneNews> scenes = new ArrayList<SceneNews>();
		for (FavoriteScene favorite : FavoriteSceneService.getFavoriteScenes(pageIndex, page.MaxResult)) {
			// toSceneNews converts each favorite, so this list shows the same rows as
			// MicroFragment.
			scenes.add(favorite.toSceneNews());
		}
		return scenes;
	}

	@Override
	protected void a(SceneNews item, int position) {
		// Opens the post as IndexMainActivity.openContent does.
		com.andframe.h.f intent = new com.andframe.h.f(getActivity(), ITalkContentActivity.class);
		intent.a("EXTRA_DATA", item);
		startActivity(intent);
	}

	@Override
	protected com.andframe.k.a_2 b(com.andframe.activity.framework.AfPageable host) {
		return new com.andframe.k.a_2(this, R.id.favorite_feedback_frame);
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

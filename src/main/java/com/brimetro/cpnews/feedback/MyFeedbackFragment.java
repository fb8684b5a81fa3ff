/*
 * Drives a feedback list screen whose showResolved choice is fixed at construction: the area popup
 * sets areaIndex, row icons toggle like and favorite or open FeedbackEstimateActivity, and the
 * reply button opens LocationReplyArrayActivity with true as its extra. onCreated builds the
 * loading, empty and frame objects that showLoading and showEmpty need, then starts the first
 * load. MyFeedbackTask reads clickedPosition when it runs, not when it is created.
 */
package com.brimetro.cpnews.feedback;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andframe.h.f;
import com.andframe.fragment.AfFragment;
import com.andframe.view.refresh.OnRefreshListener;
import com.andframe.view.e;
import com.brimetro.cpnews.activity.FeedbackDetailsActivity;
import com.brimetro.cpnews.activity.FeedbackEstimateActivity;
import com.brimetro.cpnews.activity.LocationReplyArrayActivity;
import com.brimetro.cpnews.adapter.FeedbackListAdapter;
import com.brimetro.cpnews.adapter.IconClickListener;
import com.brimetro.cpnews.application.LocationManager;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

/**
 * Feedback list for one area, with paging, like and favorite toggles and a reply-rate line.
 * showResolved goes through to the list query and to the adapter. MyFeedbackTask does all server
 * work and reads and writes these package-private fields.
 */
public class MyFeedbackFragment extends AfFragment implements
		OnClickListener , OnItemClickListener,OnRefreshListener,IconClickListener {

	protected EmptyView emptyState;

	protected LoadingView loadingState;

	protected com.andframe.k.a_2 stateFrame;
	/**
	 * Replaced by each refresh and grown by each load-more in MyFeedbackTask; null before the
	 * first list query returns.
	 */
	List<Feedback> feedbacks;
	e listView;
	/**
	 * Created only once a refresh brings rows; before that onItemClick's comparison with it never
	 * matches.
	 */
	FeedbackListAdapter feedbackAdapter;
	private EditText areaText;
	private FrameLayout areaLayout;
	private View popupView;
	private ListView areaList;
	private ArrayAdapter<String> areaAdapter;
	TextView replyRateText;
	String replyRate;
	private Button replyButton;
	private PopupWindow areaPopup = null;
	/**
	 * Position in the area popup, 0 at start, sent to the list query as a decimal string such as
	 * "3".
	 */
	int areaIndex = 0;
	/**
	 * 1-based page of the last list request; load-more raises it first and MyFeedbackTask lowers
	 * it again when e() is false.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	/**
	 * Icon-click row index, written here and read by MyFeedbackTask to find the Feedback to
	 * change.
	 */
	int clickedPosition = 0;
	/**
	 * Set once by the constructor and passed by MyFeedbackTask to every list query and to the
	 * adapter it creates.
	 */
	boolean showResolved = false;
	public MyFeedbackFragment( boolean showResolved) {
		super();
		this.showResolved = showResolved;
	}
	public void showLoading() {
		loadingState.setMessage("正在加载...");
		stateFrame.a(loadingState);
	}

	public void showEmpty() {
		emptyState.setMessage("抱歉，暂无数据");
		// Retries come back to onClick, whose no-data case refreshes and shows loading again.
		emptyState.setOnRetryListener(this);
		stateFrame.a(emptyState);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		LinearLayout layout = new LinearLayout(getActivity());
		// Given a non-null root, inflate attaches the layout and returns the LinearLayout, which
		// is why ids are looked up in it.
		View view = inflater.inflate(R.layout.fragment_people_slove, layout);
		listView = new e(
				(ListView) view.findViewById(R.id.play_listview));
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.c();
		areaText = (EditText)view.findViewById(R.id.editText1);
		areaLayout = (FrameLayout)view.findViewById(R.id.selectArea);
		areaLayout.setOnClickListener(this);
		areaText.setText("不限");
		LinearLayout layout2 = new LinearLayout(getActivity());
		popupView = inflater.inflate(R.layout.pop_win_select, layout2);
		areaPopup = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, PeopleFragment.screenHeight / 2,
				true);
		areaPopup.setBackgroundDrawable(new ColorDrawable(0xDDFFFFFF));
		areaPopup.setOutsideTouchable(true);
		areaPopup.setFocusable(true);
		areaList = (ListView)popupView.findViewById(R.id.itemlistView);
		areaAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_area_name);
		areaList.setAdapter(areaAdapter);
		// Popup rows follow LocationManager order, so the clicked position becomes areaIndex
		// unchanged.
		for (GZLocation location :LocationManager.getLocations()) {
			areaAdapter.add(location.locationName);
		}
		areaList.setOnItemClickListener(this);
		replyRateText = (TextView)view.findViewById(R.id.textView1);
		replyButton = (Button)view.findViewById(R.id.button1);
		replyButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id,
			int position) {
		if(parent.getAdapter().equals(feedbackAdapter)){
			Feedback feed = feedbacks.get(position);
			f intent = new f(this.getActivity(), FeedbackDetailsActivity.class);
			intent.a("EXTRA_DATA", feed);
			getActivity().startActivity(intent);
		}else if(parent.getAdapter().equals(areaAdapter)){
			areaText.setText(((TextView)view).getText().toString());
			// Any area change reloads from page 1 with the new areaIndex before the popup closes.
			this.areaIndex = position;
			this.a(new MyFeedbackTask(this, 0, true));
			areaPopup.dismiss();
		}
	}

	@Override
	protected void onCreated(com.andframe.activity.framework.AfView state,
			com.andframe.feature.AfBundle savedInstanceState) {
		emptyState = new EmptyView(this);
		loadingState = new LoadingView(this);
		stateFrame = new com.andframe.k.a_2(this,
				R.id.peoplelist_frame);
		// First load: action 0 with refresh true, for which the task shows the loading view.
		this.a(new MyFeedbackTask(this,0, true));
	}
	public void showFeedbacks(FeedbackListAdapter adapter) {
		listView.setAdapter(adapter);
		stateFrame.a(listView);
		listView.setLastUpdateTime(new Date());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public boolean onMore() {
		this.a(new MyFeedbackTask(this, 0, false));
		return true;
	}

	@Override
	public boolean onRefresh() {
		this.a(new MyFeedbackTask(this, 0, true));
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.module_nodata_layout:
			this.onRefresh();
			showLoading();
			break;
		case R.id.selectArea:
			if(areaPopup.isShowing()){
				areaPopup.dismiss();
			}else{
				areaPopup.showAsDropDown(v, 0,22);
			}
			break;
		case R.id.button1:
			f intent1 = new f(this.getActivity(), LocationReplyArrayActivity.class);
			intent1.a("EXTRA_DATA", true);
			getActivity().startActivity(intent1);
			break;

		default:
			break;
		}
	}
	@Override
	public void onIconClick(View iconView) {
		// The icon's tag must be an Integer row index, or the cast throws; clickedPosition keeps
		// it for MyFeedbackTask.
		clickedPosition = (Integer)iconView.getTag();
		Feedback feed = feedbacks.get(clickedPosition);

		switch (iconView.getId()) {
		case R.id.likeLayout:
			// The liked state is passed as the refresh flag: liked sends (1, true, likeId) and the
			// task deletes that like; unliked sends (1, false, feedbackId) and the task adds a
			// like and saves its new id.
			if(feed.isLike()){
				this.a(new MyFeedbackTask(this,1, feed.isLike(), feed.getLikeId()));
			}else{
				this.a(new MyFeedbackTask(this,1, feed.isLike(), feed.getFeedbackId()));
			}
			break;
		case R.id.favLayout:
			// Favorites work alike with action 2, the fav id for removal and the feedback id for
			// adding.
			if (feed.isFav()) {
				this.a(new MyFeedbackTask(this,2, feed.isFav(), feed.getFavId()));
			}else{
				this.a(new MyFeedbackTask(this,2, feed.isFav(), feed.getFeedbackId()));
			}
			break;
		case R.id.estimateLayout:
			f intent = new f(this.getActivity(), FeedbackEstimateActivity.class);
			intent.a("EXTRA_DATA", feedbacks.get(clickedPosition));
			getActivity().startActivity(intent);
		default:
			break;
		}
	}
}

/*
 * Edits the user's column subscriptions in two grids: subscribed columns in a drag grid and the
 * remaining columns in a second grid. loadChannels reads both lists from ColumnService and falls
 * back to the static defaults when the user list converts to null. Tapping a cell in either grid
 * snapshots it into an ImageView, adds its channel to the other grid's adapter and, 50 ms later,
 * runs a fly-in or fly-out runnable; animateMove builds an overlay on the window's decor view and
 * slides the snapshot across it. On back, changed lists are saved through ColumnService and the
 * user columns are returned as the activity result.
 */
package com.brimetro.cpnews.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.SubscribeAdapter;
import com.brimetro.cpnews.adapter.UserChannelAdapter;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.channel.ChannelItem;
import com.brimetro.cpnews.model.receive.Column;
import com.brimetro.cpnews.util.StatusBarHelper;
import com.brimetro.cpnews.view.SubscribeDragGrid;
import com.brimetro.cpnews.view.SubscribeOtherGrid;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的栏目订阅页
 */
public class SubscribeActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	SubscribeDragGrid userGrid;
	SubscribeOtherGrid otherGrid;
	UserChannelAdapter userAdapter;
	SubscribeAdapter otherAdapter;
	private ImageView backButton;

	/** 用户栏目列表 **/
	private List<ChannelItem> userColumns = new ArrayList<ChannelItem>();
	/** 其他栏目列表 **/
	private List<ChannelItem> otherColumns = new ArrayList<ChannelItem>();
	/**
	 * While true, onItemClick ignores every tap in both grids.
	 */
	boolean busy = false;

	/**
	 * Fallback lists, public and static, so every instance shares the same objects. The second
	 * ChannelItem argument runs 1 to 19 across both lists, the fourth restarts at 1 in each list,
	 * and the last is 1 for user columns and 0 for other columns.
	 */
	public static List<ChannelItem> defaultUserColumns = new ArrayList<ChannelItem>();
	public static List<ChannelItem> defaultOtherColumns = new ArrayList<ChannelItem>();
	static
	{
		defaultUserColumns.add(new ChannelItem(null, 1, "推荐", 1, 1));
		defaultUserColumns.add(new ChannelItem(null, 2, "热点", 2, 1));
		defaultUserColumns.add(new ChannelItem(null, 3, "杭州", 3, 1));
		defaultUserColumns.add(new ChannelItem(null, 4, "时尚", 4, 1));
		defaultUserColumns.add(new ChannelItem(null, 5, "科技", 5, 1));
		defaultUserColumns.add(new ChannelItem(null, 6, "体育", 6, 1));
		defaultUserColumns.add(new ChannelItem(null, 7, "军事", 7, 1));
		defaultOtherColumns.add(new ChannelItem(null, 8, "财经", 1, 0));
		defaultOtherColumns.add(new ChannelItem(null, 9, "汽车", 2, 0));
		defaultOtherColumns.add(new ChannelItem(null, 10, "房产", 3, 0));
		defaultOtherColumns.add(new ChannelItem(null, 11, "社会", 4, 0));
		defaultOtherColumns.add(new ChannelItem(null, 12, "情感", 5, 0));
		defaultOtherColumns.add(new ChannelItem(null, 13, "女人", 6, 0));
		defaultOtherColumns.add(new ChannelItem(null, 14, "旅游", 7, 0));
		defaultOtherColumns.add(new ChannelItem(null, 15, "健康", 8, 0));
		defaultOtherColumns.add(new ChannelItem(null, 16, "美女", 9, 0));
		defaultOtherColumns.add(new ChannelItem(null, 17, "游戏", 10, 0));
		defaultOtherColumns.add(new ChannelItem(null, 18, "数码", 11, 0));
		defaultOtherColumns.add(new ChannelItem(null, 19, "娱乐", 12, 0));
	}

	@Override
	protected void onCreate(Bundle bundle, com.andframe.h.f extra) throws Exception
	{
		super.onCreate(bundle, extra);
		setContentView(R.layout.activity_subscribe);
		// bindViews must come first: loadChannels sets adapters on the grids that bindViews looks
		// up.
		bindViews(extra);
		loadChannels(extra);
	}

	/**
	 * 页面布局初始化
	 */
	private void bindViews(com.andframe.h.f extra)
	{
		userGrid = (SubscribeDragGrid) findViewById(R.id.userGridView);
		otherGrid = (SubscribeOtherGrid) findViewById(R.id.otherGridView);
		backButton = (ImageView) findView(R.id.subscribe_back);
	
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(new SubscribeBackClickListener(this));
	}

	/**
	 * 栏目数据装载
	 */
	private void loadChannels(com.andframe.h.f extra)
	{
		List<Column> userCols = ColumnService.getUserColumns();
		List<Column> otherCols = ColumnService.getOtherColumns();
		userColumns = ColumnService.toChannelItems(userCols);
		otherColumns = ColumnService.toChannelItems(otherCols);

		// Only the user list is checked; when it is null, both lists are replaced by the defaults,
		// even if the other list was loaded.
		if (userColumns == null)
		{
			userColumns = defaultUserColumns;
			otherColumns = defaultOtherColumns;
		}
		userAdapter = new UserChannelAdapter(this, userColumns);
		userAdapter.setSelection(0);
		userGrid.setAdapter(userAdapter);

		otherAdapter = new SubscribeAdapter(this, otherColumns);
		otherGrid.setAdapter(otherAdapter);

		View view = findViewById(R.id.subscribe_title);
		// The title gets extra top padding equal to the status bar height, e.g. 16 px padding and
		// a 75 px status bar give 91 px.
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(view.getContext());
        view.setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only a fixed positive height grows by the status bar height; MATCH_PARENT and
        // WRAP_CONTENT are negative constants and are left as they are.
        if (layoutParams.height > 0)
        {
        	layoutParams.height += statusBarHeight;
        }
        view.setLayoutParams(layoutParams);
	}

	/**
	 * 创建拖动层
	 */
	private ViewGroup createOverlay()
	{
		// The decor view is the window's root, so the added layer covers the whole window, above
		// the grids.
		ViewGroup overlay = (ViewGroup) getWindow().getDecorView();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout floatLayout = new LinearLayout(this);
		floatLayout.setLayoutParams(layoutParams);
		overlay.addView(floatLayout);
		return floatLayout;
	}

	private View addToLayout(ViewGroup overlay, View item, int[] position)
	{
		int left = position[0];
		int top = position[1];
		// The item is added first and then given LinearLayout params, since the overlay built by
		// createOverlay is a LinearLayout.
		overlay.addView(item);

		// The margins place the item at the window coordinates taken from getLocationInWindow.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		item.setLayoutParams(layoutParams);
		return item;
	}

	/**
	 * 移动动画
	 */
	final void animateMove(View moveView, int[] startPosition, int[] endPosition, final ChannelItem moveChannel,
			final GridView clickGridView)
	{
		// The moved view's window location becomes its margins in the overlay; the translation
		// then runs from startPosition to endPosition over 300 ms.
		int[] location = new int[2];
		// 获取开始位置
		moveView.getLocationInWindow(location);
		// 创建拖动图层
		final ViewGroup overlay = createOverlay();
		// 添加布局到拖动图层
		final View mView = addToLayout(overlay, moveView, location);
		final TranslateAnimation myTranslation = new TranslateAnimation(startPosition[0], endPosition[0],
				startPosition[1], endPosition[1]);
		myTranslation.setDuration(300);
		AnimationSet myAnimationSet = new AnimationSet(true);
		// With fill-after off, the view is not held at the end point once the animation stops;
		// SubscribeAnimListener receives the overlay, the moved view and the tapped grid.
		myAnimationSet.setFillAfter(false);
		myAnimationSet.addAnimation(myTranslation);
		mView.startAnimation(myAnimationSet);
		myAnimationSet.setAnimationListener(new SubscribeAnimListener(this,overlay,mView,clickGridView));
	}

	/**
	 * 截图
	 */
	private ImageView snapshot(View moveView)
	{
		Bitmap bitmap = null;
		// The old cache is destroyed so the snapshot shows the view as it is now; the bitmap is
		// copied before caching is switched off, so the image outlives the cache.
		moveView.destroyDrawingCache();
		moveView.setDrawingCacheEnabled(true);
		bitmap = Bitmap.createBitmap(moveView.getDrawingCache());
		moveView.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(bitmap);
		return iv;
	}
	
	/**
	 * 数据保存
	 */
	private void saveChannels()
	{
		// The user list comes from getChannels and the other list from getItems; both are
		// converted to Column lists and saved.
		List<ChannelItem> userChannels = userAdapter.getChannels();
		List<ChannelItem> otherChannels = otherAdapter.getItems();
		List<Column> userCols = ColumnService.toColumns(userChannels);
		List<Column> otherCols = ColumnService.toColumns(otherChannels);
		ColumnService.saveUserColumns(userCols);
		ColumnService.saveOtherColumns(otherCols);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int position)
	{
		// The parent's id picks the direction: a tap in the user grid moves a column out to the
		// other grid, and a tap in the other grid moves it in.
		if (!busy)
		{
			switch (parent.getId())
			{
			case R.id.userGridView:
			{
				// 判断栏目是否可以移除
				if (userAdapter.isFixed(position))return;
				
				ImageView moveTextView = snapshot(view);
				if (moveTextView != null)
				{
					// 获取起点控件位置
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((UserChannelAdapter) parent.getAdapter()).getChannel(position);// 获取点击的频道内容
					// The channel is added to the target adapter before the animation, with
					// showLast turned off; the runnable gets the snapshot, the start location, the
					// channel and the tapped position.
					otherAdapter.setShowLast(false);
					otherAdapter.addItem(channel);
					// Posting the runnable with a 50 ms delay runs it after this click handler and
					// the adapter change have finished.
					new Handler().postDelayed(new SubscribeFlyInRunnable(this, moveTextView, startLocation, channel, position), 50L);
				}
			}
				break;
			case R.id.otherGridView:
			{
				ImageView moveTextView = snapshot(view);
				if (moveTextView != null)
				{
					
					// 获取起点控件位置
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((SubscribeAdapter) parent.getAdapter()).getEntry(position);
					userAdapter.setShowLast(false);
					userAdapter.addItem(channel);
					new Handler().postDelayed(new SubscribeFlyOutRunnable(this, moveTextView, startLocation, channel, position), 50L);
				}
			}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected boolean onBackKeyPressed()
	{
		// Only the user adapter's change flag is checked; when it is set, both lists are saved.
		// Otherwise no result is set, so the caller gets RESULT_CANCELED.
		if(userAdapter.isChanged())
		{
			/** 保存编辑好的数据 **/
			saveChannels();
			com.andframe.h.f result = new com.andframe.h.f();
			// The result holds the user columns as Column objects under "EXTRA_RESULT".
			result.a("EXTRA_RESULT", ColumnService.toColumns(userAdapter.getChannels()));
			setResult(Activity.RESULT_OK, result);
		}
		finish();
		overridePendingTransition(R.anim.slide_none, R.anim.out_from_top);
		// Returning true marks the back key as handled here, after finishing with a slide-out
		// transition.
		return true;
	}
}

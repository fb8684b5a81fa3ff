/*
 * Hosts two pages in a ViewPager, FeedbackFragment at index 0 and MyFeedbackFragment at index 1,
 * with a pair of radio buttons and a sliding cursor image as tabs. Tapping a radio moves the
 * pager. Each page change slides the cursor and, 300 ms later through WeakHandler, calls updateTab
 * to check the matching radio. A swipe and a tap therefore end in the same tab state. The add
 * button opens FeedbackAddActivity. onCreateView also records the screen size in static fields
 * and, from KitKat on, pushes the title bar down by the status bar height.
 */
package com.brimetro.cpnews.feedback;

import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.andframe.fragment.AfFragment;
import com.brimetro.cpnews.activity.FeedbackAddActivity;
import com.brimetro.cpnews.util.StatusBarHelper;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

public class PeopleFragment extends AfFragment implements OnPageChangeListener, View.OnClickListener {
    private PeopleFragmentAdapter pagerAdapter;
    private RadioButton myFeedbackRadio,feedbackRadio;
    private ImageView cursorImage,feedbackButton;
    private List<android.support.v4.app.Fragment> pages;
    ViewPager viewPager;
    /**
     * X position the cursor was last animated to. It starts at 0, matching page 0, and each
     * onPageSelected animates from here.
     */
    private int cursorOffset;
    private int cursorTarget;
    /**
     * Static, so all instances share these values; each onCreateView overwrites them, and 480 by
     * 800 hold only before the first run.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    /**
     * Half the screen width: one cursor slot for each of the two pages.
     */
    private int cursorWidth;
    private MyFeedbackFragment myFeedbackPage;
    private FeedbackFragment feedbackPage;

    private Display display;
    private WeakHandler handler;

    /**
     * Only what 1 is handled: arg1 0 checks feedbackRadio, arg1 1 checks myFeedbackRadio; any other
     * value is ignored. setChecked does not fire the click listener, so this never loops back into
     * onClick.
     */
    void updateTab(Message msg) {
        switch (msg.what) {
            case 1:
                switch (msg.arg1) {
                    case 0:
                        feedbackRadio.setChecked(true);
                        break;
                    case 1:
                        myFeedbackRadio.setChecked(true);
                        break;
                }
                break;
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rooterView = inflater.inflate(R.layout.fragment_people, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = rooterView.findViewById(R.id.activity_title);
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            // 填充状态栏高度
            final int statusbarHeight = StatusBarHelper.getStatusBarHeight(view
                    .getContext());
            view.setPadding(paddingLeft, paddingTop + statusbarHeight, paddingRight, paddingBottom);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed pixel height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative and are left as they are.
            if (lp.height > 0) lp.height += statusbarHeight;
            view.setLayoutParams(lp);
        }


        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Example: a 1080-pixel-wide screen gives a 540-pixel cursor, so page 1 places the cursor
        // at x = 540.
        cursorWidth = metrics.widthPixels / 2;
        cursorImage = (ImageView) rooterView.findViewById(R.id.home_top_cursor);
        ViewGroup.LayoutParams layoutParams = cursorImage.getLayoutParams();
        layoutParams.width = cursorWidth;
        cursorImage.setLayoutParams(layoutParams);

        feedbackRadio = (RadioButton) rooterView.findViewById(R.id.radio0);
        myFeedbackRadio = (RadioButton) rooterView.findViewById(R.id.radio1);
        // Radio clicks only move the pager; updateTab sets the checked radio again after
        // onPageSelected.
        feedbackRadio.setOnClickListener(this);
        myFeedbackRadio.setOnClickListener(this);
        feedbackButton = (ImageView) rooterView.findViewById(R.id.imageView1);
        feedbackButton.setOnClickListener(this);
        return rooterView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Example with cursorWidth 540: moving from page 0 to page 1 animates from 0 to 540, and
        // moving back animates from 540 to 0.
        cursorTarget = cursorWidth * position;
        Animation animation = new TranslateAnimation(cursorOffset, cursorTarget, 0, 0);
        animation.setDuration(400);
        // A TranslateAnimation moves only the drawing, not the view's layout position. fillAfter
        // keeps the cursor drawn at the end point, which is why cursorOffset has to record it as
        // the next animation's start.
        animation.setFillAfter(true);
        cursorImage.startAnimation(animation);
        cursorOffset = cursorTarget;
        Message message = new Message();
        message.what = 1;
        message.arg1 = position;
        // Posted 300 ms later, while the 400 ms slide is still running. The handler must already
        // exist, which onCreated ensures before it registers this listener.
        handler.sendMessageDelayed(message, 300);

    }

    @Override
    protected void onCreated(com.andframe.activity.framework.AfView state, com.andframe.feature.AfBundle arguments) {
        // Created before setOnPageChangeListener below, because onPageSelected posts to it.
        handler = new WeakHandler(this);
        viewPager = (ViewPager) findView(R.id.myViewPager1);
        pages = new ArrayList<android.support.v4.app.Fragment>();
        myFeedbackPage = new MyFeedbackFragment(true);
        feedbackPage = new FeedbackFragment();
        // Insertion order sets the page index: 0 is feedbackPage and 1 is myFeedbackPage. This
        // matches radio0, radio1 and updateTab's arg1 cases.
        pages.add(feedbackPage);
        pages.add(myFeedbackPage);
        pagerAdapter = new PeopleFragmentAdapter(this, getFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both pages attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        String str = "点击右上方+号，说出你身边的不满意问题、不文明行为，树立多彩贵州、文明贵州、生态贵州的良好形象";
        a("提示",str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                this.startActivity(FeedbackAddActivity.class);
                break;
            case R.id.radio0:
                // A change of page triggers onPageSelected, which moves the cursor and later
                // checks the radio.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.radio1:
                viewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }
}

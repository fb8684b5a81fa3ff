/*
 * Home screen with four bottom tabs (news, 微活动, 便民, 我的), each backed by a fragment that is made on
 * first use and placed in one frame. Parallel arrays indexed by tab position hold the tab ids,
 * icon ids, text ids and the normal and selected icons. onCreate looks up the tab views and
 * selects tab 0; selectTab restyles the tabs, hides every created fragment and then adds or shows
 * the chosen one. onActivityResult takes request 10 from SubscribeActivity to update the news
 * columns from ColumnService, and requests 20 and 30 to refresh the 微活动 fragment. JPush is paused
 * and resumed with the activity, and any error it throws is logged instead.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.andframe.activity.BaseFragmentActivity;
import com.andframe.h.f;
import com.andframe.log.ErrorLogger;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.feedback.MicroFragment;
import com.brimetro.cpnews.feedback.NewsFragment;
import com.brimetro.cpnews.feedback.PeopleFragment;
import com.brimetro.cpnews.feedback.UserFragment;
import com.brimetro.cpnews.model.receive.Column;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;

import java.util.List;

public class IndexMainActivity extends BaseFragmentActivity {

    /**
     * Sized to tabItemIds.length in onCreate and indexed by tab position.
     */
    private TextView[] tabTexts;
    private ImageView[] tabIcons;
    private View[] tabViews;

    /**
     * Each fragment stays null until its tab is first picked; after that it is kept and only
     * hidden or shown.
     */
    private Fragment newsFragment;//新闻
    private Fragment microFragment;//微活动
    private Fragment convenienceFragment;//便民
    private Fragment userFragment;//我的
    private FragmentManager fragmentManager;

    /**
     * The tab on screen now; onClick compares against it so that tapping the current tab does
     * nothing.
     */
    private int selectedTab = 0;//默认从第一个开始

    /**
     * All five arrays below use the same tab order, so index i names the same tab in each; a new
     * tab needs an entry in every array and a case in selectTab.
     */
    private int[] tabItemIds = new int[] {
            R.id.home_tab_item_news,//新闻
            R.id.home_tab_item_microhurty,//微活动
            R.id.home_tab_item_convenience,//便民
            R.id.home_tab_item_user//我的
    };

    private int[] normalIcons = new int[] {
        R.drawable.img_news_default,//新闻
        R.drawable.img_activity_default,//微活动
        R.drawable.img_people_default,//便民
        R.drawable.img_my_default//我的
    };

    private int[] selectedIcons = new int[] {
        R.drawable.img_news_select,//新闻
        R.drawable.img_activity_select,//微活动
        R.drawable.img_people_select,//便民
        R.drawable.img_my_select//我的
    };

    private int[] tabTextIds =  new int[] {
            R.id.home_tab_item_text_news,//新闻
            R.id.home_tab_item_text_microhurty,//微活动
            R.id.home_tab_item_text_convenience,//便民
            R.id.home_tab_item_text_user//我的
    };

    private int[] tabIconIds = new int[] {
            R.id.home_tab_item_img_news,//新闻
            R.id.home_tab_item_img_microhurty,//微活动
            R.id.home_tab_item_img_convenience,//便民
            R.id.home_tab_item_img_user//我的
    };

    /**
     * 选择Tab时，修改Tab个颜色，切换掩藏Fragment
     */
    private void selectTab(int index) {
        // Every tab goes back to its normal look before the chosen one is highlighted.
        resetTabs();
        tabTexts[index].setTextColor(getResources().getColor(R.color.theme_main));
        tabIcons[index].setImageResource(selectedIcons[index]);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The hiding runs in its own transaction, which hideFragments commits before this one is
        // committed.
        hideFragments();
        switch (index) {
            case 0://新闻
                // The first visit adds the fragment to the frame; later visits only show it.
                // Picking tab 1 twice makes one MicroFragment, added once and shown the second
                // time.
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.layout_frame_fragment, newsFragment);
                } else {
                    transaction.show(newsFragment);
                }
                break;
            case 1://微活动
                if (microFragment == null) {
                    microFragment = new MicroFragment();
                    transaction.add(R.id.layout_frame_fragment, microFragment);
                } else {
                    transaction.show(microFragment);
                }
                break;
            case 2://便民
                if (convenienceFragment == null) {
                    convenienceFragment = new PeopleFragment();
                    transaction.add(R.id.layout_frame_fragment, convenienceFragment);
                } else {
                    transaction.show(convenienceFragment);
                }
                break;
            case 3://我的
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.layout_frame_fragment, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 重置Tab外观样式为原来
     */
    private void resetTabs() {
        // The loop runs to tabViews.length and also indexes tabTexts, tabIcons and normalIcons, so
        // all of them must be the same length.
        for (int i = 0; i < tabViews.length; i++) {
            tabTexts[i].setTextColor(getResources().getColor(R.color.home_tab_item_text_unselected));
            tabIcons[i].setImageResource(normalIcons[i]);
        }
    }

    /*
     * 掩藏掉所有的Fragment
     */
    private void hideFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (microFragment != null) {
            transaction.hide(microFragment);
        }
        if (convenienceFragment != null) {
            transaction.hide(convenienceFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle bundle, f intent) {
        setContentView(R.layout.activity_indexmain);
        fragmentManager = getSupportFragmentManager();
        tabIcons = new ImageView[tabItemIds.length];
        tabTexts = new TextView[tabItemIds.length];
        tabViews = new RelativeLayout[tabItemIds.length];
        for (int i = 0; i < tabItemIds.length; i++) {
            tabIcons[i] = (ImageView) findView(tabIconIds[i]);
            tabTexts[i] = (TextView) findView(tabTextIds[i]);
            View view = findViewById(tabItemIds[i]);
            // The activity itself handles the tab clicks in onClick.
            view.setOnClickListener(this);
            tabViews[i] = view;
        }

        // selectedTab starts at 0, so the news tab opens first.
        selectTab(selectedTab);
    }

    @Override
    protected void onActivityResult(f data, int request, int result) {
        if (request == 10) {
            // Request 10 comes from openSubscribe; it acts only on RESULT_OK and once the news
            // fragment exists.
            if (result == android.app.Activity.RESULT_OK && newsFragment != null && newsFragment instanceof NewsFragment) {
                List<Column> columns = data.getList("EXTRA_RESULT", (List<Column>) null, Column.class);
                columns = ColumnService.getColumns();
                // Only a list of two or more columns is applied; a null, empty or one-column list
                // is dropped, and in debug builds a message reports this.
                if (columns != null && columns.size() > 1) {
                    ( (NewsFragment) newsFragment).updateColumns(columns);
                } else {
                    if(Application.getInstance().isDebug()) {
                        a("阻止栏目空数", "接受到空数据，已经成功阻止空栏目数据产生");
                    }
                }
            }
        } else if(request == 20 || request == 30) {
            // A post published (20) or praised (30): the 微活动 tab shows the server's list again.
            if (microFragment != null) {
                ((MicroFragment) microFragment).onRefresh();
            }
        } else {
            // Any other request code goes to the base class.
            super.onActivityResult(data, request, result);
        }
    }

    /**
     * The whole post object goes in the extras, which ITalkContentActivity reads as EXTRA_DATA.
     */
    public void openContent(SceneNews news) {
        f fdata = new f(this, ITalkContentActivity.class);
        fdata.a("EXTRA_DATA", news);
        // Request 30 comes back to onActivityResult, which reloads the 微活动 tab.
        startActivityForResult(fdata, 30);
    }

    /**
     * Reads the columns from ColumnService and applies them to the news fragment under the same
     * two-column minimum as request 10.
     */
    public void refreshColumns(List<Column> columns) {
        if (newsFragment != null && newsFragment instanceof NewsFragment) {
            columns = ColumnService.getColumns();
            if (columns != null && columns.size() > 1) {
                ((NewsFragment) newsFragment).updateColumns(columns);
            } else {
                if(Application.getInstance().isDebug()) {
                    a("阻止栏目空数", "下载栏目，接受到空数据，已经成功阻止空栏目数据产生");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finds the tab whose item id matches the clicked view; a click on the tab already shown
        // changes nothing.
        for (int i=0; i < tabItemIds.length; i++) {
            if (id == tabItemIds[i] ) {
                if (selectedTab != i) {
                    selectTab(i);
                    // Updated after selectTab, so selectTab itself never reads the new value.
                    selectedTab = i;
                }
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any Throwable from JPush is logged with the method name, so the pause always completes.
        try {
            JPushInterface.onPause(this);
        } catch (Throwable e) {
            ErrorLogger.log(e,"IndexMainActivity.JPushInterface.onPause");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // As in onPause, a JPush failure is only logged and does not stop the resume.
            JPushInterface.onResume(this);
        } catch (Throwable e) {
            ErrorLogger.log(e,"IndexMainActivity.JPushInterface.onResume");
        }
    }

    public void openSubscribe() {
        // Request 10 comes back to onActivityResult, which updates the news columns; the new
        // screen enters from the top while this one stays still.
        startActivityForResult(new f(this, SubscribeActivity.class), 10);
        overridePendingTransition(R.anim.in_from_top, R.anim.slide_none);
    }
}

/*
 * Shows the user's favorites as a two-page ViewPager with a tab row above it. When nobody is
 * logged in, it opens the login screen and closes instead. Tab highlighting follows the pager in
 * both directions: a swipe fires onPageSelected, and a tap on a tab layout or its check box calls
 * onPageSelected itself before moving the pager.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

/**
 * 我的收藏页面（包括“新闻”和“场景”两项）
 */
public class FavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index i in both arrays matches page i of the pager: 0 for news and 1 for scenes.
     */
    private View[] tabLayouts;
    private CheckBox[] tabCheckBoxes;
    private ViewPager viewPager;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_favorite);
        // 检查登录状态
        if (Application.getInstance().getLoginUser() == null) {
            startActivity(UserLoginNewActivity.class);
            finish();
        } else {
            // 初始化控件，事件绑定
            titleBar = new TitleBar(this);
            titleBar.setTitle("我的收藏");
            this.tabLayouts = new View[]{findViewById(R.id.favorite_news_layout), findViewById(R.id.favorite_scene_layout)};
            this.tabCheckBoxes = new CheckBox[]{findView(R.id.favorite_news_text), findView(R.id.favorite_scene_text)};

            for (View view : tabLayouts) {
                view.setOnClickListener(this);
            }

            for (CheckBox cb : tabCheckBoxes) {
                cb.setOnClickListener(this);
            }

            // 初始化viewpager
            viewPager = findView(R.id.favorite_viewpage);
            viewPager.setAdapter(new FavoritePagerAdapter(this));
            // ViewPager does not call onPageSelected for the page shown at first, so page 0's tab
            // starts in whatever state the layout gives it.
            viewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        // Checks only the tab at position and gives it the theme colour, and gives every other tab
        // favorite_item_text. For example, with position 1, tab 0 is unchecked and recoloured.
        for (int i = 0; i < tabCheckBoxes.length; i++) {
            tabCheckBoxes[i].setChecked(i == position);
            int color = (i == position) ? R.color.theme_main : R.color.favorite_item_text;
            tabCheckBoxes[i].setTextColor(getResources().getColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        // onPageSelected is called directly because setCurrentItem on the page already shown fires
        // no page event. The call also resets a check box that the tap itself just toggled.
        for (int i = 0; i < tabLayouts.length; i++) {
            if (v == tabLayouts[i]) {
                onPageSelected(i);
                viewPager.setCurrentItem(i);
                return;
            }
        }

        for (int i = 0; i < tabCheckBoxes.length; i++) {
            if (v == tabCheckBoxes[i]) {
                onPageSelected(i);
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

}

/*
 * Looks up the title, right, share, favorite and follow views once, in the constructor, from the
 * activity's current content. It must therefore be created after setContentView, or the lookups
 * give null and the first setVisibility fails. All four optional buttons start GONE. The back view
 * gets this object as its click listener, and onClick finishes the activity, so any other view
 * given this listener would finish it too. ActionBar and DetailTitleBar reuse the protected views
 * and extend setMode.
 */
package com.brimetro.cpnews.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gengyun.wmb.R;

/**
 * The title bar of a screen, bound to the views of the widget_titlebar layout the screen includes.
 * Back finishes the screen. Mode 0 shows back and title only; mode 1 also shows the right button
 * (titlebar_setting_setup), which setRightText shows as well.
 */
public class TitleBar implements View.OnClickListener {

    protected final Activity activity;
    protected final TextView titleView;
    protected final TextView rightView;
    protected final TextView shareView;
    protected final TextView favoriteView;
    protected final TextView followView;

    public TitleBar(Activity activity) {
        this.activity = activity;
        titleView = activity.findViewById(R.id.titlebar_title);
        rightView = activity.findViewById(R.id.titlebar_setting_setup);
        shareView = activity.findViewById(R.id.titlebar_content_share);
        favoriteView = activity.findViewById(R.id.titlebar_content_favorite);
        followView = activity.findViewById(R.id.titlebar_content_follow);
        activity.findViewById(R.id.titlebar_back).setOnClickListener(this);
        rightView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        favoriteView.setVisibility(View.GONE);
        followView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only mode 1 shows the right button; any other value, 3 included, hides it. A later
     * setRightText shows it again whatever the mode.
     */
    public void setMode(int mode) {
        rightView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}

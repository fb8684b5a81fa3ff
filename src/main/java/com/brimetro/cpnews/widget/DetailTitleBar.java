/*
 * Reuses TitleBar's share view as a menu button. setMode shows it only in mode 3, after the base
 * class has handled the right button. setOnMenuClickListener attaches a handler but leaves
 * visibility to setMode.
 */
package com.brimetro.cpnews.widget;

import android.app.Activity;
import android.view.View;

/**
 * Title bar of a detail screen. Mode 3 adds the menu button (titlebar_content_share); mode 0 shows
 * back and title only.
 */
public class DetailTitleBar extends TitleBar {

    public DetailTitleBar(Activity activity) {
        super(activity);
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        shareView.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }
}

/*
 * Holds the screen it belongs to, and release() starts IndexMainActivity from that screen; the
 * calling screen is not finished here.
 */
package com.brimetro.cpnews.activity.base;

import android.app.Activity;
import android.content.Intent;

import com.brimetro.cpnews.activity.IndexMainActivity;

/**
 * The loader of a page: what brings up the main page once the page is done with it. The splash
 * screen releases it when its time is up.
 */
public class PageLoader {

    final Activity activity;

    /**
     * Package-private, so only classes of this package such as BaseActivity create loaders.
     */
    PageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the main page (IndexMainActivity).
     */
    public void release() {
        activity.startActivity(new Intent(activity, IndexMainActivity.class));
    }
}

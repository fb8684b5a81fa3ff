/*
 * Base screen that adds two things to BaseFragmentActivity: a PageLoader owned by the screen and a
 * refreshFont hook run from onResume after the framework's own resume.
 */
package com.brimetro.cpnews.activity.base;

import com.andframe.activity.BaseFragmentActivity;

/**
 * Base of the app's screens: an AndFrame page with the app's own additions.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * One loader per screen, created with the screen and kept for its whole life.
     */
    private final PageLoader loader = new PageLoader(this);

    public PageLoader getLoader() {
        return loader;
    }

    /**
     * Applies the font size setting to the screen's views (called on every resume). The base has no font-dependent views;
     * screens that show text in the chosen size override it.
     */
    public void refreshFont() {
    }

    /** Each time the screen comes to the front it follows the font size, which may have changed meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume(), so overrides can count on the framework's resume having
        // finished.
        refreshFont();
    }

    /**
     * Constructor-time setup, called from subclass constructors. Every field of the base gets its
     * value from its initialiser, so there is nothing left to set here.
     */
    protected void initialize() {
    }

    /**
     * The same as initialize().
     */
    protected void setupDefaults() {
        initialize();
    }
}

/*
 * ShareDialog checks this listener before OnFavoriteListener, and it dismisses itself before
 * calling.
 */
package com.brimetro.cpnews.view;

/**
 * Called by ShareDialog when its 关注 entry is tapped.
 */
public interface OnNewsFavoriteListener {

    void onNewsFavorite();
}

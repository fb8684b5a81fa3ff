/*
 * Implemented by whatever holds the favorite button; FavoriteStateTask and the favorite toggle
 * tasks call it from their result steps.
 */
package com.brimetro.cpnews.listener;

/**
 * Receives the favorite state of an item from the favorite tasks: which icon to show, and whether
 * the favorite button is offered at all.
 */
public interface FavoriteStateListener {

    void setFavoritedIcon();

    void setUnfavoritedIcon();

    void showFavoriteButton();

    void hideFavoriteButton();
}

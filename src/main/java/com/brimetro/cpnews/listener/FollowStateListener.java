/*
 * Called back by FollowStateTask and FollowToggleTask; it is the follow counterpart of
 * FavoriteStateListener.
 */
package com.brimetro.cpnews.listener;

/**
 * Receives the follow state of an item from the follow tasks: which icon to show, and whether the
 * follow button is offered at all.
 */
public interface FollowStateListener {

    void setFollowedIcon();

    void setUnfollowedIcon();

    void showFollowButton();

    void hideFollowButton();
}

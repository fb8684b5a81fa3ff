/*
 * Extends TitleBar with share, favorite and follow buttons, driven two ways. setMode and the
 * click-listener setters decide which buttons show, and the FavoriteStateListener and
 * FollowStateListener callbacks switch the labels and selected state. setMode first lets TitleBar
 * handle the right button, then shows share and favorite only in mode 3. The follow button is only
 * ever hidden by setMode, never shown; only setOnFollowClickListener or showFollowButton make it
 * visible. The last call wins, so setting a listener after setMode(0) shows that button again.
 */
package com.brimetro.cpnews.widget;

import android.app.Activity;
import android.view.View;

import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.listener.FollowStateListener;

/**
 * Title bar of a content screen with share (分享), favorite (收藏) and follow (追随) buttons. Mode 3
 * shows share and favorite, mode 0 none of them; setting a button's listener shows that button.
 * The favorite and follow tasks report the item's state here.
 */
public class ActionBar extends TitleBar implements FavoriteStateListener, FollowStateListener {

    public ActionBar(Activity activity) {
        super(activity);
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        shareView.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        favoriteView.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        // Mode 3 leaves follow as it was, so a follow button made visible earlier stays visible
        // when switching into mode 3.
        if (mode != 3) {
            followView.setVisibility(View.GONE);
        }
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
        shareView.setVisibility(View.VISIBLE);
    }

    public void setOnFavoriteClickListener(View.OnClickListener listener) {
        favoriteView.setOnClickListener(listener);
        favoriteView.setVisibility(View.VISIBLE);
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        followView.setOnClickListener(listener);
        followView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFavoritedIcon() {
        // Label and selected flag change together, so the view's state always matches its text;
        // setUnfavoritedIcon reverses both.
        favoriteView.setText("已收藏");
        favoriteView.setSelected(true);
    }

    @Override
    public void setUnfavoritedIcon() {
        favoriteView.setText("收藏");
        favoriteView.setSelected(false);
    }

    @Override
    public void showFavoriteButton() {
        favoriteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFavoriteButton() {
        favoriteView.setVisibility(View.GONE);
    }

    @Override
    public void setFollowedIcon() {
        // The same pairing as favorite: text and selected flag move together, and
        // setUnfollowedIcon reverses both.
        followView.setText("已追随");
        followView.setSelected(true);
    }

    @Override
    public void setUnfollowedIcon() {
        followView.setText("追随");
        followView.setSelected(false);
    }

    @Override
    public void showFollowButton() {
        followView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFollowButton() {
        followView.setVisibility(View.GONE);
    }
}

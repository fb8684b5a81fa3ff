/*
 * Starts moving a tile toward userGrid. The window position of userGrid's child at its last
 * visible position becomes the target, and animateMove runs from location with otherGrid.
 * otherAdapter then selects position. Exceptions are swallowed, so a failed lookup starts no
 * animation and selects nothing.
 */
package com.brimetro.cpnews.activity;

import android.widget.ImageView;

import com.brimetro.cpnews.channel.ChannelItem;

class SubscribeFlyOutRunnable implements Runnable {

    final SubscribeActivity activity;
    final ImageView view;
    final int[] location;
    final ChannelItem item;
    final int position;


    SubscribeFlyOutRunnable(SubscribeActivity activity1, ImageView imageView, int[] i, ChannelItem channelItem, int j) {
        activity = activity1;
        view = imageView;
        location = i;
        item = channelItem;
        position = j;
    }

    public void run() {
        try {
            int[] visloc = new int[2];
            activity.userGrid.getChildAt(activity.userGrid.getLastVisiblePosition()).getLocationInWindow(visloc);
            activity.animateMove(view, location, visloc, item, activity.otherGrid);
            activity.otherAdapter.setSelectedPosition(position);
        } catch (Exception e) {
        }

    }
}

/*
 * Starts moving a tile toward otherGrid. The window position of otherGrid's child at its last
 * visible position becomes the target, and animateMove runs from location to that point with
 * userGrid. userAdapter then marks position for removal. Any exception ends the step quietly, so a
 * failure in animateMove also skips markRemove.
 */
package com.brimetro.cpnews.activity;

import android.widget.ImageView;

import com.brimetro.cpnews.channel.ChannelItem;

class SubscribeFlyInRunnable implements Runnable {

    final SubscribeActivity activity;
    final ImageView view;
    final int[] location;
    final ChannelItem item;
    final int position;


    SubscribeFlyInRunnable(SubscribeActivity activity1, ImageView imageView, int[] i, ChannelItem channelItem, int j) {
        activity = activity1;
        view = imageView;
        location = i;
        item = channelItem;
        position = j;
    }

    public void run() {
        try {
            int index = activity.otherGrid.getLastVisiblePosition();
            int[] visloc = new int[2];
            activity.otherGrid.getChildAt(index).getLocationInWindow(visloc);
            activity.animateMove(view, location, visloc, item, activity.userGrid);
            activity.userAdapter.markRemove(position);
        } catch (Exception e) {
        }
    }
}

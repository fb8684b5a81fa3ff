/*
 * Completes a tile move between the two grids of SubscribeActivity when its animation ends. The
 * floating view is removed from container, one adapter is made visible and refreshed, and the
 * other drops the moved item. activity.busy is set true when the animation starts and false when
 * it ends.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.brimetro.cpnews.view.SubscribeDragGrid;

class SubscribeAnimListener implements Animation.AnimationListener {

    final SubscribeActivity activity;
    final ViewGroup container;
    final View view;
    final GridView gridView;

    SubscribeAnimListener(SubscribeActivity activity1, ViewGroup viewGroup, View view1, GridView gridView1) {
        activity = activity1;
        container = viewGroup;
        view = view1;
        gridView = gridView1;
    }

    public void onAnimationEnd(Animation animation) {
        container.removeView(view);

        // A SubscribeDragGrid pairs otherAdapter showing with userAdapter.removeMarked, which
        // matches the markRemove call in SubscribeFlyInRunnable. Any other grid pairs userAdapter
        // with otherAdapter.removeSelected, which matches setSelectedPosition in
        // SubscribeFlyOutRunnable.
        if (gridView instanceof SubscribeDragGrid) {
            activity.otherAdapter.setVisible(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.userAdapter.removeMarked();
        } else {
            activity.userAdapter.setVisible(true);
            activity.userAdapter.notifyDataSetChanged();
            activity.otherAdapter.removeSelected();
        }
        activity.busy = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        activity.busy = true;
    }
}

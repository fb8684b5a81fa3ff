/*
 * Tracks the slide-out of the image viewer's title and bottom bars: animating is set while the
 * animation runs, and at its end both bars leave the layout and barsHidden records the hidden
 * state.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.animation.Animation;

class ImagesHideListener implements Animation.AnimationListener {
    
    final NewsImagesActivity activity;
    ImagesHideListener(NewsImagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bars are hidden only at the end, so they stay visible while sliding out.
        activity.titleLayout.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so the bars also give up their space in the layout.
        activity.bottomLayout.setVisibility(View.GONE);
        // Opposite of the show listener, which leaves this false.
        activity.barsHidden = true;
        activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // animating stays true until the end callback clears it.
        activity.animating = true;
    }

}

/*
 * Tracks the slide-in of the image viewer's title and bottom bars: the bars become visible when
 * the animation starts, animating stays true while it runs, and barsHidden is cleared when it
 * ends.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.animation.Animation;

class ImagesShowListener implements Animation.AnimationListener {

    final NewsImagesActivity activity;
    ImagesShowListener(NewsImagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the bars slide in barsHidden ends false; the hide listener sets it true.
        activity.barsHidden = false;
        activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The bars are made visible at the start so they show while sliding in.
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.animating = true;
    }
    
}

package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.animation.Animation;

class ImagesFadeInListener implements Animation.AnimationListener {

    final NewsImagesActivity activity;
    ImagesFadeInListener(NewsImagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After a fade-in barsVisible ends false; the fade-out listener sets it true.
        activity.barsVisible = false;
        activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The bars are made visible at the start so they show during the fade-in.
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.animating = true;
    }
    
}

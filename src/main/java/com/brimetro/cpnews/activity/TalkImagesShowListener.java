package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows both bars when the animation starts. barAnimating stays true until the end, when
 * barHidden is set to false.
 */
class TalkImagesShowListener implements Animation.AnimationListener
{
    final ITalkImagesActivity activity;

    TalkImagesShowListener(ITalkImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.barAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.barHidden = false;
        activity.barAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.brimetro.cpnews.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The bars stay visible while animating and are removed only at the end, which also sets
 * barHidden to true and clears barAnimating.
 */
class TalkImagesHideListener implements Animation.AnimationListener
{
    final ITalkImagesActivity activity;

    TalkImagesHideListener(ITalkImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.barAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.barHidden = true;
        activity.barAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

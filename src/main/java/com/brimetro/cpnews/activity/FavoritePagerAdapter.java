package com.brimetro.cpnews.activity;

import android.support.v4.a.ab;
import android.support.v4.a.l;

import com.brimetro.cpnews.feedback.FavoriteFeedbackFragment;
import com.brimetro.cpnews.feedback.FavoriteNewsFragment;

class FavoritePagerAdapter extends ab {

    public FavoritePagerAdapter(FavoriteActivity activity) {
        super(activity.f());
        this.activity = activity;
    }

    final FavoriteActivity activity;
    /**
     * Both fragments are created once with the adapter and reused. index must be 0 or 1, or the
     * array access throws.
     */
    l[] pages = new l[]{
            new FavoriteNewsFragment(),
            new FavoriteFeedbackFragment()};

    @Override
    public l a(int index) {
        return pages[index];
    }

    @Override
    public int b() {
        return pages.length;
    }
}

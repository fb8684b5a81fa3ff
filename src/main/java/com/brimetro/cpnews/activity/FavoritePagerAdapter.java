/*
 * Supplies the two favorites pages through the activity's support fragment manager: index 0 is
 * FavoriteNewsFragment and index 1 is FavoriteFeedbackFragment.
 */
package com.brimetro.cpnews.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.brimetro.cpnews.feedback.FavoriteFeedbackFragment;
import com.brimetro.cpnews.feedback.FavoriteNewsFragment;

class FavoritePagerAdapter extends FragmentPagerAdapter {

    public FavoritePagerAdapter(FavoriteActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    final FavoriteActivity activity;
    /**
     * Built once with the adapter. getCount follows the array length, so an index outside 0..1
     * throws ArrayIndexOutOfBoundsException.
     */
    Fragment[] pages = new Fragment[]{
            new FavoriteNewsFragment(),
            new FavoriteFeedbackFragment()};

    @Override
    public Fragment getItem(int index) {
        return pages[index];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}

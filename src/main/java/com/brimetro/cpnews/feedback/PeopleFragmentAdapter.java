package com.brimetro.cpnews.feedback;

import java.util.List;

/**
 * Serves the list passed in, not a copy, so later changes to it show through the count and
 * positions. The raw List must hold only android.support.v4.app.Fragment.
 */
public class PeopleFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<android.support.v4.app.Fragment> fragments;
    final PeopleFragment owner;

    public PeopleFragmentAdapter(PeopleFragment fragment, android.support.v4.app.FragmentManager fm,
                                 List fragments) {
        super(fm);
        this.owner = fragment;
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // position must be within 0 to size minus 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }
}

package com.brimetro.cpnews.activity;

import java.util.List;

public class UserFavPagerAdapter  extends android.support.v4.app.FragmentPagerAdapter {

    final UserFavActivity activity;
    private List<android.support.v4.app.Fragment> fragments;

    /**
     * The fragment list is kept as passed, not copied, so getItem and getCount see later changes to
     * it.
     */
    public UserFavPagerAdapter(UserFavActivity activity1, android.support.v4.app.FragmentManager fm, List<android.support.v4.app.Fragment> fragments) {
        super(fm);
        activity = activity1;
        this.fragments = fragments;
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

package com.brimetro.cpnews.activity;

import java.util.List;

public class UserFavPagerAdapter  extends android.support.v4.a.ab {

    final UserFavActivity activity;
    private List<android.support.v4.a.l> fragments;

    /**
     * The fragment list is kept as passed, not copied, so a(int) and b() follow later changes to
     * it.
     */
    public UserFavPagerAdapter(UserFavActivity activity1, android.support.v4.a.t fm, List<android.support.v4.a.l> fragments) {
        super(fm);
        activity = activity1;
        this.fragments = fragments;
    }


    @Override
    public android.support.v4.a.l a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}

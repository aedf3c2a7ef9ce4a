package com.dratevan.lodha.awards.culture.view.fragment;

import android.support.v4.app.FragmentManager;

import com.dratevan.lodha.awards.AwardViewPagerAdapter;

/**
 * The culture tab's Winner, Nomination and Voting pages, as the awards tabs.
 */
public class CultureViewPagerAdapter extends AwardViewPagerAdapter {

    public CultureViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

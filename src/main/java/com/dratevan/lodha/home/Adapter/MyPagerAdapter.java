/*
 * Gives the chart pager its pages from a list that addFragment fills, in the order added.
 */
package com.dratevan.lodha.home.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the feedback home's chart pager, in the order added.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * If the list changes while the pager is attached, notifyDataSetChanged must follow, because
     * ViewPager checks getCount against the last count it was told about.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild all pages on
        // notifyDataSetChanged, so new or replaced fragments appear.
        return POSITION_NONE;
    }
}

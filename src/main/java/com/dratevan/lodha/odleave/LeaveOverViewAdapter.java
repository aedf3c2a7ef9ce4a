/*
 * Supplies the pages of a tabbed leave or OD screen, picking each page's fragment from the tab
 * position and the screen type given to the constructor. Position 0 is an overview page and
 * position 1 a history page. The history pages and the OD overview receive their type in a "type"
 * argument. The page count is the tab count passed in.
 */
package com.dratevan.lodha.odleave;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.odleave.view.LeaveHistoryFragment;
import com.dratevan.lodha.odleave.view.LeaveOverviewFragment;
import com.dratevan.lodha.odleave.view.OdHistoryFragment;
import com.dratevan.lodha.odleave.view.OdOverviewFragment;

public class LeaveOverViewAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;
    private TabLayout tabLayout;
    private String forLeaveOd = "";

    public LeaveOverViewAdapter(FragmentManager fm, int tabCount, TabLayout tabLayout, String forLeaveOd) {
        super(fm);
        this.tabCount = tabCount;
        this.tabLayout = tabLayout;
        this.forLeaveOd = forLeaveOd;
        DratevanLogger.debug("Tab seleted11111111111111 :: "+forLeaveOd);
    }

    /**
     * Example: type "OD" at position 1 goes straight to case 1 and returns an OdHistoryFragment
     * with type "OD". Any type other than the two exact strings falls through to the default at
     * position 0 or 1, as does any position from 2 up, and gets a LeaveOverviewFragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                DratevanLogger.debug("Tab seleted11111111111111");
                // Matches only the exact string "Leaves " with its trailing space; the leave
                // overview page gets no arguments.
                if(forLeaveOd.equals("Leaves ")) {
                    fragment = new LeaveOverviewFragment();
                    break;
                }
                if(forLeaveOd.equals("OD")) {
                    OdOverviewFragment odOverviewFragment = new OdOverviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "OD");
                    odOverviewFragment.setArguments(bundle);
                    return odOverviewFragment;
                }
                // unknown type falls through to the next case
            case 1:
                DratevanLogger.debug("Tab seleted222222222222222");
                if(forLeaveOd.equals("Leaves ")) {
                    LeaveHistoryFragment leaveHistoryFragment = new LeaveHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Leave");
                    leaveHistoryFragment.setArguments(bundle);
                    return leaveHistoryFragment;
                }
                if(forLeaveOd.equals("OD")) {
                    OdHistoryFragment odHistoryFragment = new OdHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "OD");
                    odHistoryFragment.setArguments(bundle);
                    return odHistoryFragment;
                }
                // unknown type falls through to the default
            default:
                fragment = new LeaveOverviewFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Set by the caller, and every position beyond 1 yields the leave overview.
        return tabCount;
    }
}

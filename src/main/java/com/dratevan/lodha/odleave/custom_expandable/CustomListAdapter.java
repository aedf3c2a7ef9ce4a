/*
 * Gives expandable-list adapters a per-row swipe switch, which is on by default.
 */
package com.dratevan.lodha.odleave.custom_expandable;

import android.widget.BaseExpandableListAdapter;

public abstract class CustomListAdapter extends BaseExpandableListAdapter {

    /**
     * Returns true for every group and child; a subclass overrides this to turn swiping off for
     * chosen rows.
     */
    public boolean getSwipEnableByPosition(int groupPosition, int childPosition){
        return true;
    }

}

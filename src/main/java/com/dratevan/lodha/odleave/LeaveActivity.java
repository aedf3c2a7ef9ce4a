/*
 * Leave screen: sets the leave layout, then the toolbar titled "Leave", the navigation drawer and
 * the icon visibility flags from BaseActivity.
 */
package com.dratevan.lodha.odleave;

import android.os.Bundle;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;

public class LeaveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_new);
        initComponents();
    }

    private void initComponents() {
        setToolBar();
        setTitle("Leave");
        setNavigationDrawer();
        setIconVisibility(false, false, true);
    }
}

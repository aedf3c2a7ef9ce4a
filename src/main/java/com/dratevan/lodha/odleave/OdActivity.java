/*
 * OD screen: sets the OD layout, then the toolbar titled "OD", the navigation drawer and the icon
 * visibility flags from BaseActivity.
 */
package com.dratevan.lodha.odleave;

import android.os.Bundle;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;

public class OdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_od);
        initComponents();
    }

    private void initComponents() {
        setToolBar();
        setTitle("OD");
        setNavigationDrawer();
        setIconVisibility(false, false, true);
    }
}

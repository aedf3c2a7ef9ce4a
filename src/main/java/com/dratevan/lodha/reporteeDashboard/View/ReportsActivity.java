/*
 * Shows a "Reports" screen with two scrollable tabs supplied by SimpleFragmentPagerAdapter: the
 * reportee dashboard, then the department score card. When the launching intent carries a
 * "spider_dep" extra, the second tab is selected and the intent's extras are handed to the adapter
 * as arguments for the score card page.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;

import dratevan.device.security.DratevanSecurePreferences;

public class ReportsActivity extends BaseActivity {
    private DratevanSecurePreferences securePreferences;
    private String deptName = "";
    private String deptCode = "";
    private String selectedDeptName = "";
    private String selectedDeptCode = "";
    private ImageView backButton;

    private TabLayout allTabs;
    private ViewPager pager;

    Bundle bundle;

    /**
     * The toolbar layout holds two title views. The first is hidden and the second shows
     * "Reports".
     */
    private TextView oldTitle, title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports_activity_layout);

        setToolBar();
        setBackArrow(true);

        oldTitle = findViewById(R.id.tvTitle);
        oldTitle.setVisibility(View.GONE);
        title = findViewById(R.id.tvTitle1);
        title.setVisibility(View.VISIBLE);
        title.setText("Reports");

        backButton = (ImageView) findViewById(R.id.ivMenu);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        getAllWidgets();

        DratevanLogger.debug("getIntent().getExtras():: getIntent().getExtras():: "+getIntent().getExtras());
        // The bundle field is still null at this point because it is only assigned below, so the
        // adapter starts with no arguments and gets them later through setBundleData.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this,getSupportFragmentManager(), bundle);
        pager.setAdapter(adapter);
        allTabs.setupWithViewPager(pager);
        allTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "PREFERENCE_PASSWORD_PLACEHOLDER", true);

        if(getIntent().getExtras() != null && getIntent().getExtras().get("spider_dep") != null){
            DratevanLogger.debug("getIntent().getExtras():: getIntent().getExtras()1:: "+getIntent().getExtras().get("spider_dep"));
            // Back from the score card's filter, the score card's tab is shown.
            if(allTabs.getTabCount() >1) {
                allTabs.getTabAt(1).select();
            }
            bundle = getIntent().getExtras();
            adapter.setBundleData(bundle);

        }


        if(getIntent().getExtras() != null && getIntent().getExtras().get("spider_dep") != null){

        }
    }

    /**
     * Must run before the adapter is attached, because pager and allTabs are used right after it.
     */
    private void getAllWidgets() {
        allTabs = (TabLayout) findViewById(R.id.tabsLayout);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    private void bindWidgetsWithAnEvent() {
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setCurrentTabFragment(int tabPosition) {

        switch (tabPosition) {

        }
    }

    private void setupTabLayout() {
    }

}

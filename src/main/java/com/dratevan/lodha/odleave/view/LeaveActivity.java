/*
 * Hosts the leave and OD screens: a title spinner picks Leave or OD, a two-tab bar picks Overview
 * or History, and each combination is shown by replacing the fragment in frmMain. On creation it
 * reads intent extras from filter and sort screens to choose the first spinner item, tab and
 * fragment, and it keeps the filter bundle and sort settings in fields. The spinner listener and
 * onTabSelected later rebuild the fragment from that shared state, so filter and sort carry over
 * as the user switches. The menu icon and the back key both restart the time management screen in
 * a cleared task.
 */
package com.dratevan.lodha.odleave.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.LeaveOverViewAdapter;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;

public class LeaveActivity extends BaseActivity implements
		TabLayout.OnTabSelectedListener, View.OnClickListener {
	
	/**
	 * Static, so these values are shared by every instance of this activity. onCreate sets both to
	 * true, and init sets one to false only when the activity was opened from a Leave or OD
	 * history filter. While a flag is true, the spinner listener blanks FilterActivytLeaveType in
	 * filterBundle before opening that type's history. So a filter opened for Leave keeps its
	 * leave type on Leave history but has it cleared when OD history is opened.
	 */
	private static boolean resetLeaveTypeForLeave;
	private static boolean resetLeaveTypeForOd;
	
	private TabLayout tabLayout;
	private TextView textView;
	private Typeface typeface;
	private LeaveOverViewAdapter adapter;
	private ViewPager viewPager;
	private ImageView ivMenu; 
	private ImageView ivAdd;
	private Spinner spTitleDropdown;
	/**
	 * Shared arguments for history fragments, and for the leave overview when the bundle carries
	 * FilterActivyFromType. It starts as an empty Bundle and is replaced only by a non-null filter
	 * bundle found in the intent. The same instance is then written to on each switch, so keys
	 * such as type and SortParam put by one branch remain for the next.
	 */
	private Bundle filterBundle = new Bundle();
	/**
	 * Set in init from the intent: true with sortParam when fromSortActivity is present, otherwise
	 * false with an empty param. When true, every history fragment built later gets SortParam.
	 */
	private boolean sortFlag = false;
	private String sortParam = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_new);
		resetLeaveTypeForOd=true;
		resetLeaveTypeForLeave=true;
		// init must run before the listener below because it is what looks up ivAdd.
		init();
		
		
		
		// Assigned after init(), so this listener replaces the one init set on ivAdd, since a View
		// keeps a single click listener. It opens the apply screen and leaves this activity on the
		// back stack.
		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentOdLeaveDetails = new Intent(LeaveActivity.this,
						ApplyLeaveOdDetailsActivity.class);
				startActivity(intentOdLeaveDetails);
			}
		});
	}

	/**
	 * Binds views, fills the tabs and spinner, applies the intent's filter or sort extras, then
	 * attaches the spinner and tab listeners. The tab listener is attached last, so the select()
	 * calls made here for the intent do not reach onTabSelected. The fragments for those cases are
	 * committed directly instead.
	 */
	private void init() {
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ivMenu.setOnClickListener(this);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivAdd.setOnClickListener(this);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		spTitleDropdown = (Spinner) findViewById(R.id.spTitleDropdown);
		spTitleDropdown.setVisibility(View.VISIBLE);
		textView = (TextView) findViewById(R.id.tvTitle);
		ivAdd =  (ImageView) findViewById(R.id.ivAdd);
		
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/gotham-light_new.otf");
		
		// Tab order matters: position 0 is Overview and 1 is History, and every getTabAt and
		// getSelectedTabPosition check in this class relies on that.
		tabLayout.addTab(tabLayout.newTab().setText("Overview"));
		tabLayout.addTab(tabLayout.newTab().setText("History"));
		
		// Index 0 is Leave and index 1 is OD for setSelection. The listeners compare the selected
		// item with this exact string, trailing space included, so editing the text changes which
		// branch runs.
		String[] menuArray = { "Leaves ", "OD" };
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                menuArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spTitleDropdown.setAdapter(spinnerArrayAdapter);
        
        
        if(getIntent().getExtras()!=null){
        	DratevanLogger.debug("LeaveActivity:: onCreate():: getIntent().getExtras().getBundle(\"FilterActivityData\") != null:: "+ (getIntent().getExtras().getBundle("FilterActivityData")!=null));
        	if(getIntent().getExtras()!=null)
        	{
        		
        		// A sort screen marks its return with fromSortActivity. sortParam is optional;
        		// without it sortFlag is still true but sortParam stays empty.
        		if(getIntent().getExtras().get("fromSortActivity")!=null)
        		{
        			
        		

                	sortFlag= true;
                	if(getIntent().getExtras().get("sortParam")!=null)
                		sortParam= getIntent().getExtras().get("sortParam").toString();
                }
                else
                {
                	sortFlag = false;
                	sortParam= "";
                } 
        	}
                
         	// Three exclusive filter returns, checked in this order: Leave history, OD history and
         	// leave overview. The two history cases store the incoming bundle as filterBundle and
         	// tag it with type and SortParam. They also clear the matching reset flag, so the
         	// chosen leave type survives later spinner switches.
         	if(getIntent().getExtras().getBundle("FilterActivityData")!=null
         			&& getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType")!=null 
         			&& getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType").toString().equals("Leave"))
         	{
         		DratevanLogger.debug("LeaveActivity:: onCreate():: getIntent().getExtras().getBundle(\"FilterActivityData\").get(\"FilterActivyFromType\").toString():: "+ getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType").toString());
         		resetLeaveTypeForLeave=false;
         		spTitleDropdown.setSelection(0);
                tabLayout.getTabAt(1).select();
                DratevanLogger.debug("Inside Filter");
                Fragment fragment = new LeaveHistoryFragment();
                filterBundle = getIntent().getExtras().getBundle("FilterActivityData");
                filterBundle.putString("type", "Leave");
                if(sortFlag)
                	filterBundle.putString("SortParam", sortParam);
                FragmentManager fm = getSupportFragmentManager();
                fragment.setArguments(filterBundle);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frmMain, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
         	}
         	else if(getIntent().getExtras().getBundle("FilterActivityData")!=null
         			&& getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType")!=null 
         			&& getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType").toString().equals("OD"))
         	{
         		resetLeaveTypeForOd =false;
         		spTitleDropdown.setSelection(1);
         		DratevanLogger.debug("LeaveActivity:: onCreate():: getIntent().getExtras().getBundle(\"FilterActivityData\").get(\"FilterActivyFromType\").toString():: "+ getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType").toString());
         		tabLayout.getTabAt(1).select();
         		Fragment fragment = new OdHistoryFragment();
         		filterBundle = getIntent().getExtras().getBundle("FilterActivityData");
         		filterBundle.putString("type", "OD");
         		if(sortFlag)
                	filterBundle.putString("SortParam", sortParam);
         		fragment.setArguments(filterBundle);
         		FragmentManager fm = getSupportFragmentManager();
         		FragmentTransaction ft = fm.beginTransaction();
         		ft.replace(R.id.frmMain, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
         		ft.commit();
         	}
         	
         	else if (getIntent().getExtras().getBundle("FilterActivityLeaveOverViewData") != null
         			&& getIntent().getExtras().getBundle("FilterActivityLeaveOverViewData").get("FilterActivyFromType") != null
         			&& getIntent().getExtras().getBundle("FilterActivityLeaveOverViewData").get("FilterActivyFromType").toString().
					equalsIgnoreCase("LeaveOverviewFragment")) {
         		
        		DratevanLogger.info("LeaveActivity From Filter Acivity for Leave OverView Filter : ");
				spTitleDropdown.setSelection(0);
				tabLayout.getTabAt(0).select();
				DratevanLogger.debug("Inside Filter");
				Fragment fragment = new LeaveOverviewFragment();
				filterBundle = getIntent().getExtras().getBundle("FilterActivityLeaveOverViewData");
				DratevanLogger.info("LeaveActivity From Filter Acivity for Leave OverView Filter filterBundle : " + filterBundle.toString());
				DratevanLogger.info("LeaveActivity From Filter Acivity for Leave OverView Filter filterBundle date : "
						+ filterBundle.get("FilterActivityStartDateForLeaveOverview"));
				fragment.setArguments(filterBundle);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.frmMain, fragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.commit();
			
         		
         	}
         	
         	
         	// Runs after the filter branches and independently of them. If an intent carries both
         	// filter and sort extras, this replace is committed after the filter's. Its fragment,
         	// whose bundle holds only type and SortParam, is then the one left in frmMain, while
         	// filterBundle keeps the filter for later switches. Any type other than Leave opens
         	// OD. For example, type OD with sortParam date gives OdHistoryFragment with type OD
         	// and SortParam date, the spinner at 1 and the History tab.
         	if (getIntent().getExtras().get("fromSortActivity") != null && getIntent().getExtras().get("type") != null) {

				if (getIntent().getExtras().get("type").equals("Leave")) {
					spTitleDropdown.setSelection(0);
					tabLayout.getTabAt(1).select();

					DratevanLogger.debug("Inside Filter");
					Fragment fragment = new LeaveHistoryFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", "Leave");
					if (sortFlag)
						bundle.putString("SortParam", sortParam);
					FragmentManager fm = getSupportFragmentManager();
					fragment.setArguments(bundle);
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.frmMain, fragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.commit();
				} else {

					spTitleDropdown.setSelection(1);
					tabLayout.getTabAt(1).select();
					Fragment fragment = new OdHistoryFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", "OD");
					if (sortFlag)
						bundle.putString("SortParam", sortParam);
					fragment.setArguments(bundle);
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.frmMain, fragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.commit();

				}
         	}
         	
        		
        	}
        	
        	
        
      //**************************Filter from History   ends*********  
     //implement spinner listener 
        spTitleDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rebuilds the frmMain fragment from the selected item, the current tab, filterBundle
            // and the sort fields, and shows a toast naming the item first.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(LeaveActivity.this, " " +spTitleDropdown.getSelectedItem()+ " is Selected ", Toast.LENGTH_SHORT).show();

                if(spTitleDropdown!=null && spTitleDropdown.getSelectedItem()!=null)
                {
                	if(spTitleDropdown.getSelectedItem().equals("Leaves "))
                	{
                		if(tabLayout.getSelectedTabPosition()==0)
                		{
                			Fragment fragment;
                			// filterBundle is only ever assigned non-null bundles here, so this
                			// choice turns on FilterActivyFromType. A bundle from any filter
                			// screen, including a Leave history filter, is passed to the overview,
                			// while an empty one gives a fragment without arguments.
                			if(filterBundle==null ||( (filterBundle!=null &&filterBundle.get("FilterActivyFromType")==null) ))
                			{
                				fragment = new LeaveOverviewFragment();
                			}
                			else
                			{
	                			fragment = new LeaveOverviewFragment();
	                			fragment.setArguments(filterBundle);
                			}
	                        FragmentManager fm = getSupportFragmentManager();
	                        FragmentTransaction ft = fm.beginTransaction();
	                        ft.replace(R.id.frmMain, fragment);
	                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	                        ft.commit();
                		}
                		else{
                			Fragment fragment = new LeaveHistoryFragment();
                			Bundle bundle = new Bundle();
                			if(filterBundle!=null){
                				
                				if(sortFlag)
    	                			filterBundle.putString("SortParam", sortParam);
                				
                				filterBundle.putString("type", "Leave");
                				// Example: opened from a Leave filter, resetLeaveTypeForLeave is
                				// false, so the leave type stays. Opened from an OD filter or with
                				// no filter, it is true and the key is blanked.
                				if(resetLeaveTypeForLeave)
                					filterBundle.putString("FilterActivytLeaveType", "");
                				fragment.setArguments(filterBundle);
                			}
                			else
                			{
	                			bundle.putString("type", "Leave");
	                			if(sortFlag)
	                				bundle.putString("SortParam", sortParam);
	                			fragment.setArguments(bundle);
                			}
	                        FragmentManager fm = getSupportFragmentManager();
	                        FragmentTransaction ft = fm.beginTransaction();
	                        ft.replace(R.id.frmMain, fragment);
	                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	                        ft.commit();
                		}
                	}
                	else
                	{
                		// The OD overview never receives filter arguments, unlike the leave
                		// overview above.
                		if(tabLayout.getSelectedTabPosition()==0){
                			Fragment fragment = new OdOverviewFragment();
	                        FragmentManager fm = getSupportFragmentManager();;
	                        FragmentTransaction ft = fm.beginTransaction();
	                        ft.replace(R.id.frmMain, fragment);
	                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	                        ft.commit();
                		}
                		else{
                			Fragment fragment = new OdHistoryFragment();
                			Bundle bundle = new Bundle();
                			if(filterBundle!=null){
                				filterBundle.putString("type", "OD");
                				if(resetLeaveTypeForOd)
                					filterBundle.putString("FilterActivytLeaveType", "");
                				if(sortFlag)
	                				filterBundle.putString("SortParam", sortParam);
                				fragment.setArguments(filterBundle);
                			}
                			else
                			{
                				bundle.putString("type", "OD");
                				if(sortFlag)
	                				bundle.putString("SortParam", sortParam);
                				fragment.setArguments(bundle);
                			}
	                        FragmentManager fm = getSupportFragmentManager();;
	                        FragmentTransaction ft = fm.beginTransaction();
		                        ft.replace(R.id.frmMain, fragment);
		                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		                        ft.commit();
                		}
                		
                	}
                }
                
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

		tabLayout.setOnTabSelectedListener(this);

	}

	/**
	 * Called only for tab changes made after init attaches it. It uses getSelectedTabPosition,
	 * already updated to the new tab, together with the spinner item to pick the fragment. Unlike
	 * the spinner listener, it never passes filterBundle to either overview and never blanks
	 * FilterActivytLeaveType. So a leave type left in filterBundle stays applied when switching
	 * tabs.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		
		DratevanLogger.debug("Tab seleted44444444444444444");
		Fragment fragment;
        if(spTitleDropdown.getSelectedItem().equals("Leaves "))
        {
        	if(tabLayout.getSelectedTabPosition()==0)
        	{
        		 fragment = new LeaveOverviewFragment();
        	}
        	else{
        		 fragment = new LeaveHistoryFragment();
        		 Bundle bundle = new Bundle();
     			
     			if(filterBundle!=null){
     				if(sortFlag)
     					filterBundle.putString("SortParam", sortParam);
     				filterBundle.putString("type", "Leave");
     				fragment.setArguments(filterBundle);
     			}
     			else
     			{
	     			bundle.putString("type", "Leave");
	     			if(sortFlag)
	     				bundle.putString("SortParam", sortParam);
	     			fragment.setArguments(bundle);
     			}
        	}
        	
        }
        else
        {
        	if(tabLayout.getSelectedTabPosition()==0){
        		 fragment = new OdOverviewFragment();
        	}
        	else{
        		 fragment = new OdHistoryFragment();
        		 Bundle bundle = new Bundle();
     			
     			if(filterBundle!=null){
     				filterBundle.putString("type", "OD");
     				if(sortFlag)
     					filterBundle.putString("SortParam", sortParam);
     				fragment.setArguments(filterBundle);
     			}
     			else
     			{
     				bundle.putString("type", "OD");
     				if(sortFlag)
     					bundle.putString("SortParam", sortParam);
     				fragment.setArguments(bundle);
     			}
        	}
        	
        }
        FragmentManager fm = getSupportFragmentManager();;
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frmMain, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	/**
	 * No action: reselecting a tab does not rebuild the fragment.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ivMenu:
			
			// CLEAR_TASK with NEW_TASK removes this activity's task before starting the menu
			// screen as the new root; finish() then ends this activity.
			Intent intent = new Intent(LeaveActivity.this, TimeManagementActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.ivAdd:
			Intent intent1 = new Intent(LeaveActivity.this, ApplyLeaveOdDetailsActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent1);
			finish();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Back always goes to the time management screen in a fresh task rather than to whatever was
	 * below. super.onBackPressed() runs first, and the explicit finish() ends this activity either
	 * way.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent intent = new Intent(LeaveActivity.this, TimeManagementActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
}

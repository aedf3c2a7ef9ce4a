package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.reports.view.DepartMentScoreSpiderFragment;

/**
 * Two pages: the reportee dashboard, then the department score card.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private Bundle bundle ;

	private DepartMentScoreSpiderFragment departMentScoreSpiderFragment;
	private ReporteeDashboardFragment reporteeDashboardFragment;

	/**
	 * Create a new SimpleFragmentPagerAdapter.
	 *
	 * @param context is the context of the app
	 * @param fm is the fragment manager that will keep each fragment's state in the adapter
	 * @param bundle arguments passed to the fragment
	 */
	public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, Bundle bundle) {
		super(fm);
		mContext = context;
		this.bundle = bundle;
		
	}
	
	/**
	 * Replaces the arguments used by later getItem() calls. Fragments that already exist keep
	 * their original arguments.
	 */
	public void setBundleData(Bundle bundleData){
		this.bundle = bundleData;
	}

	/**
	 * Return the {@link Fragment} that should be displayed for the given page number.
	 */
	@Override
	public Fragment getItem(int position) {
		DratevanLogger.debug("bundle:: bundle:: "+bundle);
		if (position == 0) {
			reporteeDashboardFragment = new ReporteeDashboardFragment();
			return reporteeDashboardFragment;
		}

		// The same Bundle instance becomes the fragment's arguments. Without one, the fragment
		// gets no arguments.
		if (bundle != null) {
			departMentScoreSpiderFragment = new DepartMentScoreSpiderFragment();
			departMentScoreSpiderFragment.setArguments(bundle);
			return departMentScoreSpiderFragment;
		} else {
			return new DepartMentScoreSpiderFragment();
		}
	}

	/**
	 * Return the total number of pages.
	 */
	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.ReporteeDashboard : R.string.DepartmentScoreCard);
	}
}

/*
 * Hosts the awards screen: three award sections are shown as swipeable pages under a tab strip,
 * and there is a way back to the home screen. onCreate inflates the layout and calls init, which
 * looks up the views and then builds and attaches the page adapter. A result coming back from a
 * launched screen passes through onActivityResult, which can hand winner data to the culture page
 * it keeps a reference to. Both the menu icon and the back key start the home activity and finish
 * this one.
 */
package com.dratevan.lodha.awards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.associateOfTheMonth.view.AssociateOfMonthFragment;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.VotingAwardBuilder;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.WinnerAwardBuilder;
import com.dratevan.lodha.awards.culture.view.fragment.CultureFragment;
import com.dratevan.lodha.awards.culture.view.fragment.nomination.NominationListFragment;
import com.dratevan.lodha.awards.culture.view.fragment.voting.VotingListFragment;
import com.dratevan.lodha.awards.culture.view.fragment.winner.WinnerListFragment;
import com.dratevan.lodha.awards.spot.view.SpotAwardFragment;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;

import java.util.HashMap;

/**
 * Implements the list-interaction listeners of the winner, nomination and voting list fragments,
 * so this activity can be passed to them as their listener.
 */
public class AwardsActivity extends AppCompatActivity implements WinnerListFragment.OnListFragmentInteractionListener, NominationListFragment.OnListFragmentInteractionListener, VotingListFragment.OnListFragmentInteractionListener {
	/**
	 * Set to this in init; the menu click listener and the result toast use it as the Activity and
	 * Context.
	 */
	private Activity activity;
	private TabLayout tlAward;
	private ViewPager vpAward;
	private ImageView ivMenu;
	private AwardViewPagerAdapter awardViewPagerAdapter;
	/**
	 * Kept after setAdapter so onActivityResult can pass winner results to this same page
	 * instance.
	 */
	private CultureFragment cultureFragment;
	private SpotAwardFragment spotAwardFragment;
	private AssociateOfMonthFragment associateOfMonthFragment;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awards);
		DratevanLogger.info("SLOW_REPORT :: AwardsActivity :: onCreate ");
		// Must come after init, because init assigns ivMenu and tvTitle; doing these calls first
		// would throw a NullPointerException on a null view.
		init();
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens home and finishes this activity, so going back from home does not return
				// to the awards screen.
				Intent intent = new Intent(AwardsActivity.this, MainHomeScreenActivity.class);
				startActivity(intent);
				activity.finish();
			}
		});
		tvTitle.setText(getResources().getString(R.string.Awards));
	}


	private void init() {
		DratevanLogger.info("SLOW_REPORT :: AwardsActivity :: init ");
		activity = this;
		vpAward = (ViewPager) findViewById(R.id.vpAward);
		tlAward = (TabLayout) findViewById(R.id.tlAward);
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setAdapter();
	}


	private void setAdapter() {
		// Three pages are added in this order, each with a title: Culture (taken from
		// Constants.Culture), Spot, and Associate of the Month.
		awardViewPagerAdapter = new AwardViewPagerAdapter(getSupportFragmentManager());
		cultureFragment = new CultureFragment();
		awardViewPagerAdapter.addFragment(cultureFragment, Constants.Culture);
		spotAwardFragment = new SpotAwardFragment();
		awardViewPagerAdapter.addFragment(spotAwardFragment, "Spot");
		associateOfMonthFragment = new AssociateOfMonthFragment();
		awardViewPagerAdapter.addFragment(associateOfMonthFragment, "Associate of the Month");
		vpAward.setAdapter(awardViewPagerAdapter);
		// With autoRefresh set to true, the tab strip rebuilds its tabs whenever the adapter's
		// data changes.
		tlAward.setupWithViewPager(vpAward, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any exception thrown while handling a result is printed and swallowed, so the activity
		// keeps running.
		try {
			if (resultCode != Activity.RESULT_CANCELED) {
				if (resultCode == Activity.RESULT_OK) {
					if (requestCode == 101) {
						Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
					}
					// a winner screen returned, reload the culture winners
					if (requestCode == WinnerListFragment.RESULT_CODE && resultCode == Activity.RESULT_OK) {
						cultureFragment.onRefreshWinnerData(data);
					}

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onListFragmentInteraction(WinnerAwardBuilder.CultureAwardPojo item) {

	}

	@Override
	public void onListFragmentInteraction(NominationAwardBuilder.NominationAwardChildPojo item) {
	}

	@Override
	public void onListFragmentInteraction(VotingAwardBuilder.VotingChildPojo item) {

	}

	@Override
	public void onBackPressed() {
		// Back does not return to the previous activity: it starts the home screen and finishes
		// this one.
		Intent intent = new Intent(this,MainHomeScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Callback that passes filter choices as string key-value pairs, together with a Bundle of
	 * extra values.
	 */
	public interface FilterSpotAward {
		void onFilterSpotAward(HashMap<String, String> mapKeyValue, Bundle bundle);
	}
}

/*
 * Builds a tabbed culture-awards screen whose ViewPager always holds a winner list and adds
 * nomination and voting lists only when the logged-in user's "activities" array contains
 * "NOMINATION" or "VOTING". onCreateView inflates the layout, looks up the login facade and calls
 * init, which fills the adapter, wires the pager and tab row together, and sets the opening tab
 * backgrounds. The fragment also serves as the callback for its child lists: the voting list asks
 * it to show toasts and the winner list reports its count for the winner tab label. Page positions
 * follow insertion order: winner, then nomination, then voting.
 */
package com.dratevan.lodha.awards.culture.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.view.fragment.nomination.NominationListFragment;
import com.dratevan.lodha.awards.culture.view.fragment.voting.VotingListFragment;
import com.dratevan.lodha.awards.culture.view.fragment.winner.WinnerListFragment;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.util.FontTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CultureFragment extends Fragment implements VotingListFragment.IShowVotingToast,WinnerListFragment.ISetWinnerCount {

    private ViewPager vpCulture;
    private LinearLayout llTabParent;
    private CultureViewPagerAdapter cultureViewPagerAdapter;
    Toast toast;
    private WinnerListFragment winnerListFragment;

    private ILoginFacade loginFacade;
    JSONObject userObject;
    private JSONArray activityCodeArray;
    private String nomination = "";
    private String voting = "";
    private FontTextView tvNomination;
    private FontTextView tvVoting;
    private FontTextView tvWinner;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CultureFragment() {
    }

    @SuppressWarnings("unused")
    public static CultureFragment newInstance(int columnCount) {
        CultureFragment fragment = new CultureFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_culture, container, false);
        tvNomination = (FontTextView) view.findViewById(R.id.tvNomination);
        tvVoting = (FontTextView) view.findViewById(R.id.tvVoting);
        // Both optional tabs start hidden and are shown by init only when the matching activity
        // code is present.
        tvVoting.setVisibility(View.GONE);
        tvNomination.setVisibility(View.GONE);
        tvWinner = (FontTextView) view.findViewById(R.id.tvwinner);

        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        init(view);
        return view;
    }

    /**
     * Must run after loginFacade is set, because the user data read here decides how many pages
     * the adapter gets.
     */
    private void init(View view) {
        llTabParent = (LinearLayout) view.findViewById(R.id.llTabParent);

        vpCulture = (ViewPager) view.findViewById(R.id.vpCulture);

        cultureViewPagerAdapter = new CultureViewPagerAdapter(getChildFragmentManager());
        tvVoting = (FontTextView) view.findViewById(R.id.tvVoting);

        // The winner page is added before the try block, so it stays page 0 even when reading user
        // data fails.
        winnerListFragment = WinnerListFragment.newInstance(0);
        winnerListFragment.setISetWinnerCount(this);
        cultureViewPagerAdapter.addFragment(winnerListFragment, "Winner 10");
        try {
            userObject = loginFacade.getUserData();
            // "activities" is only read when present and non-empty; otherwise activityCodeArray
            // stays null and no optional page is added.
            if (userObject.has("activities") && !userObject.getString("activities").equals("")) {
                activityCodeArray = userObject.getJSONArray("activities");
                DratevanLogger.debug("CultureFragment:: init():: activityCodeArray:: " + activityCodeArray);
            }

            if (activityCodeArray != null) {
                for (int i = 0; i < activityCodeArray.length(); i++) {
                    // Flags are stored as the string "true" or left empty. Repeated codes only set
                    // the same flag again, so each optional page is added at most once.
                    if (activityCodeArray.get(i) != null && activityCodeArray.get(i).toString().equals("NOMINATION")) {
                        nomination = "true";
                    }
                    if (activityCodeArray.get(i) != null && activityCodeArray.get(i).toString().equals("VOTING")) {
                        voting = "true";
                    }
                }
            }

            if (nomination.equalsIgnoreCase("true")) {
                tvNomination.setVisibility(View.VISIBLE);
                // With nomination but no voting, nomination is the last visible tab and gets its
                // own end-of-row background.
                if (!voting.equalsIgnoreCase("true")) {
                    tvNomination.setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_for_nomination));
                }
                DratevanLogger.debug("CultureFragment:: init() ::Inside visible nomination");
                // Adding nomination before voting keeps page order aligned with the tab order:
                // winner, nomination, voting.
                cultureViewPagerAdapter.addFragment(NominationListFragment.newInstance(0), "Nomination");
            }

            if (voting.equalsIgnoreCase("true")) {
                // With both optional tabs visible, nomination sits between winner and voting and
                // takes the center background.
                if(nomination.equalsIgnoreCase("true")){
                    tvNomination.setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_center));
                }
                tvVoting.setVisibility(View.VISIBLE);
                DratevanLogger.debug("CultureFragment:: init() ::Inside visible voting");
                cultureViewPagerAdapter.addFragment(VotingListFragment.newInstance(this,0), "Voting");
            }
            // With neither optional tab, the winner tab stands alone and gets its own background.
            if (!nomination.equalsIgnoreCase("true") && !voting.equalsIgnoreCase("true")){
                tvWinner.setBackground(getActivity().getResources().getDrawable(R.drawable.tab_back_for_winner));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        vpCulture.setAdapter(cultureViewPagerAdapter);
        // Only page selection matters here. Swipes and programmatic changes both restyle the tabs
        // through changeSelectionOfTab.
        vpCulture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeSelectionOfTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab child is bound to the page at its own child index. For example, the second
        // child selects page 1.
        for (int i = 0; i < llTabParent.getChildCount(); i++) {
            final int finalI = i;
            llTabParent.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpCulture.setCurrentItem(finalI);
                }
            });
        }
    }

    /**
     * First resets every tab to its unselected drawable, then marks only the one at the selected
     * position. Only page counts 3 and 2 are styled; a single winner page leaves the backgrounds
     * as init set them.
     */
    private void changeSelectionOfTab(int position) {
        DratevanLogger.info("child count" + llTabParent.getChildCount() + " count" + cultureViewPagerAdapter.getCount());
        // With three pages, child 0 uses the right-edge shape, child 1 the center and child 2 the
        // left. For example, selecting position 2 gives child 2 tab_background_left_selected.
        if (cultureViewPagerAdapter.getCount() == 3) {
            llTabParent.getChildAt(0).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_right));
            llTabParent.getChildAt(1).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_center));
            llTabParent.getChildAt(2).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left));

            switch (position) {
                case 0:
                    llTabParent.getChildAt(0).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_right_selected));
                    break;
                case 1:
                    llTabParent.getChildAt(1).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_center_selected));
                    break;
                case 2:
                    llTabParent.getChildAt(2).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left_selected));
                    break;
            }
        }

        if (cultureViewPagerAdapter.getCount() == 2) {
            // With two pages the second page may be shown by either the second or the third tab
            llTabParent.getChildAt(0).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_right));
            llTabParent.getChildAt(1).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left));
            llTabParent.getChildAt(2).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left));

            switch (position) {
                case 0:
                    llTabParent.getChildAt(0).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_right_selected));
                    break;
                case 1:
                    llTabParent.getChildAt(1).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left_selected));
                    // Position 1 marks both children because only one of them is visible.
                    llTabParent.getChildAt(2).setBackground(getActivity().getResources().getDrawable(R.drawable.tab_background_left_selected));
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Forwards to the winner list created in init, so this must not be called before onCreateView
     * has run.
     */
    public void onRefreshWinnerData(Intent intent) {
        winnerListFragment.refreshWinnerData(intent);
    }

    @Override
    public void showVotingToast(String message) {
        if(cultureViewPagerAdapter.getPageTitle(vpCulture.getCurrentItem()).equals("Voting")){
            // The new toast is kept in the field so a later call from another page can cancel it.
            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
        }else {
            if(toast!=null){
                toast.cancel();
            }
        }
    }

    @Override
    public void setWinnerCount(String count) {
        tvWinner.setText("Winner ( "+count+" )");
    }

}

/*
 * Hosts the top-five leaderboard with a giver tab and a receiver tab, and shows the chosen list as
 * a child fragment in giverRecierverFrag. onCreateView picks the first tab from the
 * "filterTypeTop5" argument. Each tab click replaces the child with a new fragment that receives
 * the shared bundle, with its type and tab keys updated. The static flag records the current tab,
 * so the filter button can open FilterActivityLeaderBoard with that tab and the current bundle.
 * onFilterApply shows or hides the vFilter marker.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

public class TopFive_Fragment extends Fragment implements View.OnClickListener, OnFilterApply {

    private TextView tv_giver;
    private TextView tv_reciever, tv_filter;
    /**
     * Marker for an active filter, toggled by filterApply.
     */
    private View vFilter;

    Fragment fragment = null;
    /**
     * One bundle carries filter state between the tabs and the filter screen. When arguments
     * exist, onCreateView replaces it with them, and later puts write into that same object.
     */
    Bundle bundle = new Bundle();

    /**
     * Static, so every instance of this class shares the current tab; it holds "giver" or
     * "reciver".
     */
    public static String flag = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DratevanLogger.debug("TopFive_Fragment::: Inside onCreateView()");
        View view = inflater.inflate(R.layout.top_five_fragment, container, false);
        tv_giver = (TextView) view.findViewById(R.id.tv_giver);
        tv_giver.setOnClickListener(this);
        tv_reciever = (TextView) view.findViewById(R.id.tv_reciever);
        tv_reciever.setOnClickListener(this);
        tv_filter = (TextView) view.findViewById(R.id.tvFilter);
        tv_filter.setOnClickListener(this);
        vFilter = (View) view.findViewById(R.id.vFilter);

        Fragment fragment;
        // Picks the initial tab. "giver" or "reciver" in filterTypeTop5 selects that tab and
        // passes the bundle on as it is. Any other value, an empty value or no arguments at all
        // opens the giver tab with type set to "GiverFive".
        if (getArguments() != null) {
            bundle = getArguments();
            DratevanLogger.info("TopFive_Fragment : onCreateView() : inside Fragment getArguments");
            DratevanLogger.info("TopFive_Fragment : onCreateView() : bundle" + bundle);
            if (bundle.getString("filterTypeTop5") != null && !bundle.getString("filterTypeTop5").equalsIgnoreCase("")) {
                if (bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));
                    tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));
                    fragment = new Top5_Giver_Fragment();
                    flag = "giver";
                    fragment.setArguments(bundle);
                } else if (bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newgivershape));
                    tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newreciver));
                    fragment = new Top5_Reciever_Fragment();
                    flag = "reciver";
                    fragment.setArguments(bundle);
                } else {
                    tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));
                    tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));
                    fragment = new Top5_Giver_Fragment();
                    flag = "giver";
                    bundle.putString("type", "GiverFive");
                    DratevanLogger.info("TopFive_Fragment : onCreateView() : bundle in else" + bundle);
                    fragment.setArguments(bundle);
                }
            } else {
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));
                fragment = new Top5_Giver_Fragment();
                flag = "giver";
                bundle.putString("type", "GiverFive");
                DratevanLogger.info("TopFive_Fragment : onCreateView() : bundle in else" + bundle);
                fragment.setArguments(bundle);
            }
        } else {
            tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));
            tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));
            fragment = new Top5_Giver_Fragment();
            bundle.putString("type", "GiverFive");
            flag = "giver";
            DratevanLogger.info("TopFive_Fragment : onCreateView() : bundle in else" + bundle);
            fragment.setArguments(bundle);
        }

        // Uses the child fragment manager, so the tab content belongs to this fragment and is
        // swapped inside giverRecierverFrag.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.giverRecierverFrag, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The initial list is not added to the back stack; tab swaps are, so Back steps through
        // earlier tab selections.
        ft.commit();

        return view;

    }

    @Override
    public void onFilterApply(boolean res) {
        filterApply(res);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the marker keeps its layout space.
     */
    public void filterApply(boolean res) {
        if (res) {
            vFilter.setVisibility(View.VISIBLE);
        } else {
            vFilter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFilter: {
                // The bundle's filterType is cleared here, but the explicit extra added after
                // putExtras overrides it, so the filter screen receives "TopFive_Fragment".
                bundle.putString("filterType", "");
                Intent intent = new Intent(getActivity(), FilterActivityLeaderBoard.class);
                DratevanLogger.info("Top5_Giver_Fragment : tvFilter bundle " + bundle);
                DratevanLogger.info("TopFive_Fragment : flag " + flag);
                // Marks which tab opened the filter screen. filterTypeTop5 carries the same tab,
                // and it is the key that onCreateView reads to choose the initial tab.
                if (flag.equalsIgnoreCase("giver")) {
                    bundle.putString("FilterFromGiverFive", "FilterFromGiverFive");
                } else if (flag.equalsIgnoreCase("reciver")) {
                    bundle.putString("FilterFromReciverFive", "FilterFromRecieverFive");
                }
                bundle.putString("filterTypeTop5", flag);
                intent.putExtras(bundle);
                intent.putExtra("filterType", "TopFive_Fragment");
                startActivity(intent);
                break;
            }

            case R.id.tv_giver: {
                // Switching to giver clears filterType and sets type to "GiverFive" and
                // filterTypeTop5 to "giver" on the shared bundle. Any other keys already in the
                // bundle carry over to the new child.
                flag = "giver";
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));
                DratevanLogger.info("Top5_Giver_Fragment : tv-giver bundle " + bundle);
                Fragment fragment = new Top5_Giver_Fragment();
                bundle.putString("filterType", "");
                bundle.putString("type", "GiverFive");
                bundle.putString("filterTypeTop5", "giver");
                fragment.setArguments(bundle);
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.giverRecierverFrag, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();

                break;
            }

            case R.id.tv_reciever: {

                flag = "reciver";
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newgivershape));
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newreciver));
                DratevanLogger.info("Top5_Giver_Fragment : tv_reciever bundle " + bundle);
                // Mirrors the giver case with type "RecieverFive". A new child is created on every
                // click, even when this tab is already selected, and its init starts a fresh
                // request each time.
                Fragment fragment = new Top5_Reciever_Fragment();
                bundle.putString("filterType", "");
                bundle.putString("type", "RecieverFive");
                bundle.putString("filterTypeTop5", "reciver");

                fragment.setArguments(bundle);
                FragmentManager fm1 = getChildFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.giverRecierverFrag, fragment);
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft1.addToBackStack(null);
                ft1.commit();

                break;
            }

        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


}

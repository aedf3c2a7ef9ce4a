/*
 * Shows an organisation leaderboard with giver and receiver tabs and a filter button above a child
 * container, and swaps a DashBoardGiverFragment into that container for whichever tab is active.
 * onCreateView picks the starting tab from the incoming arguments, defaulting to giver, highlights
 * it and loads the child. Each tab tap rewrites the shared bundle and replaces the child again,
 * while the filter tap sends that same bundle to FilterActivityLeaderBoard. The static flag
 * records the last tapped tab so the filter tap can tell whether a tab was ever chosen, and
 * filterApply toggles the filter marker view.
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

public class Organisation_Board extends Fragment implements View.OnClickListener {
    Fragment fragment = null;
    private TextView tv_giver, tv_reciever, tv_filter;
    private View vFilter;
    /**
     * Static, so it is shared by every instance and outlives any one board: tab taps set it to
     * "giver" or "reciver", and the filter tap reads it, treating null or empty as no tab chosen
     * yet.
     */
    public static String flag = "";

    String identifier = "";
    /**
     * One bundle is reused and mutated for the filter intent, and each child fragment gets a copy of
     * it, so keys from earlier taps stay in it.
     */
    Bundle bundle = new Bundle();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DratevanLogger.debug("Organisation_Board::: Inside onCreateView()");

        View view = inflater.inflate(R.layout.organisation_board_fragment, container, false);

        tv_giver = (TextView) view.findViewById(R.id.tv_giver);
        tv_giver.setOnClickListener(this);
        tv_filter = (TextView) view.findViewById(R.id.tvFilter);
        tv_filter.setOnClickListener(this);
        tv_reciever = (TextView) view.findViewById(R.id.tv_reciever);
        tv_reciever.setOnClickListener(this);
        vFilter=view.findViewById(R.id.vFilter);

        Fragment fragment;
        // With arguments, the field is pointed at the fragment's own arguments bundle rather than
        // a copy, so the default keys put below and all later tap edits change that arguments
        // object too.
        if (getArguments() != null) {
            bundle = getArguments();
            DratevanLogger.info("Organisation_Board : onCreateView() : inside Fragment getArguments");
            DratevanLogger.info("Organisation_Board : onCreateView() : bundle" + bundle);
            // Since && binds tighter than ||, the giver tab is chosen when "type" equals
            // "GiverOranization" ignoring case, or when the "FilterFromGiverOrganization" key
            // holds its own name; the null checks keep equalsIgnoreCase from running on a missing
            // key.
            if (bundle.getString("type") != null && !bundle.getString("type").equalsIgnoreCase("") && bundle.getString("type").equalsIgnoreCase("GiverOranization") ||
                    bundle.getString("FilterFromGiverOrganization") != null && !bundle.getString("FilterFromGiverOrganization").equalsIgnoreCase("") && bundle.getString("FilterFromGiverOrganization").equalsIgnoreCase("FilterFromGiverOrganization")) {
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));//hightLight
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));//withoutHighLight
                fragment = new DashBoardGiverFragment();
                // The child gets a copy of the bundle, so later puts on the field do not change
                // what this child was built with.
                fragment.setArguments(new Bundle(bundle));
            } else if (bundle.getString("type") != null && !bundle.getString("type").equalsIgnoreCase("") && bundle.getString("type").equalsIgnoreCase("ReciverOranization") ||
                    bundle.getString("FilterFromReciverOrganization") != null && !bundle.getString("FilterFromReciverOrganization").equalsIgnoreCase("") && bundle.getString("FilterFromReciverOrganization").equalsIgnoreCase("FilterFromReciverOrganization")) {

                // The receiver case still loads DashBoardGiverFragment; only the tab drawables and
                // the arguments passed on differ from the giver case.
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newgivershape));
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newreciver));
                fragment = new DashBoardGiverFragment();
                fragment.setArguments(new Bundle(bundle));
            } else {
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));//hightLight
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));//withoutHighLight
                fragment = new DashBoardGiverFragment();
                bundle.putString("filterTypeOrganization", "giver");
                bundle.putString("type", "GiverOrganization");
                bundle.putString("identifier", "getOrgGiver");
                DratevanLogger.info("Organisation_Board : onCreateView() : bundle in else" + bundle);
                fragment.setArguments(new Bundle(bundle));
            }
        }  else {
            tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));//hightLight
            tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));//withoutHighLight
            fragment = new DashBoardGiverFragment();
            bundle.putString("filterTypeOrganization", "giver");
            bundle.putString("type", "GiverOrganization");
            bundle.putString("identifier", "getOrgGiver");
            DratevanLogger.info("Organisation_Board : onCreateView() : bundle in else" + bundle);
            fragment.setArguments(new Bundle(bundle));
        }
        // Every load is added to the back stack, so each tab switch pushes an entry and Back first
        // reverses the previous replace before leaving the board.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.giverRecierverFrag, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both "Five" keys are blanked before the bundle goes out, so whatever values they
            // held reach the filter screen as empty strings.
            case R.id.tvFilter: {

                bundle.putString("FilterFromGiverFive","");
                bundle.putString("FilterFromReciverFive","");
                // start the activity to set the filter
                Intent callFilterScreen = new Intent(getActivity(), FilterActivityLeaderBoard.class);
                DratevanLogger.info("Organisation_Board : tv_reciever bundle " + bundle);
                DratevanLogger.info("TopFive_Fragment : flag "+flag);
                // Only when no tab has been tapped is filterTypeOrganization forced to "giver";
                // otherwise whatever value the bundle already holds is sent.
                if (flag == null || flag.equals("")){
                    bundle.putString("filterTypeOrganization","giver");
                }
                callFilterScreen.putExtras(bundle);
                // Set after putExtras, so this "filterType" value wins over any same-named key
                // copied from the bundle.
                callFilterScreen.putExtra("filterType", "Organisation_Board");
                startActivity(callFilterScreen);
                break;
            }
            case R.id.tv_giver: {
                // A tap only overwrites the tab keys; filter keys already in the bundle, such as
                // ones that came with the arguments, stay and reach the new child.
                flag = "giver";
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshape));//hightLight
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newshapeyellow));//withoutHighLight
                DratevanLogger.info("Organisation_Board : tv-giver bundle " + bundle);
                DashBoardGiverFragment fragment = new DashBoardGiverFragment();
                bundle.putString("FilterFromGiverFive","");
                bundle.putString("FilterFromReciverFive","");
                bundle.putString("type", "GiverOrganization");
                bundle.putString("filterTypeOrganization","giver");
                bundle.putString("identifier", "getOrgGiver");
                fragment.setArguments(new Bundle(bundle));
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.giverRecierverFrag, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
                break;
            }
            case R.id.tv_reciever: {
                // Mirrors the giver tap with receiver values: type "ReciverOranization",
                // filterTypeOrganization "reciver" and identifier "getOrgReceiver"; that type
                // value is the one onCreateView's second branch matches.
                flag = "reciver";
                tv_giver.setBackgroundDrawable(getResources().getDrawable(R.drawable.newgivershape));
                tv_reciever.setBackgroundDrawable(getResources().getDrawable(R.drawable.newreciver));
                DratevanLogger.info("Organisation_Board : tv_reciever bundle " + bundle);
                DashBoardGiverFragment fragment = new DashBoardGiverFragment();
                bundle.putString("FilterFromGiverFive","");
                bundle.putString("FilterFromReciverFive","");
                bundle.putString("type", "ReciverOranization");
                bundle.putString("filterTypeOrganization","reciver");
                bundle.putString("identifier", "getOrgReceiver");
                fragment.setArguments(new Bundle(bundle));
                FragmentManager fm1 = getFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.giverRecierverFrag, fragment);
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft1.addToBackStack(null);
                ft1.commit();
                break;
            }

        }
    }

    /**
     * Shows the filter marker when b is true; INVISIBLE rather than GONE keeps its layout space
     * while hidden.
     */
    public void filterApply(boolean b) {
        if(b) {
            vFilter.setVisibility(View.VISIBLE);
        }else{
            vFilter.setVisibility(View.INVISIBLE);
        }
    }

}

/*
 * Shows the spot-award list in a RecyclerView and reloads it through GetSpotAwardTask whenever the
 * department, month and year filter changes. onCreateView binds the views and an adapter over an
 * empty list. onActivityCreated then reads user and department details from secure preferences,
 * builds a default filter for the current month and year, and runs the first load. Each load
 * reports back through refreshSpotAdapter, which swaps the adapter's list, updates the filter
 * indicator and decides whether the add-award button shows. Filter changes arrive from
 * SpotFilterDialog, from the host activity or from an activity result, and the give-away dialog
 * triggers a reload with the stored filter.
 */
package com.dratevan.lodha.awards.spot.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.AwardsActivity;
import com.dratevan.lodha.awards.spot.GetSpotAwardTask;
import com.dratevan.lodha.awards.spot.SpotAwardGiveAwayDialog;
import com.dratevan.lodha.awards.spot.SpotFilterDialog;
import com.dratevan.lodha.awards.spot.pojo.SpotAwardFragmentPojo;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotAwardFragment extends Fragment implements AwardsActivity.FilterSpotAward, GetSpotAwardTask.ISpotAwardCallback, SpotFilterDialog.ISpotFilterDataApply,SpotAwardGiveAwayDialog.ISpotAwardGiveAwayRefresh {

    private RecyclerView recyclerView;
    private SpotAwardRecyclerAdapter spotAdapter;
    private List<SpotAwardFragmentPojo> spotAwardFragmentPojos;
    public final static int REQUEST_CODE = 1432;
    private String loginUserId = "";
    private String deptName = "";
    /**
     * deptId, monthCount and modifiedYear prefill the filter dialog; iSpotFilterApply and the
     * refresh result in onActivityResult overwrite them, but onFilterSpotAward does not.
     */
    private String deptId = "";
    private String monthCount = "";
    String modifiedYear = "";
    /**
     * The filter of the latest request built by this fragment; checkFilterRedIconVisibility reads
     * it after every load, and iSpotGiveAwayRefresh reuses it.
     */
    private HashMap<String, String> filterParameter;
    private GetSpotAwardTask getSpotAwardTask;
    private ImageView ivFilterRedIcon;
    public FloatingActionButton iv_add_spot ;
    private TextView tvFilter;
    DratevanSecurePreferences securePreferences;



    public static SpotAwardFragment newInstance() {
        SpotAwardFragment fragment = new SpotAwardFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.spot_award_fragment, container, false);
        init(view);
        setEventListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DratevanLogger.debug("SpotAwardFragment::Inside resume");
    }

    private void init(View view) {
        // Created here, not in onActivityCreated, which reads from it; this relies on Android
        // calling onCreateView before onActivityCreated.
        securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "go4it*1", true);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        iv_add_spot = (FloatingActionButton) view.findViewById(R.id.iv_add_spot);
        tvFilter = (TextView) view.findViewById(R.id.tvFilter);
        spotAwardFragmentPojos = new ArrayList<>();
        ivFilterRedIcon = (ImageView) view.findViewById(R.id.ivFilterRedIcon);
        // The adapter starts on an empty list and gets the loaded list only when
        // refreshSpotAdapter runs.
        spotAdapter = new SpotAwardRecyclerAdapter(getActivity(), spotAwardFragmentPojos, this);
        recyclerView.setAdapter(spotAdapter);

    }

    /**
     * Must run after init, because it attaches listeners to views that init looks up.
     */
    public void setEventListener() {
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Writes shared static state in Constants, which stays set after this fragment
                    // is gone.
                    Constants.FLAG_IS_SPOT_OR_ASSOCIATE = "Spot";
                    jsonObject.put("deptId", deptId);
                    jsonObject.put("month", monthCount);
                    jsonObject.put("year", modifiedYear);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SpotFilterDialog spotFilterDialog = new SpotFilterDialog(getActivity(), jsonObject);
                spotFilterDialog.setISpotFilterDataApply(SpotAwardFragment.this);
                spotFilterDialog.show();
            }
        });
        iv_add_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DratevanLogger.debug("SpotAwardFragment::onclick of Add Spot-->");
                // This fragment is passed as the give-away refresh listener; its
                // iSpotGiveAwayRefresh reloads with the stored filter.
                SpotAwardGiveAwayDialog awardGiveAwayDialog = new SpotAwardGiveAwayDialog(getActivity(), SpotAwardFragment.this);
                awardGiveAwayDialog.show();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginUserId = securePreferences.getString("userTableId");
        deptName = securePreferences.getString("deptName");
        deptId = securePreferences.getString("deptId");

        Calendar c = Calendar.getInstance();
        modifiedYear = String.valueOf(c.get(Calendar.YEAR));
        int month = c.get(Calendar.MONTH);
        filterParameter = new HashMap<>();

        // Month as two digits (Calendar.MONTH is zero-based)
        if (String.valueOf(month+1).length() < 2) {
            // For example, Calendar.MONTH 2 gives month+1 = 3, a single digit, so monthCount
            // becomes "03"; 11 gives "12", which is kept as it is.
            monthCount = "0" + String.valueOf(month+1);
        } else {
            monthCount = String.valueOf(month+1);
        }
        filterParameter.put("deptId", deptId);
        filterParameter.put("month", monthCount);
        filterParameter.put("year", modifiedYear);
        // Every filter this fragment builds carries the user's table id as associateId.
        filterParameter.put("associateId", loginUserId);
        // This task object is kept, and onFilterSpotAward and non-refresh results in
        // onActivityResult later run it again.
        getSpotAwardTask = new GetSpotAwardTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getSpotAwardTask.setSpotAwardCallback(this);
        getSpotAwardTask.setFilterParameter(filterParameter);
        getSpotAwardTask.execute();
    }

    private void defaultListValue() {
    }

    /**
     * Runs the task built earlier again instead of making a new one, and does not store the passed
     * map, so the red-icon check after this load still reads the previously stored
     * filterParameter. The bundle is not used.
     */
    @Override
    public void onFilterSpotAward(HashMap<String, String> filterParameter, Bundle bundle) {
        getSpotAwardTask.setFilterParameter(filterParameter);
        getSpotAwardTask.execute();
    }

    /**
     * A deptId, month or year missing from filterData counts as not "All". The red
     * icon is hidden only when all three are "All", ignoring case and surrounding spaces.
     */
    public void checkFilterRedIconVisibility(HashMap<String, String> filterData) {

        String deptId = String.valueOf(filterData.get("deptId"));
        String month = String.valueOf(filterData.get("month"));
        String year = String.valueOf(filterData.get("year"));


        // With the default filter, the month is digits such as "03" and never "All", so the red
        // icon shows after the first load.
        if (deptId.trim().equalsIgnoreCase("All") && month.trim().equalsIgnoreCase("All") && year.trim().equalsIgnoreCase("All")) {
            ivFilterRedIcon.setVisibility(View.GONE);
        } else {
            ivFilterRedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshSpotAdapter(List<SpotAwardFragmentPojo> spotAwardFragmentPojos , final JSONArray loggedInUserArray) {
        // Replaces the field with the task's list, hands the same list to the adapter, and then
        // refreshes the red icon from the stored filter.
        this.spotAwardFragmentPojos = spotAwardFragmentPojos;
        spotAdapter.setPojoList(spotAwardFragmentPojos);
        spotAdapter.notifyDataSetChanged();
        checkFilterRedIconVisibility(filterParameter);

        // A null or empty array skips the check, so the add button keeps its previous visibility.
        if(loggedInUserArray != null && loggedInUserArray.length() > 0 ) {
            isToShowAddSpotIcon(loggedInUserArray);
        }
    }


    /**
     * Shows the add button if any entry equals SPOT_AWARD_GIVEAWAY, ignoring case, and hides it
     * otherwise. Each non-matching entry sets GONE, and the first match sets VISIBLE and stops the
     * loop, so ["A", "spot_award_giveaway"] hides the button and then shows it. An exception while
     * reading an entry is printed and leaves the last visibility set.
     */
    public void isToShowAddSpotIcon(final JSONArray loggedInUserArray)
    {
        if(loggedInUserArray!=null) {
            try {
                for (int i = 0; i < loggedInUserArray.length(); i++) {
                    if (loggedInUserArray.get(i) != null && loggedInUserArray.get(i).toString().equalsIgnoreCase("SPOT_AWARD_GIVEAWAY")) {
                        iv_add_spot.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        iv_add_spot.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result triggers no reload.
        if(resultCode!=Activity.RESULT_CANCELED) {

            // Only RESULT_CODE_REFRESH_SPOT with RESULT_OK builds a fresh task. Any other non-cancelled result
            // re-executes the existing task with the filter it already holds.
            if (requestCode == SpotAwardRecyclerAdapter.RESULT_CODE_REFRESH_SPOT && resultCode == Activity.RESULT_OK) {

                getSpotAwardTask = new GetSpotAwardTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
                getSpotAwardTask.setSpotAwardCallback(this);
                if (data != null) {
                    String filterDeptId = data.getExtras().getString("deptId");
                    String filterMonth = data.getExtras().getString("month");
                    String filterYear = data.getExtras().getString("year");
                    HashMap<String, String> spotfilterParameter = new HashMap<>();
                    spotfilterParameter.put("deptId", filterDeptId);
                    spotfilterParameter.put("month", filterMonth);
                    spotfilterParameter.put("year", filterYear);
                    spotfilterParameter.put("associateId", loginUserId);
                    // Storing the returned values makes the next filter dialog open with them and
                    // lets iSpotGiveAwayRefresh reuse this filter.
                    deptId = filterDeptId;
                    monthCount = filterMonth;
                    modifiedYear = filterYear;
                    getSpotAwardTask.setFilterParameter(spotfilterParameter);
                    filterParameter = spotfilterParameter;
                } else {
                    getSpotAwardTask.setFilterParameter(filterParameter);
                }
            }

            getSpotAwardTask.execute();
        }
    }

    @Override
    public void iSpotFilterApply(JSONObject jsonObject) {
        if (jsonObject != null) {
            HashMap<String, String> spotfilterParameter = new HashMap<>();
            try {

                // An absent or empty value keeps the field's previous value for the next dialog,
                // but that key is left out of this request.
                if (jsonObject.has("deptId") && !jsonObject.getString("deptId").equalsIgnoreCase("")) {
                    deptId = jsonObject.getString("deptId");
                    spotfilterParameter.put("deptId", deptId);
                }
                if (jsonObject.has("month") && !jsonObject.getString("month").equalsIgnoreCase("")) {
                    monthCount = jsonObject.getString("month");
                    spotfilterParameter.put("month", monthCount);
                }
                if (jsonObject.has("year") && !jsonObject.getString("year").equalsIgnoreCase("")) {
                    modifiedYear = jsonObject.getString("year");
                    spotfilterParameter.put("year", modifiedYear);
                }

                spotfilterParameter.put("associateId", loginUserId);
                getSpotAwardTask = new GetSpotAwardTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
                getSpotAwardTask.setSpotAwardCallback(this);
                getSpotAwardTask.setFilterParameter(spotfilterParameter);
                // The stored filter can now lack keys that were skipped above, and
                // checkFilterRedIconVisibility treats those as not "All".
                filterParameter = spotfilterParameter;
                getSpotAwardTask.execute();

            } catch (JSONException e) {
                // On this exception no request runs and filterParameter stays as it was, though
                // fields set before the failure keep their new values.
                e.printStackTrace();
            }
        }
}

    @Override
    public void iSpotGiveAwayRefresh() {
        // Builds a fresh task over the stored filter, so the list reloads with whichever filter
        // was last stored.
        getSpotAwardTask = new GetSpotAwardTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getSpotAwardTask.setSpotAwardCallback(this);
        getSpotAwardTask.setFilterParameter(filterParameter);
        getSpotAwardTask.execute();
    }
}

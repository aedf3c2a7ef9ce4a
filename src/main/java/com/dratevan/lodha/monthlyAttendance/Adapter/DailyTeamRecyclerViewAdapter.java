/*
 * Binds one card per AttendanceModel in a RecyclerView, showing the associate's name and that
 * day's first check-in and last check-out. The name comes from the persistence service, looked up
 * by the model's employee code. The check data is a JSON array string. bindData splits its entries
 * by checkType into "in" and "out" lists and sorts each by ActualTime. It shows the earliest "in"
 * and the latest "out" as HH:mm with their short addresses. The card turns gray when either chosen
 * entry carries the flag value "Y".
 */
package com.dratevan.lodha.monthlyAttendance.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.monthlyAttendance.Model.AttendanceModel;
import com.dratevan.lodha.monthlyAttendance.Model.ChildAttendanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the daily team attendance list
 * onCreateViewHolder will be called for inflating the resource
 * onBindViewHolder will be called for binding data with UI elements
 * getItemCount method will return the count of elements in the list
 */

public class DailyTeamRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for resource lookups: bindData reads the gray background color through it.
     */
    private Context context;
    /**
     * A null list is treated as empty: getItemCount returns 0 and onBindViewHolder binds nothing.
     */
    private List<AttendanceModel> teamList;
    /**
     * Created once per adapter and used by every bindData call to turn an employee code into the
     * displayed name.
     */
    private DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;

    /*
    constructor
     */

    public DailyTeamRecyclerViewAdapter(Context context, List<AttendanceModel> teamList) {
        this.context = context;
        this.teamList = teamList;
        defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);
        DratevanLogger.info("DailyTeamRecyclerViewAdapter constructor called : ");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DratevanLogger.info("DailyTeamRecyclerViewAdapter onCreateViewHolder called : ");
        // Inflated against the parent for layout params but not attached (false), because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_calender_list_cardview, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*
        Bind the data with UI
         */
        DratevanLogger.info("DailyTeamRecyclerViewAdapter onBindViewHolder called : ");
        // The holder is cast to MyViewHolder, which is the only type onCreateViewHolder creates.
        if (teamList != null) {
            ((MyViewHolder) holder).bindData(teamList.get(position), position);
        }
    }


    /**
     * IDs follow positions, so an item's ID changes if the list order changes.
     */
    @Override
    public long getItemId(int position) {
        /*
        return the position as the item ID
         */
        return (long) position;
    }

    /*
      getItemCount method will return the count of elements in the list
   */
    @Override
    public int getItemCount() {
        return (teamList == null) ? 0 : teamList.size();
    }

    /*
    return the view type for getItem position in the list integer value
    */
    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. RecyclerView only reuses holders of the same
        // type, so a holder is only ever rebound to the position it was created for.
        return (int) position;
    }

     /*
     Inner class of Adapter inheriting the RecyclerView.ViewHolder
     @param itemView
     */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The check-in and check-out views show HH:mm times, and the site views show the short
         * address of the same chosen entries.
         */
        private TextView tvAssociateName, tvDailyCheckIn, tvDailyCheckOut, tvDailyCheckInSite, tvDailyCheckOutSite;
        /**
         * Root row layout whose background turns gray for a flagged entry.
         */
        private LinearLayout layoutDailyTeamLayout;
        private View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvDailyCheckIn = (TextView) view.findViewById(R.id.txtDailyCheckIn);
            tvDailyCheckOut = (TextView) view.findViewById(R.id.txtDailyCheckOut);
            tvDailyCheckInSite = (TextView) view.findViewById(R.id.txtDailyCheckInSite);
            tvDailyCheckOutSite = (TextView) view.findViewById(R.id.txtDailyCheckOutSite);
            tvAssociateName = (TextView) view.findViewById(R.id.txtDailyAssociateName);
            layoutDailyTeamLayout = (LinearLayout) view.findViewById(R.id.layoutDailyTeamLayout);
        }


        /*
        bindData method will bind data to UI widgets
        @param attendanceModel
        @param position

    */
        public void bindData(AttendanceModel attendanceModel, int position) {
            DratevanLogger.info("DailyTeamRecyclerViewAdapter bindData called : ");
            // For a null model, nothing in the row is set.
            if (attendanceModel != null) {

                try {
                    // Expected to be a JSON array of objects that may have checkType, ActualTime,
                    // shortAddress and the location flag field. A null string throws on the check
                    // below and is caught at the end.
                    String strCheckInData = attendanceModel.getCheckInData();

                    String associateCode = attendanceModel.getEmployeeCode();
                    String strAssociateName = defaultFeedbackPersistanceService.getAssocaiteNameFromEmployeeCode(associateCode);
                    tvAssociateName.setText(strAssociateName);
                    // All displayed values default to "", so a side with no usable entries shows
                    // an empty text.
                    String strCheckType = "";
                    // Shared across loop iterations, but it is only added to a list right after
                    // being read from the same entry.
                    Long checkInTime = null;
                    String strAddress = "";
                    String strInAddress = "";
                    String strOutAddress = "";
                    String strNonLodhaLocation = "";
                    String strInNonLodhaLocation = "";
                    String strOutNonLodhaLocation = "";
                    ArrayList<ChildAttendanceModel> checkInTimeArray = new ArrayList<ChildAttendanceModel>();
                    ArrayList<ChildAttendanceModel> checkOutTimeArray = new ArrayList<ChildAttendanceModel>();
                    // An empty string or "[]" skips parsing, and no time or site view is set in
                    // that case.
                    if (!strCheckInData.equalsIgnoreCase("") && !strCheckInData.equalsIgnoreCase("[]")) {
                        JSONArray checkIndataArray = new JSONArray(strCheckInData);
                        for(int i = 0;i < checkIndataArray.length(); i++)
                        {
                            JSONObject checkInObject = checkIndataArray.getJSONObject(i);
                            // Reset for each entry so a key missing here does not inherit the
                            // previous entry's value.
                            strCheckType = "";
                            strAddress = "";
                            strNonLodhaLocation = "";
                            if (checkInObject.has("checkType"))
                            {
                                strCheckType = checkInObject.getString("checkType");
                            }

                            // Matched case-insensitively, so "IN" also counts. Entries of any
                            // other checkType are ignored.
                            if(strCheckType.equalsIgnoreCase("in"))
                            {
                                // Entries without ActualTime are skipped, so every item in either
                                // list has a time to sort on.
                                if (checkInObject.has("ActualTime"))
                                {
                                    DratevanLogger.info("DailyTeamRecyclerViewAdapter inside in check");
                                    if (checkInObject.has("ActualTime"))
                                    {
                                        checkInTime = checkInObject.getLong("ActualTime");
                                    }

                                    if (checkInObject.has("shortAddress"))
                                    {
                                        strAddress = checkInObject.getString("shortAddress");
                                    }
                                    if (checkInObject.has("NonLodhaLocation"))
                                    {
                                        strNonLodhaLocation = checkInObject.getString("NonLodhaLocation");
                                    }
                                    // Each list holds its own ChildAttendanceModel per entry,
                                    // keeping type, time, address and flag together for the
                                    // selection after sorting.
                                    checkInTimeArray.add(new ChildAttendanceModel(strCheckType, checkInTime, strAddress, strNonLodhaLocation));
                                }

                            }
                            else if(strCheckType.equalsIgnoreCase("out"))
                            {
                                if (checkInObject.has("ActualTime"))
                                {
                                    DratevanLogger.info("DailyTeamRecyclerViewAdapter inside out check");
                                    if (checkInObject.has("ActualTime"))
                                    {
                                        checkInTime = checkInObject.getLong("ActualTime");
                                    }

                                    if (checkInObject.has("shortAddress"))
                                    {
                                        strAddress = checkInObject.getString("shortAddress");
                                    }
                                    if (checkInObject.has("NonLodhaLocation"))
                                    {
                                        strNonLodhaLocation = checkInObject.getString("NonLodhaLocation");
                                    }
                                    checkOutTimeArray.add(new ChildAttendanceModel(strCheckType, checkInTime, strAddress, strNonLodhaLocation));
                                }
                            }


                        }
                        // sort by time: the earliest check-in and the latest check-out are shown
                        Collections.sort(checkInTimeArray, new Comparator<ChildAttendanceModel>() {
                            @Override
                            public int compare(ChildAttendanceModel o1, ChildAttendanceModel o2) {
                                Long l1 = o1.getActualTime(), l2 = o2.getActualTime();
                                return l1.compareTo(l2);
                            }
                        });
                        Collections.sort(checkOutTimeArray, new Comparator<ChildAttendanceModel>() {
                            @Override
                            public int compare(ChildAttendanceModel o1, ChildAttendanceModel o2) {
                                Long l1 = o1.getActualTime(), l2 = o2.getActualTime();
                                return l1.compareTo(l2);
                            }
                        });
                        String startTime = "", endTime = "";
                        // ActualTime is passed to Date as epoch milliseconds and printed as
                        // 24-hour HH:mm in the device's default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        // The first element after sorting is the earliest check-in.
                        if (checkInTimeArray.size() > 0) {
                            Date CheckIn = new Date(checkInTimeArray.get(0).getActualTime());
                            startTime = formatter.format(CheckIn);
                            strInAddress = checkInTimeArray.get(0).getShrtAddress();
                            strInNonLodhaLocation = checkInTimeArray.get(0).getNonLodhaLocation();
                        }
                        if (checkOutTimeArray.size() > 0) {
                            // The last element after sorting is the latest check-out.
                            Date checkOut = new Date(checkOutTimeArray.get(checkOutTimeArray.size() - 1).getActualTime());
                            endTime = formatter.format(checkOut);
                            strOutAddress = checkOutTimeArray.get(checkOutTimeArray.size() - 1).getShrtAddress();
                            strOutNonLodhaLocation = checkOutTimeArray.get(checkOutTimeArray.size() - 1).getNonLodhaLocation();
                        }
                        DratevanLogger.info("DailyTeamRecyclerViewAdapter startTime : " + startTime + " endTime : " + endTime);
                        // The flag is compared case-insensitively with "Y" on the chosen check-in
                        // and check-out only, not on entries in between.
                        if (strInNonLodhaLocation.equalsIgnoreCase("Y") || strOutNonLodhaLocation.equalsIgnoreCase("Y")) {
                            layoutDailyTeamLayout.setBackgroundColor(context.getResources().getColor(R.color.title_light_gray));
                        }
                        tvDailyCheckIn.setText(startTime);
                        tvDailyCheckOut.setText(endTime);
                        tvDailyCheckInSite.setText(strInAddress);
                        tvDailyCheckOutSite.setText(strOutAddress);
                    }
                }catch (Exception e)
                    {
                        // A JSON error or a null value stops the bind for this row, and any text
                        // views not yet set keep what they had.
                        e.printStackTrace();
                    }
                }

        }
    }
}

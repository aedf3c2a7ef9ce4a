/*
 * Shows the current year's holidays for one location at a time. onCreate calls initComponents to
 * set up the views, listeners and both facades, then starts SpinnerAsynkTask to fetch the location
 * entries in the background and fill the spinner. Each spinner selection reloads the rows on the
 * main thread, appends a note row for some codes, sorts them by date and rebuilds the list
 * adapter. The listener and the two tasks share the fields spinnerItem, jsonObjectArrayList and
 * spinnerLocation. A spinner position is used directly as an index into spinnerItem.
 */
package com.dratevan.lodha.holidayCalendar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderFacade;
import com.dratevan.lodha.holidayCalendar.model.HolidayCalenderPojo;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.lodha.util.FontTextView;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current year's holidays for one holiday-calendar location chosen in the spinner.
 * SpinnerAsynkTask loads the locations and preselects the user's own. Each spinner selection loads
 * the rows for that location.
 */
public class HolidayCalendarAcitivity extends BaseActivity {

    /**
     * Holiday code of the last spinner selection, stored after the rows are sorted;
     * ListViewAsynkTask uses it as its query key.
     */
    String spinnerLocation;

    Context context;
    private FontTextView tv_listOfHoliday;
    private ListView lv_holidayList;
    private Spinner sp_location;
    ArrayAdapter arrayAdapter;
    HolidayCalenderAdapter holidayAdapter;
    /**
     * Rows for the selected location: holiday objects with date and description keys, plus any
     * appended object holding only footNote. Replaced on every selection and handed to the adapter
     * as the same list reference.
     */
    private ArrayList<JSONObject> jsonObjectArrayList;
    private IHolidayCalenderFacade holidayCalenderFacade;
    Calendar calendar;
    int year;
    private String location = "";
    private ArrayList<String> holidayCode;
    /**
     * Location entries from the facade. The spinner's adapter is built from this list in the same
     * order, so spinner position i is spinnerItem.get(i).
     */
    private ArrayList<HolidayCalenderPojo> spinnerItem;
    private ILoginFacade loginFacade;
    /**
     * Cached holidayCode of the logged-in user; getUserData leaves it unchanged when the user data
     * lacks that key.
     */
    String currentUserLocation;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_calendar_acitivity);
        initComponents();
        // Must follow initComponents: the context passed here is the field set there,
        // doInBackground needs holidayCalenderFacade, and onPostExecute fills sp_location.
        SpinnerAsynkTask spinnerAsynkTask = new SpinnerAsynkTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        spinnerAsynkTask.execute();

    }

    private void initComponents() {
        setToolBar();
        setTitle("Holiday Calendar");
        setIconVisibility(false, false, false);
        tv_listOfHoliday = (FontTextView) findViewById(R.id.tv_listOfHoliday);
        sp_location = (Spinner) findViewById(R.id.sp_location);
        lv_holidayList = (ListView) findViewById(R.id.lv_holidayList);
        context = this;
        // Used only by getUserData to find the user's holiday code.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);


//Back Navigation
        ivBack = (ImageView) findViewById(R.id.ivMenu);
        // The toolbar back icon and onBackPressed both open TimeManagementActivity and finish this
        // activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HolidayCalendarAcitivity.this, TimeManagementActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // The year is read once at creation and only feeds the heading text.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        tv_listOfHoliday.setText("List of holiday " + year);



        // Fires after SpinnerAsynkTask sets the adapter and again when its setSelection changes
        // the position. By then spinnerItem is already filled, so position indexes it safely.
        sp_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The facade call below runs directly in this listener on the main thread, not in
                // a task, and its result replaces jsonObjectArrayList.
                DratevanLogger.debug("HolidayCalendarAcitivity:: initcomponents()::onItemSelected::item seleted is:: "+sp_location.getSelectedItem());
                //call the dao to fetch the data
                jsonObjectArrayList =holidayCalenderFacade.getHolidayDataListForSelectedLocation(spinnerItem.get(position).getHolidayCode());
                // Codes are compared case-insensitively. For these two codes and for Dubai, one
                // object holding only a footNote key is appended, and the adapter draws it as a
                // note row. Any other code gets no note.
                if (spinnerItem.get(position).getHolidayCode().equalsIgnoreCase("Maharashtra")
                        ||spinnerItem.get(position).getHolidayCode().equalsIgnoreCase("Hyderabad"))
                {
                    String strFootNote = "Note -\n There will be 9 paid holidays consisting of 8 Fixed Holidays + 1 Optional Holiday. \n\n Each associate can choose one holiday from the list of Optional Holidays. \n\n In lieu of any Fixed Holiday falling on a weekly off, the associate can avail an alternate holiday from the list of Optional Holidays.";
                    JSONObject footobject = new JSONObject();
                    try {
                        // put declares JSONException, so the catch is required even with a fixed
                        // key and String value.
                        footobject.put("footNote", strFootNote);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObjectArrayList.add(footobject);

                }

                else if (spinnerItem.get(position).getHolidayCode().equalsIgnoreCase("Dubai"))
                {
                    String strFootNote = "Note -\n A total of 11 fixed holidays corresponding to the above days will be applicable to associates based out of Dubai. \n\n The exact dates of the Islamic holidays depend on the sighting of the moon and may vary. \n\n  In such cases the local management will communicate the exact dates to the associates in accordance with the local norms and keep Corporate HR informed of any such changes.";
                    JSONObject footobject = new JSONObject();
                    try {
                        footobject.put("footNote", strFootNote);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObjectArrayList.add(footobject);

                }

                DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::jsonObjectArrayList::sort before"+ String.valueOf(jsonObjectArrayList));
                // Sort by date; entries without a parsable date compare as equal
                Collections.sort(jsonObjectArrayList, new Comparator<JSONObject>() {

                    @Override
                    public int compare(JSONObject a, JSONObject b) {

                        try {
                            DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::Inside Compare()::");
                            // A new formatter on each compare call; holiday rows store their date
                            // as dd.MM.yyyy.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                            // The appended footNote object has no date key, so getString throws
                            // here whenever it is one of the pair.
                            String datestr1=a.getString("date");
                            String datestr2=b.getString("date");
                            DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::Inside Compare()::date1::"+datestr1);
                            DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::Inside Compare()::date2::"+datestr2);
                            Date date1=sdf.parse(datestr1);
                            Date date2=sdf.parse(datestr2);
                            DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::Inside Compare()::date11::"+date1);
                            DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::Inside Compare()::date12::"+date2);
                            // Negative when a is earlier, so holiday rows end up in ascending date
                            // order.
                            return date1.compareTo(date2);
                        }
                        catch (JSONException e) {
                        }
                        catch (Exception e)
                        {

                        }

                        return 0;
                    }
                });

                DratevanLogger.debug("HolidayCalendarAcitivity::initcomponents()::onItemSelected::jsonObjectArrayList::"+jsonObjectArrayList);
                spinnerLocation = spinnerItem.get(position).getHolidayCode();
                DratevanLogger.debug("HolidayCalendarAcitivity::initcomponents()::onItemSelected:: spinnerLocation::" +spinnerLocation);
                // Rebuilds the list view over the sorted rows, note row included.
                adapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        DratevanLogger.debug("HolidayCalendarAcitivity::initComponents()::holidayCalenderFacade::" +holidayCalenderFacade);
        // Assigned after the listener is attached. The listener and SpinnerAsynkTask only read it
        // later, once onCreate has started the task.
        holidayCalenderFacade = (IHolidayCalenderFacade) IOCContainer.getInstance().getBean("holidayCalendarFacade", context);
    }


    /**
     * Sets a new HolidayCalenderAdapter over the current jsonObjectArrayList instead of notifying
     * the old one. Called after each selection and from ListViewAsynkTask.onPostExecute.
     */
    public void adapter() {
        DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::jsonObjectArrayList::" + jsonObjectArrayList);
        DratevanLogger.debug("HolidayCalendarAcitivity::adapter()::holidayAdapter::" + holidayAdapter);
         holidayAdapter = new HolidayCalenderAdapter(getApplicationContext(), jsonObjectArrayList);
        DratevanLogger.debug("HolidayCalendarAcitivity::adapter():: lv_holidayList::" + lv_holidayList);
        lv_holidayList.setAdapter(holidayAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same navigation as the toolbar back icon.
        Intent intent = new Intent(HolidayCalendarAcitivity.this, TimeManagementActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reads holidayCode from the logged-in user's data. Returns null if it was never found. If the
     * current data lacks the key, or a JSONException is printed, it returns the value cached
     * earlier.
     */
    private String getUserData() {

        JSONObject userJson = new JSONObject();
        try {
            userJson = loginFacade.getUserData();

            if (userJson != null) {

                if (userJson.has("holidayCode")) {
                    currentUserLocation = userJson.getString("holidayCode");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return currentUserLocation;
    }

    /**
     * Loads rows for spinnerLocation through getHolidayDataList in the background and then
     * redraws. Unlike the selection listener, it appends no note row and does not sort.
     */
    public class ListViewAsynkTask extends BaseTask {
        private Context context;
        String strLocation = "";

        public ListViewAsynkTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            DratevanLogger.debug("HolidayCalendarAcitivity:: ListViewAsynkTask:: doInBackground()::spinnerLocation:: "+spinnerLocation);
          DratevanLogger.debug("HolidayCalendarAcitivity:: ListViewAsynkTask:: doInBackground()::holidayCalenderFacade:: "+ String.valueOf(holidayCalenderFacade));
            jsonObjectArrayList = holidayCalenderFacade.getHolidayDataList(spinnerLocation);
            // A fixed success Response; onPostExecute redraws without checking it.
            return new Response("SUCCESS", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(Response response) {
            DratevanLogger.debug("HolidayCalendarAcitivity:: ListViewAsynkTask:: onPostExecute()::");
            adapter();
            super.onPostExecute(response);
        }
    }

    /**
     * Fetches the location entries off the main thread, then fills the spinner and preselects the
     * user's location on the main thread.
     */
    public class SpinnerAsynkTask extends BaseTask {
        private Context context;

        public SpinnerAsynkTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
        }


        /**
         * Left empty and does not call super.onPreExecute(), unlike ListViewAsynkTask.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Response doInBackground(Void... params) {
            spinnerItem = holidayCalenderFacade.getSpinnerList();
            DratevanLogger.debug("HolidayCalendarAcitivity::SpinnerAsynkTask::doInBackground()::spinneritem::"+ String.valueOf(spinnerItem));
            // Returns null; onPostExecute ignores its argument and reads spinnerItem instead.
            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            ArrayList<String> Spinner_location = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            DratevanLogger.debug("HolidayCalendarAcitivity::SpinnerAsynkTask::onPostExecute::spinnerItem::"+ String.valueOf(spinnerItem));

            // A null list leaves the spinner with an empty adapter, so nothing can be selected and
            // no holidays load.
            if (spinnerItem != null) {
                for (int i = 0; i < spinnerItem.size(); i++) {
                    String location = spinnerItem.get(i).getHolidayCode();
                    Spinner_location.add(location);

                }
            }

            data = Spinner_location;
            // Items are the holiday codes in spinnerItem order, which keeps position i matched to
            // spinnerItem.get(i).
            arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, data);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location.setAdapter(arrayAdapter);

            //as per the logged in user holiday calendar
            String hDCode = getUserData();
            // Checks every entry and selects each match, so the last match wins. With no match, or
            // a null code (equalsIgnoreCase(null) is false), the spinner keeps position 0.
            // Example: for codes Dubai, Hyderabad and Maharashtra, user code hyderabad selects
            // position 1.
            for (int i = 0; spinnerItem != null && i < spinnerItem.size(); i++) {
                if (spinnerItem.get(i).getHolidayCode().equalsIgnoreCase(hDCode))
                    sp_location.setSelection(i);
            }

            // The list is loaded by the spinner selection alone, sorted by date.
            DratevanLogger.debug("HolidayCalendarAcitivity::SpinnerAsynkTask::onPostExecute::spLocation:: "+sp_location.getSelectedItem());
        }
    }

}

/*
 * Shows one employee's attendance as a six-week month grid or a seven-day week strip, with tiles
 * that open related screens and show leave and approval counts. initComponents reads the employee
 * code, user id and first profile from the stored user JSON, then starts the tile-count and month
 * tasks, which send those values. Arrow taps and horizontal flings move cal or calForWeek, chosen
 * by the static isMonthViewSelected flag, and start a task that requests a d.M.yyyy date range and
 * redraws in onPostExecute. The week task also pairs each day's check-ins and check-outs into
 * checkinOutList, keyed by day label, which a bar tap shows in a dialog.
 */
package com.dratevan.lodha.timeManagement.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.approval.view.ApprovalsActivity;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.common.view.DialogForCheckInCheckOutDetails;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.holidayCalendar.view.HolidayCalendarAcitivity;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.monthlyAttendance.Model.IAttendanceFacade;
import com.dratevan.lodha.monthlyAttendance.View.DailyTeamAttendanceActivity;
import com.dratevan.lodha.monthlyAttendance.View.MonthlyAttendanceActivity;
import com.dratevan.lodha.monthlyAttendance.pojo.AttendanceRecord;
import com.dratevan.lodha.monthlyAttendance.pojo.CheckInAndCheckOut;
import com.dratevan.lodha.monthlyAttendance.pojo.response.AttendanceRecordPojo;
import com.dratevan.lodha.monthlyAttendance.pojo.response.AttendanceResponsePojo;
import com.dratevan.lodha.monthlyAttendance.pojo.response.CheckinDatum;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.view.LeaveActivity;
import com.dratevan.lodha.util.FontTextView;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the tiles, the view toggles, the arrows and every
 * week-strip view, and onClick dispatches on the tapped view's id.
 */
public class TimeManagementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TimeManagementActivity.class.getSimpleName();

    /**
     * Static, so one value is shared by every instance of this activity and outlives it; onCreate
     * and the two view toggles in onClick set it, and the arrows and onFling read it to choose
     * between moving the month and moving the week.
     */
    private static boolean isMonthViewSelected = true;
    private static String checkType;
    /**
     * This is the number of month grid cells: six weeks of seven days.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Day cells in the week strip; the week task stops after this many dates, so its request
     * always spans exactly seven consecutive days.
     */
    private static final int MAX_WEEK_COLUMN = 7;
    private FontTextView tv_monthView;
    private FontTextView tv_weekView;
    /**
     * The seven deficit, hour and day-label views of the week strip are numbered 1 to 7 and filled
     * from positions 0 to 6 of the week's attendance records, so record i goes to the views with
     * suffix i + 1.
     */
    private FontTextView tv_workDeficit1;
    private FontTextView tv_workDeficit2;
    private FontTextView tv_workDeficit3;
    private FontTextView tv_workDeficit4;
    private FontTextView tv_workDeficit5;
    private FontTextView tv_workDeficit6;
    private FontTextView tv_workDeficit7;
    private FontTextView tv_workHour1;
    private FontTextView tv_workHour2;
    private FontTextView tv_workHour3;
    private FontTextView tv_workHour4;
    private FontTextView tv_workHour5;
    private FontTextView tv_workHour6;
    private FontTextView tv_workHour7;
    private FontTextView tv_weekDayNDate1;
    private FontTextView tv_weekDayNDate2;
    private FontTextView tv_weekDayNDate3;
    private FontTextView tv_weekDayNDate4;
    private FontTextView tv_weekDayNDate5;
    private FontTextView tv_weekDayNDate6;
    private FontTextView tv_weekDayNDate7;
    /**
     * Bar n is tinted by changeBarColor from record n - 1's attendance type, and a tap on it looks
     * up checkinOutList by the current text of tv_weekDayNDate n.
     */
    private View v_bar1;
    private View v_bar2;
    private View v_bar3;
    private View v_bar4;
    private View v_bar5;
    private View v_bar6;
    private View v_bar7;

    private RelativeLayout rl_weekViewLayout;
    private RelativeLayout rl_monthViewLayout;
    private LinearLayout ll_weekViewLayout;
    private ImageView iv_previousMonth;
    private ImageView iv_nextMonth;
    private GridView calendarGridView;
    private GridView deficitGrid;
    /**
     * Rebuilt on every month response from the 42 grid dates, the shown month, the parsed events
     * and the attendance cycle bounds.
     */
    private GridAdapter mAdapter;

    private Context context;

    private RelativeLayout rl_attendance;
    private RelativeLayout rl_holidays;
    private RelativeLayout rl_approvals;


    /**
     * Tile containers; onClick opens the matching screen for each and finishes this activity, and
     * the approvals tile is hidden unless the profile is Manager.
     */
    LinearLayout relativeLayoutAttendance;
    LinearLayout relativeLayoutApprovals;
    LinearLayout relativeLayoutHoliday;
    LinearLayout relativeLayoutODLeave;

    /**
     * Show the counts from getCountForTile in parentheses, or empty text when the count request is
     * not successful.
     */
    TextView tv_leaveNOdCount;
    TextView tv_approvalsCount;

    private ImageView llMenu;
    private ImageView ivCalendar;
    private ImageView ivAdd;

    private ILoginFacade loginFacade;
    private IFeedbackFacade feedbackFacade;
    private IAttendanceFacade attendanceFacade;

    private GestureDetector mGestureDetector;
    /**
     * Minimum fling distance in pixels and minimum speed in pixels per second along the main axis;
     * onFling needs both to be exceeded before it changes month or week.
     */
    private float SWIPE_THRESHOLD = 100;
    private float SWIPE_VELOCITY_THRESHOLD = 100;

    private int month;
    private int year;

    /**
     * Formats the header as the full month name and four-digit year in English, whatever the
     * device locale.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

    /**
     * Month shown by the month view; only its month and year matter, because the grid code clones
     * it and moves to day 1. Arrows and flings add or subtract one month.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    private TextView currentDate;
    /**
     * Set from the latest month response just before setUpCalendarAdapter reads it; the list
     * starts null, so setUpCalendarAdapter may only run after a month task has finished.
     */
    private List<EventObjects> mEvents;
    /**
     * Stay empty until initComponents reads the user JSON; the tasks send whatever value is here,
     * so a missing key sends an empty string.
     */
    private String employeeCode = "";
    private String userTableId = "";
    private String profile = "";
    private DeficitAdapter deficitAdapter;

    /**
     * Any day of the week the strip shows; the week task expands it to seven days from the Sunday
     * that Calendar picks for DAY_OF_WEEK 1, and arrows and flings move it by seven days.
     */
    private Calendar calForWeek = Calendar.getInstance(Locale.ENGLISH);

    /**
     * Header text built in the week task's background step and written to currentDate in its
     * onPostExecute, so it holds the newest range only after doInBackground has run.
     */
    private String dateRangeForWeek;

    private ArrayList<JSONObject> dataList;
    private CheckInOutDetailsAdapter checkInOutDetailsAdapter;
    /**
     * Each day's check-in and check-out rows, keyed by the same day and date text that the week
     * task writes to that day's label.
     */
    private HashMap<String, List<CheckInAndCheckOut>> checkinOutList;

    private DefaultConfigurationPersistanceService configurationPersistanceService;

    private DratevanSecurePreferences securePreferences;

    /**
     * Shows the month view by default after the views are found; resetting the static flag makes
     * the arrows act on months even if an earlier instance left week view selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_management);
        context = TimeManagementActivity.this;
        // initComponents has to run first, because setEventListener calls methods on tile fields
        // that initComponents assigns and would throw on them while they are null.
        initComponents();
        setEventListener();

        tv_monthView.setTextColor(getResources().getColor(R.color.title_light_gray));
        tv_weekView.setTextColor(getResources().getColor(R.color.white));
        rl_monthViewLayout.setVisibility(View.VISIBLE);
        rl_weekViewLayout.setVisibility(View.GONE);
        isMonthViewSelected =true;


    }

    /**
     * Each time the screen comes to the foreground the value under FilterActivytPosition is reset
     * to 0; the store is created in initComponents, which runs in onCreate and so before the first
     * onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        securePreferences.put("FilterActivytPosition",0);
        DratevanLogger.info("TimeManagementActivity  FilterActivytPosition : 0");
    }

    /**
     * Touches that no child view consumes reach here and feed the gesture detector, so flings on
     * the bare activity also change month or week; the result of super is returned whether or not
     * a fling was found.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Sends the four tile taps to onClick, where each starts its screen and finishes this
     * activity.
     */
    private void setEventListener()
    {
        relativeLayoutAttendance.setOnClickListener(this);
        relativeLayoutApprovals.setOnClickListener(this);
        relativeLayoutHoliday.setOnClickListener(this);
        relativeLayoutODLeave.setOnClickListener(this);
    }

    /**
     * Shows the tapped cell's adapter position in a long toast.
     */
    private void setGridCellClickEvents()
    {
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Toast.makeText(context, "Clicked " + position, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Starts the month task with a processing dialog; the task reads cal and the user fields when
     * it runs.
     */
    private void getTimeManagementData()
    {
        DratevanLogger.debug("TimeManagementActivity:: getTimeManagementData()");
        new getTimeMngtDataTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    /**
     * Finds the views, wires their listeners, creates the gesture detector and the settings and
     * preference stores, reads the user fields and only then starts the count and month tasks,
     * since both tasks send those fields.
     */
    private void initComponents()
    {
        setToolBar();
        setTitle("Time Management");
        setBackArrow(true);
        setIconVisibility(false, false, true);
        context = TimeManagementActivity.this;
        
        configurationPersistanceService = new DefaultConfigurationPersistanceService(context);

        // One listener object serves as both the gesture listener and the double-tap listener;
        // only its onFling does anything.
        CustomGestureDetector customGestureDetector = new CustomGestureDetector();
        mGestureDetector = new GestureDetector(TimeManagementActivity.this, customGestureDetector);
        mGestureDetector.setOnDoubleTapListener(customGestureDetector);

        rl_monthViewLayout = (RelativeLayout) findViewById(R.id.rl_monthViewLayout);
        rl_weekViewLayout = (RelativeLayout) findViewById(R.id.rl_weekViewLayout);

        tv_monthView = (FontTextView) findViewById(R.id.tv_monthView);
        tv_monthView.setOnClickListener(this);

        relativeLayoutAttendance = (LinearLayout) findViewById(R.id.rl_attendance);
        relativeLayoutApprovals = (LinearLayout) findViewById(R.id.rl_approvals);
        relativeLayoutHoliday = (LinearLayout) findViewById(R.id.rl_holidays);
        relativeLayoutODLeave = (LinearLayout) findViewById(R.id.rl_leaveNOd);

        tv_leaveNOdCount = (TextView) findViewById(R.id.tv_leaveNOdCount);
        tv_approvalsCount = (TextView) findViewById(R.id.tv_approvalsCount);


        ll_weekViewLayout = (LinearLayout) findViewById(R.id.ll_weekViewLayout);

        llMenu=(ImageView)findViewById(R.id.ivMenu);
        // The menu icon is shown as a back arrow and leads to the home screen, finishing this
        // activity.
        llMenu.setImageResource(R.drawable.back);

        tv_workHour1=(FontTextView)findViewById(R.id.tv_workHour1);
        ivAdd=(ImageView)findViewById(R.id.ivAdd);

        ivCalendar=(ImageView)findViewById(R.id.ivCalender);

        // onResume writes through this object, so it must be created here; onCreate, and so this
        // method, runs before the first onResume.
        securePreferences = new DratevanSecurePreferences(TimeManagementActivity.this, "lodhaPreference", "PREFERENCES_SECRET_PLACEHOLDER", true);

        ivCalendar.setVisibility(View.VISIBLE);

        // Each of the three header icons starts another screen and finishes this one, so this
        // activity is no longer on the back stack behind that screen.
        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, DailyTeamAttendanceActivity.class);
                startActivity(intent);
                finish();

            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, ApplyLeaveOdDetailsActivity.class);
                startActivity(intent);
                finish();

            }
        });

        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, MainHomeScreenActivity.class));
                finish();
            }
        });
        tv_weekView = (FontTextView) findViewById(R.id.tv_weekView);
        tv_weekView.setOnClickListener(this);

        iv_previousMonth = (ImageView) findViewById(R.id.iv_previousMonth);
        iv_previousMonth.setOnClickListener(this);

        iv_nextMonth = (ImageView) findViewById(R.id.iv_nextMonth);
        iv_nextMonth.setOnClickListener(this);

        // Each deficit, hour and day label is sent to onClick as well, but the switch there has
        // cases only for the bars and the navigation views, so taps on these labels match no case.
        tv_workDeficit1 = (FontTextView) findViewById(R.id.tv_workDeficit1);
        tv_workDeficit1.setOnClickListener(this);

        tv_workDeficit2 = (FontTextView) findViewById(R.id.tv_workDeficit2);
        tv_workDeficit2.setOnClickListener(this);

        tv_workDeficit3 = (FontTextView) findViewById(R.id.tv_workDeficit3);
        tv_workDeficit3.setOnClickListener(this);

        tv_workDeficit4 = (FontTextView) findViewById(R.id.tv_workDeficit4);
        tv_workDeficit4.setOnClickListener(this);

        tv_workDeficit5 = (FontTextView) findViewById(R.id.tv_workDeficit5);
        tv_workDeficit5.setOnClickListener(this);

        tv_workDeficit6 = (FontTextView) findViewById(R.id.tv_workDeficit6);
        tv_workDeficit6.setOnClickListener(this);

        tv_workDeficit7 = (FontTextView) findViewById(R.id.tv_workDeficit7);
        tv_workDeficit7.setOnClickListener(this);

        tv_workHour1 = (FontTextView) findViewById(R.id.tv_workHour1);
        tv_workHour1.setOnClickListener(this);

        tv_workHour2 = (FontTextView) findViewById(R.id.tv_workHour2);
        tv_workHour2.setOnClickListener(this);

        tv_workHour3 = (FontTextView) findViewById(R.id.tv_workHour3);
        tv_workHour3.setOnClickListener(this);

        tv_workHour4 = (FontTextView) findViewById(R.id.tv_workHour4);
        tv_workHour4.setOnClickListener(this);

        tv_workHour5 = (FontTextView) findViewById(R.id.tv_workHour5);
        tv_workHour5.setOnClickListener(this);

        tv_workHour6 = (FontTextView) findViewById(R.id.tv_workHour6);
        tv_workHour6.setOnClickListener(this);

        tv_workHour7 = (FontTextView) findViewById(R.id.tv_workHour7);
        tv_workHour7.setOnClickListener(this);

        tv_weekDayNDate1 = (FontTextView) findViewById(R.id.tv_weekDayNDate1);
        tv_weekDayNDate1.setOnClickListener(this);

        tv_weekDayNDate2 = (FontTextView) findViewById(R.id.tv_weekDayNDate2);
        tv_weekDayNDate2.setOnClickListener(this);

        tv_weekDayNDate3 = (FontTextView) findViewById(R.id.tv_weekDayNDate3);
        tv_weekDayNDate3.setOnClickListener(this);

        tv_weekDayNDate4 = (FontTextView) findViewById(R.id.tv_weekDayNDate4);
        tv_weekDayNDate4.setOnClickListener(this);

        tv_weekDayNDate5 = (FontTextView) findViewById(R.id.tv_weekDayNDate5);
        tv_weekDayNDate5.setOnClickListener(this);

        tv_weekDayNDate6 = (FontTextView) findViewById(R.id.tv_weekDayNDate6);
        tv_weekDayNDate6.setOnClickListener(this);

        tv_weekDayNDate7 = (FontTextView) findViewById(R.id.tv_weekDayNDate7);
        tv_weekDayNDate7.setOnClickListener(this);

        v_bar1 = findViewById(R.id.v_bar1);
        v_bar1.setOnClickListener(this);

        v_bar2 = findViewById(R.id.v_bar2);
        v_bar2.setOnClickListener(this);

        v_bar3 = findViewById(R.id.v_bar3);
        v_bar3.setOnClickListener(this);

        v_bar4 = findViewById(R.id.v_bar4);
        v_bar4.setOnClickListener(this);

        v_bar5 = findViewById(R.id.v_bar5);
        v_bar5.setOnClickListener(this);

        v_bar6 = findViewById(R.id.v_bar6);
        v_bar6.setOnClickListener(this);

        v_bar7 = findViewById(R.id.v_bar7);
        v_bar7.setOnClickListener(this);

        deficitGrid = (GridView) findViewById(R.id.deficitGrid);

        currentDate = (TextView) findViewById(R.id.display_current_date);
        calendarGridView = (GridView) findViewById(R.id.calendar_grid);
        // Returning true consumes every touch on the grid, so the grid does not handle its own
        // touches; the events go only to the gesture detector, which turns horizontal flings into
        // month changes.
        calendarGridView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The week layout consumes its touches the same way, so flings over it move the week while
        // the bars and labels inside still get their own clicks.
        rl_weekViewLayout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // The facades come from the container by bean name; loginFacade is needed just below, and
        // feedbackFacade and attendanceFacade are used by the tasks and the grid setup.
        feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", this);
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
        attendanceFacade = (IAttendanceFacade) IOCContainer.getInstance().getBean("attendanceFacade", context);

        JSONObject userJson = new JSONObject();

        try
        {
            // If getUserData returns null the three user fields stay empty strings and the
            // requests go out with empty values. A JSONException stops the parsing but keeps any
            // fields already read.
            userJson = loginFacade.getUserData();
            DratevanLogger.debug("TimeManagementActivity:: init():: userJson:: " + userJson);
            if (userJson != null)
            {
                if (userJson.has("employeeCode"))
                {
                    employeeCode = userJson.getString("employeeCode");
                    DratevanLogger.verbose("employeeCode -> " + employeeCode);
                }
                if (userJson.has("id"))
                {
                    userTableId = userJson.getString("id");
                    DratevanLogger.verbose("id -> " + userTableId);
                }

                if (userJson.has("profiles"))
                {
                    // profiles is first read as a string only to skip an empty value; the first
                    // element of the array becomes the profile, and an empty array or a non-array
                    // value throws and is caught below, leaving profile empty.
                    if (!userJson.getString("profiles").equals(""))
                        profile = userJson.getJSONArray("profiles").getString(0);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        DratevanLogger.debug("TimeManagementActivity:: init():: after userJson try");

        // The match ignores case; any other profile, including the empty default, makes the
        // approvals tile INVISIBLE, so it keeps its space in the layout rather than collapsing.
        if (profile.equalsIgnoreCase("Manager"))
            relativeLayoutApprovals.setVisibility(View.VISIBLE);
        else
            relativeLayoutApprovals.setVisibility(View.INVISIBLE);

        // Both requests start only here, after employeeCode, userTableId and profile have been
        // read, because each task sends those fields.
        getCountForTile();
        getTimeManagementData();
        setGridCellClickEvents();
    }

    /**
     * This support to set up week data
     */
    private void setUpWeekData()
    {
        // Builds the seven dates from the Sunday that Calendar picks when DAY_OF_WEEK is set to 1;
        // as DAY_OF_WEEK is then 1, the offset is 0 and the subtraction leaves the date unchanged.
        // The week task's onPostExecute calls this and then replaces the header text set here.
        List<Date> dayValueInCells = new ArrayList<Date>();
        Calendar mCal = (Calendar) calForWeek.clone();
        mCal.set(Calendar.DAY_OF_WEEK, 1);

        int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;

        mCal.add(Calendar.DAY_OF_WEEK, -firstDayOfTheMonth);

        while (dayValueInCells.size() < MAX_WEEK_COLUMN)
        {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_WEEK, 1);
        }
        Log.d(TAG, "Number of date " + dayValueInCells.size());
        String sDate = formatter.format(calForWeek.getTime());
        currentDate.setText(sDate);
    }

    /**
     * This support to set up calender adapter
     */
    private void setUpCalendarAdapter()
    {
        // Runs in the month task's onPostExecute after mEvents is set, because it reads mEvents
        // for both the grid adapter and the deficit column; both adapters are rebuilt from scratch
        // on each call.
        DratevanLogger.debug("TimeManagementActivity:: setUpCalendarAdapter()");
        List<Date> dayValueInCells = new ArrayList<Date>();
        List<String> deficitList = new ArrayList<>();
        Calendar mCal = (Calendar) cal.clone();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the offset counts days back to
        // the Sunday on or before the 1st. If the 1st is a Wednesday (4), the offset is 3 and the
        // grid starts three days before the 1st, and its 42nd cell is 38 days after the 1st.
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);

        // Forty-two cells make six rows of seven days.
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN)
        {
            DratevanLogger.debug("TimeManagementActivity:: setUpCalendarAdapter():: while");
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d(TAG, "Number of date " + dayValueInCells.size());
        String sDate = formatter.format(cal.getTime());
        currentDate.setText(sDate);


        /* attendance cycle start and end date for the shown month */
        String month = (String) DateFormat.format("MMMM", cal.getTime());
        String year = (String) DateFormat.format("yyyy", cal.getTime());
        DratevanLogger.verbose("month -> "+ month+" year -> "+ year);

        // The cycle bounds are looked up from the month name and year text taken from cal, as
        // android.text.format.DateFormat formats them in the device locale, and are passed to the
        // grid adapter unchanged.
        String attendanceStartDate = attendanceFacade.getStartDateFromAttendaceCycle(month,year);
        String attendanceEndDate = attendanceFacade.getEndDateFromAttendaceCycle(month,year);



        mAdapter = new GridAdapter(context, dayValueInCells, cal, mEvents,attendanceStartDate,attendanceEndDate);
        calendarGridView.setAdapter(mAdapter);

        // Only events dated on a Sunday (DAY_OF_WEEK 1) add their deficit, so the deficit column
        // gets one value per Sunday event, in event order; five Sunday events give five entries.
        for(int i = 0 ; i<mEvents.size();i++)
        {
            DratevanLogger.debug("TimeManagementActivity:: setUpCalendarAdapter():: for");
            Date date = mEvents.get(i).getDate();
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);

            if(cal1.get(Calendar.DAY_OF_WEEK)==1)
            {
                deficitList.add(mEvents.get(i).getDeficit());
            }
            DratevanLogger.info("deficit size -> " + deficitList.size());
        }

        deficitAdapter = new DeficitAdapter(this,deficitList);

        deficitGrid.setAdapter(deficitAdapter);
    }

    /**
     * Parses a full month name and formats it back as the default locale's full month name; a name
     * that does not parse prints the exception and returns null.
     */
    public String formatMonth(String month)
    {
        String months = null;
        try
        {
            SimpleDateFormat monthDisplay = new SimpleDateFormat("MMMM");
            months = monthDisplay.format(monthDisplay.parse(month));


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return months;
    }

    /**
     * Turns the response data, a JSON array of objects, into events. type, deficit and calDate
     * live outside the loop, so an object lacking one of those keys reuses the previous object's
     * value, and a first object lacking one gets an empty string or a null date. Any exception,
     * including one from a null response, ends parsing and returns the events built so far.
     */
    private List<EventObjects> getAllTimeMngtData(Response response)
    {
        List<EventObjects> events = new ArrayList<>();
        try
        {
            String data = response.getData().toString();
            JSONObject dataJson = null;
            DratevanLogger.verbose("### getAllTimeMngtData : data -> " + data);
            // The data must be the text of a JSON array; a JSON object or other text throws here
            // and the method returns an empty list.
            JSONArray dataArray = new JSONArray(data);
            String type = "";
            String deficit = "";
            Date calDate = null;
            for (int i = 0; i < dataArray.length(); i++)
            {
                dataJson = new JSONObject(dataArray.get(i).toString());
                if (dataJson != null)
                {
                    if (dataJson.has("type"))
                    {
                        type = dataJson.getString("type");

                    }
                    if (dataJson.has("date"))
                    {
                        String date = dataJson.getString("date");
                        calDate = convertStringToDate(date);

                    }
                    if (dataJson.has("workHrDeficit"))
                    {
                        deficit = dataJson.getString("workHrDeficit");
                    }
                    // One event is added for every array element, even one with none of the keys,
                    // so the list is as long as the array unless parsing stops early.
                    events.add(new EventObjects(type, calDate,deficit));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return events;
    }

    /**
     * Parses the day.month.year form with English rules; a parse failure prints the trace and
     * returns null, which then becomes the event's date.
     */
    private Date convertStringToDate(String dateInString)
    {
        java.text.DateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
        Date date = null;
        try
        {
            date = format.parse(dateInString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * One handler for every registered view; ids without a case, such as the week-strip labels, do
     * nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.v_bar1:
                // The label text is passed as the key because the week task stores each day's
                // check-ins under the same day and date string it writes to that label.
                showDetailsDialog(tv_weekDayNDate1.getText().toString());
                break;

            case R.id.v_bar2:
                showDetailsDialog(tv_weekDayNDate2.getText().toString());
                break;

            case R.id.v_bar3:
                showDetailsDialog(tv_weekDayNDate3.getText().toString());
                break;

            case R.id.v_bar4:
                showDetailsDialog(tv_weekDayNDate4.getText().toString());
                break;

            case R.id.v_bar5:
                showDetailsDialog(tv_weekDayNDate5.getText().toString());
                break;

            case R.id.v_bar6:
                showDetailsDialog(tv_weekDayNDate6.getText().toString());
                break;

            case R.id.v_bar7:
                showDetailsDialog(tv_weekDayNDate7.getText().toString());
                break;

            case R.id.iv_previousMonth:
                // Previous steps back one month in month view or seven days in week view and then
                // refetches that view; the calendar moves before the task starts, so the request
                // uses the new range.
                if(isMonthViewSelected)
                {
                    cal.add(Calendar.MONTH, -1);
                    new getTimeMngtDataTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                }
                else
                {
                    calForWeek.add(Calendar.DAY_OF_WEEK, -7);
                    new getTimeMngtDataWeekWiseTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                }
                break;

            case R.id.iv_nextMonth:

                // Next mirrors previous, moving forward one month or seven days before refetching.
                if(isMonthViewSelected)
                {
                    cal.add(Calendar.MONTH, 1);
                    new getTimeMngtDataTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                }
                else
                {
                    calForWeek.add(Calendar.DAY_OF_WEEK, 7);
                    new getTimeMngtDataWeekWiseTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                }
                break;

            case R.id.tv_monthView:
                // Selecting month view swaps the toggle colours and backgrounds, shows the month
                // layout and refetches the month even when it was already showing.
                isMonthViewSelected = true;
                tv_monthView.setTextColor(getResources().getColor(R.color.title_light_gray));
                tv_weekView.setTextColor(getResources().getColor(R.color.white));
                rl_monthViewLayout.setVisibility(View.VISIBLE);
                rl_weekViewLayout.setVisibility(View.GONE);

                tv_monthView.setBackground(getResources().getDrawable(R.drawable.left_rounded_corner_yellow));
                tv_weekView.setBackground(getResources().getDrawable(R.drawable.right_rounded_corner_blue));

                new getTimeMngtDataTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                break;

            case R.id.tv_weekView:
                // Selecting week view does the same for the week layout and refetches calForWeek's
                // week, which keeps whatever week it last held while month view was in use.
                isMonthViewSelected = false;
                tv_monthView.setTextColor(getResources().getColor(R.color.white));
                tv_weekView.setTextColor(getResources().getColor(R.color.title_light_gray));
                rl_monthViewLayout.setVisibility(View.GONE);
                rl_weekViewLayout.setVisibility(View.VISIBLE);

                tv_monthView.setBackground(getResources().getDrawable(R.drawable.left_rounded_corner_blue));
                tv_weekView.setBackground(getResources().getDrawable(R.drawable.right_rounded_corner_yellow));

                new getTimeMngtDataWeekWiseTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                break;

            // Each tile starts its screen and finishes this activity, the same pattern the header
            // icons use.
            case R.id.rl_leaveNOd:
                Intent leaveOD = new Intent(context, LeaveActivity.class);
                startActivity(leaveOD);
                finish();
                break;

            case R.id.rl_attendance:
                Intent attendanceIntent = new Intent(context, MonthlyAttendanceActivity.class);
                startActivity(attendanceIntent);
                finish();
                break;

            case R.id.rl_holidays:
                Intent holidayCalendar = new Intent(context, HolidayCalendarAcitivity.class);
                startActivity(holidayCalendar);
                finish();
                break;

            case R.id.rl_approvals:
                Intent approval = new Intent(context, ApprovalsActivity.class);
                startActivity(approval);
                finish();
                break;
        }

    }

    /**
     * super.onBackPressed finishes this activity, and the home screen is started as well, so back
     * leads to the home screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent attendanceIntent = new Intent(context, MainHomeScreenActivity.class);
        startActivity(attendanceIntent);
        finish();
    }

    /**
     * Opens the check-in and check-out dialog for the day whose label text is date. A date with no
     * entry gives null from the map and the size call throws; that and any other exception are
     * caught and printed, so no dialog opens, and an empty list opens none either.
     */
    private void showDetailsDialog(String date)
    {

        try
        {

            if (checkinOutList.get(date).size() != 0)
            {
                DialogForCheckInCheckOutDetails dialogForCheckInCheckOutDetails = new DialogForCheckInCheckOutDetails(TimeManagementActivity.this, checkinOutList.get(date), date);
                dialogForCheckInCheckOutDetails.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tints the week bar at position 0 to 6 (v_bar1 to v_bar7) by attendance type, compared
     * ignoring case: OD yellow, Present green, Leave blue, Single / No Check In red, Off and PH
     * grey, Late /Early orange, anything else tm_grey1. Positions outside 0 to 6 change nothing,
     * and the strings must match exactly apart from case, so Late/Early without the space falls to
     * tm_grey1.
     */
    private void changeBarColor(String type, int position)
    {
        DratevanLogger.verbose("changeBarColor : type -> " + type + " position -> " + position);

        if (position == 0)
        {
            if (type.equalsIgnoreCase("OD"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph type " + type);
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar1.setBackgroundColor(getResources().getColor(R.color.tm_grey1));

        }
        else if (position == 1)
        {
            if (type.equalsIgnoreCase("OD"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar2.setBackgroundColor(getResources().getColor(R.color.tm_grey1));
        }
        else if (position == 2)
        {
            if (type.equalsIgnoreCase("OD"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar3.setBackgroundColor(getResources().getColor(R.color.tm_grey1));

        }
        else if (position == 3)
        {

            if (type.equalsIgnoreCase("OD"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar4.setBackgroundColor(getResources().getColor(R.color.tm_grey1));

        }
        else if (position == 4)
        {
            if (type.equalsIgnoreCase("OD"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar5.setBackgroundColor(getResources().getColor(R.color.tm_grey1));

        }
        else if (position == 5)
        {

            if (type.equalsIgnoreCase("OD"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_red));


            else if (type.equalsIgnoreCase("Off"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_grey));


            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + position);
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
                v_bar6.setBackgroundColor(getResources().getColor(R.color.tm_grey1));

        }
        else if (position == 6)
        {

            DratevanLogger.info("TimeManagementActivity : off-ph true " + type + "  " + position);

            if (type.equalsIgnoreCase("OD"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_yellow));

            else if (type.equalsIgnoreCase("Present"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_green));

            else if (type.equalsIgnoreCase("Leave"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_blue));

            else if (type.equalsIgnoreCase("Single / No Check In"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_red));

            else if (type.equalsIgnoreCase("Off"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_grey));

            else if (type.equalsIgnoreCase("PH"))
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + type + position);
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_grey));
            }
            else if (type.equalsIgnoreCase("Late /Early"))
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_orange));

            else
            {
                DratevanLogger.info("TimeManagementActivity : off-ph true " + type + "  " + position);
                DratevanLogger.info("TimeManagementActivity : true " + position);
                v_bar7.setBackgroundColor(getResources().getColor(R.color.tm_grey1));
            }


        }
    }

    private void getTimeManagementDataWeekWise(Response response)
    {

    }

    /**
     * Fetches attendance for the 42 days of the month grid around cal and redraws the grid; the
     * request is built in the background step from the current cal, so a move made before execute
     * is included.
     */
    class getTimeMngtDataTask extends BaseTask
    {
        private ProgressDialog progressDialog;

        public getTimeMngtDataTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType)
        {
            super(context, shouldShowProgressDialog, dialogType);
            DratevanLogger.debug("TimeManagementActivity:: getTimeMngtDataTask:: getTimeMngtDataTask()");
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            DratevanLogger.debug("TimeManagementActivity:: getTimeMngtDataTask:: onPreExecute()");
        }

        @Override
        protected Response doInBackground(Void... params)
        {
            DratevanLogger.debug("TimeManagementActivity:: getTimeMngtDataTask:: doInBackground()");
            Response response = null;
            try
            {
                List<Date> dayValueInCells = new ArrayList<Date>();
                // This builds the same 42-day grid as setUpCalendarAdapter, so the dates requested
                // match the cells drawn.
                Calendar mCal = (Calendar) cal.clone();
                mCal.set(Calendar.DAY_OF_MONTH, 1);

                int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
                mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);
                while (dayValueInCells.size() < MAX_CALENDAR_COLUMN)
                {
                    dayValueInCells.add(mCal.getTime());
                    mCal.add(Calendar.DAY_OF_MONTH, 1);
                    DratevanLogger.verbose("TimeManagementActivity getTimeMngtData : while ");
                }

                // The first and last grid cells give the range, written day.month.year without
                // zero padding; Calendar months count from 0, hence the + 1. A grid starting on
                // day 28 of month index 1 gives a start of 28.2 followed by the year.
                Date startDate = dayValueInCells.get(0);
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(startDate);

                int startDayValue = startDateCal.get(Calendar.DAY_OF_MONTH);
                int startDisplayMonth = startDateCal.get(Calendar.MONTH) + 1;
                int startDisplayYear = startDateCal.get(Calendar.YEAR);

                DratevanLogger.verbose("getTimeMngtData : startDayValue -> " + startDayValue);
                DratevanLogger.verbose("getTimeMngtData : startDisplayMonth -> " + startDisplayMonth);
                DratevanLogger.verbose("getTimeMngtData : startDisplayYear -> " + startDisplayYear);

                String sDate = Integer.toString(startDayValue) +
                        "." + Integer.toString(startDisplayMonth) +
                        "." + Integer.toString(startDisplayYear);

                Date endDate = dayValueInCells.get(dayValueInCells.size() - 1);

                Calendar endDateCal = Calendar.getInstance();
                endDateCal.setTime(endDate);

                int endDayValue = endDateCal.get(Calendar.DAY_OF_MONTH);
                int endDisplayMonth = endDateCal.get(Calendar.MONTH) + 1;
                int endDisplayYear = endDateCal.get(Calendar.YEAR);

                DratevanLogger.verbose("getTimeMngtData : endDayValue -> " + endDayValue);
                DratevanLogger.verbose("getTimeMngtData : endDisplayMonth -> " + endDisplayMonth);
                DratevanLogger.verbose("getTimeMngtData : endDisplayYear -> " + endDisplayYear);

                String eDate = Integer.toString(endDayValue) +
                        "." + Integer.toString(endDisplayMonth) +
                        "." + Integer.toString(endDisplayYear);

                // The query names the employee and the date range, and userJson carries the client
                // name, a version-check flag and the app version; both go to the feedback facade,
                // and any exception leaves response null.
                JSONObject queryParameterMap = new JSONObject();
                queryParameterMap.put("employeeCode", employeeCode);
                queryParameterMap.put("userTableId", userTableId);
                queryParameterMap.put("startDate", sDate);
                queryParameterMap.put("endDate", eDate);

                String versionAp = DratevanUtilityManager.getApplicationVersion(TimeManagementActivity.this);

                JSONObject userJson = new JSONObject();
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", versionAp);

                response = feedbackFacade.getTimeMngtData(userJson, queryParameterMap);

                DratevanLogger.verbose("TimeManagementActivity:: getTimeMngtData : Response -> " + response);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response response)
        {
            super.onPostExecute(response);
            DratevanLogger.verbose("TimeManagementActivity:: getTimeMngtData : onPostExecute():: Response -> " + response);
            // A null or unreadable response gives an empty event list, so the grid and deficit
            // column are still redrawn, with no events.
            mEvents = getAllTimeMngtData(response);
            setUpCalendarAdapter();

        }
    }

    /**
     * Fetches attendance for the seven days of calForWeek's week and fills the week strip, pairing
     * each day's check-ins with check-outs; unlike the month task it also builds dateRangeForWeek
     * for the header in the background step.
     */
    class getTimeMngtDataWeekWiseTask extends BaseTask
    {
        private ProgressDialog progressDialog;

        public getTimeMngtDataWeekWiseTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType)
        {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params)
        {
            Response response = null;
            try
            {
                List<Date> dayValueInCells = new ArrayList<Date>();
                // Starts on the Sunday that setting DAY_OF_WEEK to 1 selects; the offset is then
                // 0, and seven one-day steps give Sunday to Saturday, the same dates setUpWeekData
                // builds.
                Calendar mCal = (Calendar) calForWeek.clone();
                mCal.set(Calendar.DAY_OF_WEEK, 1);

                int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
                mCal.add(Calendar.DAY_OF_WEEK, -firstDayOfTheMonth);
                while (dayValueInCells.size() < MAX_WEEK_COLUMN)
                {
                    dayValueInCells.add(mCal.getTime());
                    mCal.add(Calendar.DAY_OF_MONTH, 1);
                }

                Date startDate = dayValueInCells.get(0);
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(startDate);

                int startDayValue = startDateCal.get(Calendar.DAY_OF_MONTH);
                int startDisplayMonth = startDateCal.get(Calendar.MONTH) + 1;
                int startDisplayYear = startDateCal.get(Calendar.YEAR);

                DratevanLogger.verbose("getTimeMngtData : startDayValue -> " + startDayValue);
                DratevanLogger.verbose("getTimeMngtData : startDisplayMonth -> " + startDisplayMonth);
                DratevanLogger.verbose("getTimeMngtData : startDisplayYear -> " + startDisplayYear);

                String sDate = Integer.toString(startDayValue) +
                        "." + Integer.toString(startDisplayMonth) +
                        "." + Integer.toString(startDisplayYear);

                Date endDate = dayValueInCells.get(dayValueInCells.size() - 1);

                Calendar endDateCal = Calendar.getInstance();
                endDateCal.setTime(endDate);

                int endDayValue = endDateCal.get(Calendar.DAY_OF_MONTH);
                int endDisplayMonth = endDateCal.get(Calendar.MONTH) + 1;
                int endDisplayYear = endDateCal.get(Calendar.YEAR);

                DratevanLogger.verbose("getTimeMngtData : endDayValue -> " + endDayValue);
                DratevanLogger.verbose("getTimeMngtData : endDisplayMonth -> " + endDisplayMonth);
                DratevanLogger.verbose("getTimeMngtData : endDisplayYear -> " + endDisplayYear);

                String eDate = Integer.toString(endDayValue) +
                        "." + Integer.toString(endDisplayMonth) +
                        "." + Integer.toString(endDisplayYear);

                // Every day number gets th and months use the default locale's short names. A week
                // from day 3 to day 9 of month 6 in an English locale gives 3th Jun to 9th Jun
                // followed by the end year, which is the only year shown even when the week spans
                // two years.
                dateRangeForWeek = startDayValue + "th " + getMonth(startDisplayMonth) + " to " + endDayValue + "th " + getMonth(endDisplayMonth) + " " + endDisplayYear;

                JSONObject queryParameterMap = new JSONObject();
                queryParameterMap.put("employeeCode", employeeCode);
                queryParameterMap.put("userTableId", userTableId);
                queryParameterMap.put("startDate", sDate);
                queryParameterMap.put("endDate", eDate);

                String versionAp = DratevanUtilityManager.getApplicationVersion(TimeManagementActivity.this);

                JSONObject userJson = new JSONObject();
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", versionAp);

                response = feedbackFacade.getTimeMngtData(userJson, queryParameterMap);

                DratevanLogger.verbose("getTimeMngtData : Response -> " + response);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response response)
        {
            super.onPostExecute(response);

            try
            {
                // The map is replaced on every result, so bar taps only see the latest week; it is
                // rebuilt even when the response is null or unsuccessful, and is then left empty.
                checkinOutList = new HashMap<>();
                checkinOutList.clear();
                DratevanLogger.verbose("getTimeMngtData : Response -> " + response);

                // The header is set before the response is checked, so it shows the new range even
                // when loading fails.
                setUpWeekData();
                currentDate.setText(dateRangeForWeek);

                // A null response leaves the strip views and bar colours as they were for the
                // previous week.
                if (response != null)
                {
                    if (response.isSuccess())
                    {
                        // On success the strip is made visible again, undoing the hiding done by
                        // an earlier unsuccessful load.
                        ll_weekViewLayout.setVisibility(View.VISIBLE);
                        JSONObject responseObject = new JSONObject();

                        // The response parts are rebuilt into one object with message, status and
                        // data so Gson can map it onto AttendanceResponsePojo; the data string
                        // must parse as a JSON array.
                        responseObject.put("message", response.getMessage());
                        responseObject.put("status", response.getStatus());
                        DratevanLogger.info("response.getDataString() : " + response.getDataString());
                        responseObject.put("data", new JSONArray(response.getDataString()));
                        DratevanLogger.info("responseObject : " + responseObject.toString());

                        Type type = new TypeToken<AttendanceResponsePojo>() {
                        }.getType();

                        Gson gson = new Gson();
                        // getData gives one pojo per day in response order, and that order decides
                        // which strip slot each day takes.
                        List<AttendanceRecordPojo> attendanceRecordPojos = ((AttendanceResponsePojo) gson.fromJson(responseObject.toString(), type)).getData();
                        List<AttendanceRecord> attendanceRecords = new ArrayList<AttendanceRecord>();
                        CheckinDatum checkinDatumTemp;

                        List<CheckinDatum> checkinDatasForInQueue;
                        List<CheckinDatum> checkinDatasForOutQueue;

                        for (AttendanceRecordPojo attendanceRecordPojo : attendanceRecordPojos)
                        {
                            List<CheckinDatum> checkinDatas = attendanceRecordPojo.getCheckinData();
                            checkinDatasForInQueue = new ArrayList<CheckinDatum>();
                            checkinDatasForOutQueue = new ArrayList<CheckinDatum>();
                            String lastRecordType = null;
                            // The pojo's list is sorted in place by CheckinDatum's natural order,
                            // and the pairing below relies on that order.
                            Collections.sort(checkinDatas);

                            List<CheckInAndCheckOut> checkInAndCheckOuts = new ArrayList<CheckInAndCheckOut>();
                            // Each record carries the pojo's date, deficit and attendance type;
                            // the type later picks the bar colour.
                            AttendanceRecord attendanceRecord = new AttendanceRecord(attendanceRecordPojo.getDate(), attendanceRecordPojo.getDeficitTime());
                            attendanceRecord.setAttendanceType(attendanceRecordPojo.getType());
                            attendanceRecord.setDate(attendanceRecordPojo.getDate());

                            // Pairs by alternation: each in goes to the in queue and each out to
                            // the out queue, and a repeat of the last type adds a placeholder with
                            // time -1 and an empty address to the other queue. For in, in, out the
                            // queues become [in1, in2] and [placeholder, out], pairing in1 with no
                            // check-out and in2 with out.
                            for (int i = 0; i < checkinDatas.size(); i++)
                            {
                                checkinDatumTemp = checkinDatas.get(i);
                                if (i == 0)
                                {
                                    // Any first record that is not in is queued as an out, with a
                                    // placeholder in before it since nothing precedes it.
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in"))
                                    {
                                        checkinDatasForInQueue.add(checkinDatumTemp);
                                        lastRecordType = "in";
                                    }
                                    else
                                    {
                                        checkinDatasForOutQueue.add(checkinDatumTemp);
                                        checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1L).withCheckType("in").withShortAddress(""));
                                        lastRecordType = "out";

                                    }
                                }
                                else if (lastRecordType.equalsIgnoreCase("in"))
                                {
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("out"))
                                    {
                                        checkinDatasForOutQueue.add(checkinDatumTemp);
                                        lastRecordType = "out";
                                    }
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in"))
                                    {
                                        checkinDatasForInQueue.add(checkinDatumTemp);
                                        // An in right after an in means the earlier one has no
                                        // check-out, so a placeholder out keeps the queues aligned
                                        // index by index.
                                        checkinDatasForOutQueue.add(new CheckinDatum().withActualTime(-1L).withCheckType("out").withShortAddress(""));
                                        lastRecordType = "in";
                                    }
                                }
                                else if (lastRecordType.equalsIgnoreCase("out"))
                                {
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in"))
                                    {
                                        checkinDatasForInQueue.add(checkinDatumTemp);
                                        lastRecordType = "in";
                                    }
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("out"))
                                    {
                                        checkinDatasForOutQueue.add(checkinDatumTemp);
                                        // An out right after an out gets a placeholder in, so both
                                        // queues advance together.
                                        checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1L).withCheckType("in").withShortAddress(""));
                                        lastRecordType = "out";
                                    }
                                }

                            }



                            /* pad the shorter queue when a check-in or check-out is missing */

                            if ((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) != 0)
                            {

                                // After the walk the in queue is equal to or one longer than the
                                // out queue, from a trailing unmatched in; for in, out, in the
                                // queues hold two and one, so a placeholder out is added and in2
                                // pairs with nothing.
                                if ((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) > 0)
                                    checkinDatasForOutQueue.add(new CheckinDatum().withActualTime(-1L).withCheckType("out").withShortAddress(""));
                                else if(((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) < 0))
                                    checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1L).withCheckType("in").withShortAddress(""));
                            }



                            // Each index then gives one row: check-in time and place from the in
                            // queue and check-out time and place from the out queue, with -1 and
                            // empty text for placeholders.
                            if (checkinDatasForInQueue.size() == checkinDatasForOutQueue.size())
                            {

                                for (int i = 0; i < checkinDatasForInQueue.size(); i++)
                                {
                                    CheckInAndCheckOut checkInAndCheckOut = new CheckInAndCheckOut();

                                    checkInAndCheckOut.setCheckInTime(checkinDatasForInQueue.get(i).getActualTime());
                                    checkInAndCheckOut.setCheckInPlace(checkinDatasForInQueue.get(i).getShortAddress());

                                    checkInAndCheckOut.setCheckOutTime(checkinDatasForOutQueue.get(i).getActualTime());
                                    checkInAndCheckOut.setCheckOutPlace(checkinDatasForOutQueue.get(i).getShortAddress());
                                    checkInAndCheckOuts.add(checkInAndCheckOut);

                                }
                            }
                            else
                            {
                                DratevanLogger.debug(" ******** Some thing Went Worng***** ");
                                DratevanLogger.debug("checkinDatasForInQueue.size() : " + checkinDatasForInQueue.size());
                                DratevanLogger.debug(" checkinDatasForOutQueue.size() : " + checkinDatasForOutQueue.size());
                            }
                            attendanceRecord.setCheckInAndCheckOuts(checkInAndCheckOuts);
                            DratevanLogger.debug(" attendanceRecord : " + attendanceRecord.toString());
                            attendanceRecords.add(attendanceRecord);

                        }


                        // Record i fills strip slot i + 1 in response order; records past the
                        // seventh only add to checkinOutList, since changeBarColor and the chain
                        // below handle positions 0 to 6.
                        for (int i = 0; i < attendanceRecords.size(); i++)
                        {
                            String[] totalTimArr = null;
                            changeBarColor(attendanceRecords.get(i).getAttendanceType(), i);

                            String dayOfWeek = "";
                            String dateOfWeek = "";

                            DratevanLogger.verbose("attendanceRecords.get(i).getTotalTime() -> " + attendanceRecords.get(i).getTotalTime());
                            String totalTime = attendanceRecords.get(i).getTotalTime();

                            // An empty or null total leaves totalTimArr null and blanks the hours
                            // view; otherwise the third space-separated token is shown, so the
                            // total must hold at least three tokens or the index throws, the outer
                            // catch ends the loop, and later slots keep their old values.
                            if (totalTime != null && !totalTime.equals(""))
                                totalTimArr = totalTime.split(" ");

                            dayOfWeek = attendanceRecords.get(i).getDayOfTheWeek();
                            dateOfWeek = attendanceRecords.get(i).getDateOfweek();

                            // The key is the same day and date text written to the slot's label,
                            // which onClick reads back when that slot's bar is tapped.
                            checkinOutList.put(dayOfWeek + " " + dateOfWeek, attendanceRecords.get(i).getCheckInAndCheckOuts());
                            if (i == 0)
                            {
                                tv_weekDayNDate1.setText(dayOfWeek + " " + dateOfWeek);
                                tv_workDeficit1.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour1.setText(totalTimArr[2]);
                                else
                                    tv_workHour1.setText("");
                            }
                            else if (i == 1)
                            {
                                tv_weekDayNDate2.setText(dayOfWeek + " " + dateOfWeek);
                                tv_workDeficit2.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour2.setText(totalTimArr[2]);
                                else
                                    tv_workHour2.setText("");
                            }
                            else if (i == 2)
                            {
                                tv_weekDayNDate3.setText(dayOfWeek + " " + dateOfWeek);

                                tv_workDeficit3.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour3.setText(totalTimArr[2]);
                                else
                                    tv_workHour3.setText("");
                            }
                            else if (i == 3)
                            {
                                tv_weekDayNDate4.setText(dayOfWeek + " " + dateOfWeek);

                                tv_workDeficit4.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour4.setText(totalTimArr[2]);
                                else
                                    tv_workHour4.setText("");

                            }
                            else if (i == 4)
                            {
                                tv_weekDayNDate5.setText(dayOfWeek + " " + dateOfWeek);
                                tv_workDeficit5.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour5.setText(totalTimArr[2]);
                                else
                                    tv_workHour5.setText("");
                            }
                            else if (i == 5)
                            {
                                tv_weekDayNDate6.setText(dayOfWeek + " " + dateOfWeek);
                                tv_workDeficit6.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour6.setText(totalTimArr[2]);
                                else
                                    tv_workHour6.setText("");

                            }
                            else if (i == 6)
                            {
                                tv_weekDayNDate7.setText(dayOfWeek + " " + dateOfWeek);

                                tv_workDeficit7.setText(attendanceRecords.get(i).getDeficitTime());

                                if (totalTimArr != null)
                                    tv_workHour7.setText(totalTimArr[2]);
                                else
                                    tv_workHour7.setText("");
                            }
                        }
                    }
                    else
                    {
                        // An unsuccessful response hides the strip; INVISIBLE keeps its space, and
                        // the header already shows the new range.
                        ll_weekViewLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the leave and approval tile counts for a date window chosen from the stored leave
     * history view count and today's month, then shows the counts on the tiles. The query is built
     * in onPreExecute, so userTableId and profile must already be set when this runs.
     */
    private void getCountForTile()
    {

        new BaseTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {

            JSONObject queryParameterObject;
            String startDate = "";
            String endDate = "";

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                queryParameterObject = new JSONObject();

                // A leave history count of "6" selects a half-year window. Any other value selects
                // an April to March year. monthNumber is the current month counted from 1, so
                // monthNumber <= 3 holds from January through March.
                if (configurationPersistanceService.getLeaveHistoryViewCount().equalsIgnoreCase("6"))
                {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();

                    int monthNumber = calendar.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile monthNumber : " + monthNumber);
                    // Half-year example: in February of year Y monthNumber is 2, so the window is
                    // 01.10.(Y-1) to 31.03.Y; in July it falls to the last branch and is 01.04.Y
                    // to 30.09.Y.
                    if (monthNumber <= 3)
                    {
                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile prevYear : " + prevYear);
                        startDate = "01.10." + prevYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile startDate : " + startDate);

                        int nextYear = calendarNext.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile nextYear : " + nextYear);
                        endDate = "31.03." + nextYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile endDate : " + endDate);
                    }
                    else if (monthNumber >= 10)
                    {
                        // Example: in November of year Y the window is 01.10.Y to 31.03.(Y+1).
                        int currentYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.10." + currentYear;
                        endDate = "31.03." + (currentYear + 1);
                    }
                    else
                    {
                        int currentYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.04." + currentYear;
                        endDate = "30.09." + currentYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile else startDate : " + startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else endDate : " + endDate);
                    }

                }
                else
                {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();
                    Calendar currentCalendar = Calendar.getInstance();

                    int monthNumber = calendar.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile yearly monthNumber : " + monthNumber);
                    // Yearly example: in February of year Y the window is 01.04.(Y-1) to 31.03.Y,
                    // and in May it is 01.04.Y to 31.03.(Y+1).
                    if (monthNumber <= 3)
                    {
                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly prevYear : " + prevYear);
                        startDate = "01.04." + prevYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly startDate : " + startDate);

                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly currentYear : " + currentYear);
                        endDate = "31.03." + currentYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly endDate : " + endDate);
                    }
                    else
                    {
                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        calendarNext.add(Calendar.YEAR, 1);
                        int nextYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.04." + currentYear;
                        endDate = "31.03." + nextYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly startDate : " + startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly endDate : " + endDate);
                    }
                }

                // A JSONException here is printed and the request still goes out with whatever
                // keys were put before it.
                try {
                    queryParameterObject.put("userTableId", userTableId);
                    queryParameterObject.put("startDate", startDate);
                    queryParameterObject.put("endDate", endDate);
                    queryParameterObject.put("profile", profile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Response doInBackground(Void... params)
            {

                // Returns the facade's response as is; onPostExecute handles a null result.
                return feedbackFacade.GetCountForTileRequest(queryParameterObject);
            }

            @Override
            protected void onPostExecute(Response response)
            {
                // A null response skips the label updates, so the counts keep their earlier text,
                // and only the base handling runs.
                if (response == null)
                {
                    super.onPostExecute(response);
                }
                else
                {
                    String data = "";
                    String approvalCount="";
                    String leaveCount="";
                    JSONArray responseDataArray;
                    if (response.isSuccess())
                    {
                        data = response.getData().toString();
                        try
                        {

                            responseDataArray = new JSONArray(data);
                            JSONObject dataObject;
                            if (responseDataArray != null)
                            {
                                // Each object may carry either count; a later object overwrites an
                                // earlier one's value, and a key never seen leaves an empty
                                // string, shown as ().
                                for (int i = 0; i < responseDataArray.length(); i++)
                                {
                                    dataObject = responseDataArray.getJSONObject(i);

                                    if (dataObject.has("approvalLeaveCount"))
                                    {
                                        approvalCount = dataObject.getString("approvalLeaveCount");

                                    }
                                    if (dataObject.has("selfLeaveCount"))
                                    {
                                        leaveCount = dataObject.getString("selfLeaveCount");
                                    }

                                }
                                // The labels are set only after the whole loop, so a parse failure
                                // in any object skips both and they keep their earlier text.
                                tv_leaveNOdCount.setText("("+leaveCount+")");
                                tv_approvalsCount.setText("("+approvalCount+")");

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        tv_leaveNOdCount.setText("");
                        tv_approvalsCount.setText("");
                    }
                    super.onPostExecute(response);
                }
            }
        }.execute();
    }

    /**
     * Maps a month number counted from 1 to the default locale's short name by indexing from 0;
     * the week task passes Calendar's month plus one, so 6 gives the sixth name.
     */
    public String getMonth(int month)
    {
        return new DateFormatSymbols().getShortMonths()[month - 1];
    }

    /**
     * Orders CheckInOutResponse objects by getActualTime, ascending by that value's own compareTo.
     */
    public class CustomComparator implements Comparator<CheckInOutResponse>
    {
        @Override
        public int compare(CheckInOutResponse o1, CheckInOutResponse o2)
        {
            return o1.getActualTime().compareTo(o2.getActualTime());
        }
    }

    /**
     * Only onFling acts; every other callback does nothing and returns false.
     */
    class CustomGestureDetector implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
    {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean result = false;
            try
            {
                // A fling counts as horizontal when its x distance exceeds its y distance, and
                // then needs more than 100 pixels of x distance and more than 100 pixels per
                // second of x speed. Dragging 150 pixels left at 300 pixels per second moves
                // forward one month or week; 80 pixels does nothing.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
                    {
                        // Positive diffX is a swipe to the right, which goes back like the
                        // previous arrow; a left swipe goes forward like the next arrow.
                        if (diffX > 0)
                        {
                            DratevanLogger.info("", "Swipe Right");
                            if(isMonthViewSelected) {
                                cal.add(Calendar.MONTH,-1);
                                new getTimeMngtDataTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                            }
                            else {
                                calForWeek.add(Calendar.DAY_OF_WEEK, -7);
                                new getTimeMngtDataWeekWiseTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                            }

                        }
                        else
                        {
                            DratevanLogger.info("", "Swipe Left");
                            if(isMonthViewSelected) {
                                cal.add(Calendar.MONTH,1);
                                new getTimeMngtDataTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                            }
                            else
                            {
                                calForWeek.add(Calendar.DAY_OF_WEEK, 7);
                                new getTimeMngtDataWeekWiseTask(context,true,BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                            }
                        }
                        result = true;
                    }
                }
                else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
                {
                    // Vertical flings past the thresholds are only logged, yet still return true.
                    if (diffY > 0)
                    {
                        DratevanLogger.info("", "Swipe Bottom");

                    } else
                    {
                        DratevanLogger.info("", "Swipe Top");
                    }
                    result = true;
                }
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {

        }
    }
}

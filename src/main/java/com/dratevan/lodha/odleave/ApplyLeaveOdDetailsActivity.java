/*
 * Screen for applying for a leave or OD request, for editing an earlier one, or for an approver
 * editing an employee's request. init loads the logged-in user's fields and the leave types into a
 * spinner. When the extras carry a LeaveHistoryBean, init also fills the form from it. Picking a
 * type sets strSubType and strLeaveType and shows the time row only for OD. The submit click runs
 * the checks in onClick, then submitLeaveDetails builds the payload with prepareDataObject in a
 * BaseTask and sends it through feedbackFacade. The shared editFlag and leaveFromHomeFlag strings
 * decide whose identity is sent, whether the requestId is reused, the status and action, and where
 * cancel, back and success go.
 */
package com.dratevan.lodha.odleave;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.approval.view.ApprovalsActivity;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.SelectTimeDialog;
import com.dratevan.lodha.common.view.ShowCalenderDialog;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveType;
import com.dratevan.lodha.odleave.view.LeaveHistoryBean;
import com.dratevan.lodha.teamCalendar.TeamCalendarActivity;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.network.communication.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the submit button and the four date and time fields,
 * which setEventListener registers once init has assigned them.
 */
public class ApplyLeaveOdDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fetched by name from IOCContainer in init; the background task uses it to send the finished
     * payload.
     */
    private IFeedbackFacade feedbackFacade;
    private Context context;

    private Spinner spnLeaveType;
    private Typeface typefaceMedium, typefaceBook;
    private Button btnApply;
    private EditText edtReason;
    private TextView txtStartDate, txtEndDate, txtStartTime, txtEndTime;
    private EditText edtApprover;
    private LinearLayout timeLayout;
    private TextView labelTime;
    private ImageView menu, ivCancel;
    private ILoginFacade loginFacade;
    /**
     * Filled from the logged-in user's JSON in init. Each keeps "" when its key is missing.
     * strSubType and strLeaveType stay "" until a real leave type is picked, and an empty
     * strSubType blocks submission.
     */
    private String employeeCode = "", userName = "", userTableId = "",
            managerCode = "", strCountry = "", strSubType = "", strLeaveType = "";
    private DefaultConfigurationPersistanceService configurationPersistanceService;
    /**
     * Entry i of configurationList matches spinner row i + 1, because configurationNameList holds
     * a placeholder at row 0.
     */
    private List<LeaveType> configurationList = new ArrayList<>();
    private List<String> configurationNameList = new ArrayList<String>();
    private ILeaveFacade leaveFacade;
    private ImageView imgCalendar;
    public Bundle bundle;
    /**
     * leaveFromHomeFlag holds the raw KEY_FOR_EDIT_FLAG extra whenever extras exist. managerName
     * is shown as approver for the user's own requests, and loginUserName in approver mode.
     */
    private String managerName = "", loginUserName = "", leaveFromHomeFlag = "";
    /**
     * KEY_FOR_EDIT names the LeaveHistoryBean extra and KEY_FOR_EDIT_FLAG names the mode string.
     * The private KEY_FOR_* values are the strings that getFlagForEdit hands out.
     */
    public static final String KEY_FOR_EDIT = "EDIT";
    private static final String KEY_FOR_OLD_LEAVE = "OLD_LEAVE";
    private static final String KEY_FOR_APPROVER = "APPROVER";
    private static final String KEY_FOR_HOME_SCREEN_LEAVE = "HOME_SCREEN_LEAVE";
    private static final String KEY_FOR_NEW_LEAVE = "NEW_LEAVE";
    public static final String KEY_FOR_EDIT_FLAG = "EDIT_FLAG";
    /**
     * testType is the leave name resolved from the edited bean's sub type and is used to select
     * its spinner row. requestId is the id of the edited request, which is sent again in OLD_LEAVE
     * and APPROVER modes.
     */
    public String testType;
    public String requestId;


    /**
     * Modes of this screen. Callers pass getFlagForEdit(mode) under KEY_FOR_EDIT_FLAG, and the
     * same strings are compared against editFlag and leaveFromHomeFlag.
     */
    public enum EDIT_FLAG {
        OLD_LEAVE,
        APPROVER,
        NEW_LEAVE,
        HOME_SCREEN_LEAVE
    }

    /**
     * Maps a mode to its extra string, for example APPROVER to the value of KEY_FOR_APPROVER. The
     * four cases cover all four constants, so the empty default is never returned for a non-null
     * argument.
     */
    public static String getFlagForEdit(EDIT_FLAG editFlag) {
        String flag = "";
        switch (editFlag) {
            case OLD_LEAVE:
                flag = KEY_FOR_OLD_LEAVE;
                break;
            case APPROVER:
                flag = KEY_FOR_APPROVER;
                break;
            case NEW_LEAVE:
                flag = KEY_FOR_NEW_LEAVE;
                break;
            case HOME_SCREEN_LEAVE:
                flag = KEY_FOR_HOME_SCREEN_LEAVE;
                break;
        }
        return flag;
    }

    /**
     * Stays "" for a plain new request. It is set from the extras only on the edit path or the
     * home-screen path, and it then picks the payload identity, requestId, status, action and the
     * screen opened after success.
     */
    public String editFlag = "";
    /**
     * Starts as an empty bean. init replaces it with the parcelable from the extras, which can be
     * null when that extra is absent.
     */
    LeaveHistoryBean leaveHistoryBean = new LeaveHistoryBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_apply_leave_od_details);

        // Must come before setEventListener, which attaches listeners to the views init assigns.
        init();
        setEventListener();

        // Works out yesterday's date for logging; blanked out when yesterday was a Sunday
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        DratevanLogger.debug("DefaultLoginPersistanceService:: toShowOdDialog():: Today's date:: " + formatter1.format(new Date()));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = format.parse(formatter1.format(new Date()));
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar.add carries across month and year ends; for example, the first day of a
            // month becomes the last day of the previous month.
            c.add(Calendar.DATE, -1);
            String dayBefore = format.format(c.getTime());

            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                System.out.println("Sunday!");
                DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: yesterdayAsString is Sunday:: ");
                dayBefore = "";
            }

            DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: Today's date:: " + formatter1.format(new Date()));
            DratevanLogger.debug("DefaultLoginPersistanceService:: toShowLeaveDialog():: yesterdayAsString:: " + dayBefore);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setEventListener() {
        btnApply.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        txtStartTime.setOnClickListener(this);
        txtEndTime.setOnClickListener(this);
    }

    /**
     * Does all setup in a fixed order: fonts and facades, then toolbar and views, default dates,
     * user fields, spinner contents, prefill from extras, and finally the spinner, cancel and
     * calendar listeners.
     */
    @SuppressWarnings("deprecation")
    private void init() {

        typefaceMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Gotham-Medium.otf");
        typefaceBook = Typeface.createFromAsset(getAssets(),
                "fonts/Gotham-Book.otf");
        // Kept for building intents and toasts inside the anonymous listeners and the background
        // task callbacks.
        context = ApplyLeaveOdDetailsActivity.this;
        feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", context);
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);

        Drawable menuIcon = getResources().getDrawable(R.drawable.menu);
        getSupportActionBar().setHomeAsUpIndicator(menuIcon);
        ab.setHomeAsUpIndicator(menuIcon);

        // Hides the built-in title so that the custom tvTitle view inside the toolbar shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.tvTitle);
        title.setTypeface(typefaceMedium);
        title.setText("Apply Leave/OD");

        menu = (ImageView) toolbar.findViewById(R.id.ivMenu);

        ivCancel = (ImageView) toolbar.findViewById(R.id.ivCancel);

        imgCalendar = (ImageView) toolbar.findViewById(R.id.ivCalender);

        spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        btnApply = (Button) findViewById(R.id.btnSumbit);
        edtReason = (EditText) findViewById(R.id.edtReason);
        txtStartDate = (TextView) findViewById(R.id.edtFromDate);
        txtEndDate = (TextView) findViewById(R.id.edtToDate);
        txtStartTime = (TextView) findViewById(R.id.edtStartTime);
        txtEndTime = (TextView) findViewById(R.id.edtEndTime);
        edtApprover = (EditText) findViewById(R.id.edtApprover);
        timeLayout = (LinearLayout) findViewById(R.id.llStartToEndTime);
        labelTime = (TextView) findViewById(R.id.txtStartToEndTimeLabel);


        // Both dates default to today in dd.MM.yyyy, the same pattern validateFutureDate parses.
        // If one pattern changes, the other must change with it, or validation fails.
        JSONObject jsonObject = new JSONObject();
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        java.util.Date date = new java.util.Date();
        String todayDate = dateFormat.format(date);
        txtStartDate.setText(todayDate);
        txtEndDate.setText(todayDate);

        DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::dateFormat.format(date)" + dateFormat.format(date));
        // Each user field is read only if its key exists. A JSONException stops reading, and the
        // later fields keep "".
        try {
            jsonObject = loginFacade.getUserData();
            if (jsonObject != null) {
                if (jsonObject.has("employeeCode")) {
                    employeeCode = jsonObject.getString("employeeCode");
                }
                if (jsonObject.has("id")) {
                    userTableId = jsonObject.getString("id");
                }
                if (jsonObject.has("managerCode")) {
                    managerCode = jsonObject.getString("managerCode");
                }
                if (jsonObject.has("managerName")) {
                    managerName = jsonObject.getString("managerName");
                }
                if (jsonObject.has("country")) {
                    strCountry = jsonObject.getString("country");
                }
                if (jsonObject.has("userName")) {
                    userName = jsonObject.getString("userName");
                }
                if (jsonObject.has("name")) {
                    loginUserName = jsonObject.getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        configurationPersistanceService = new DefaultConfigurationPersistanceService(ApplyLeaveOdDetailsActivity.this);
        configurationList = configurationPersistanceService.getLeaveType("01");
        DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::configurationList::" + configurationList.toString());

        // Row 0 is a placeholder, so spinner position p maps to configurationList.get(p - 1); for
        // example, the third row (position 2) uses configurationList.get(1).
        configurationNameList.add("Select Leave Type");
        for (LeaveType model : configurationList) {
            configurationNameList.add(model.getLeaveName());
        }

        ArrayAdapter<String> dimensionAdapter = new ArrayAdapter<String>(
                ApplyLeaveOdDetailsActivity.this,
                android.R.layout.simple_dropdown_item_1line,
                configurationNameList);
        spnLeaveType.setAdapter(dimensionAdapter);
        // Three paths: extras with a bean that has a non-empty requestId (edit), extras with the
        // home-screen flag and no such bean, and no extras at all (new request).
        bundle = getIntent().getExtras();
        try {
            if (bundle != null) {
                leaveFromHomeFlag = bundle.getString(KEY_FOR_EDIT_FLAG);

                leaveHistoryBean = bundle.getParcelable(KEY_FOR_EDIT);

                // A null request id from the bean would throw here; the catch below stops the
                // prefill at that point.
                if (leaveHistoryBean != null && !leaveHistoryBean.getRequestId().equalsIgnoreCase("")) {
                    requestId = leaveHistoryBean.getRequestId();

                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::requestId::" + requestId);

                    testType = leaveFacade.getLeaveSubType(leaveHistoryBean.getSubType());

                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::testType::" + testType);
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::configurationNameList.indexOf(testType)::" + configurationNameList.indexOf(testType));
                    // indexOf returns -1 when the resolved name is not among the loaded leave
                    // names.
                    spnLeaveType.setSelection(configurationNameList.indexOf(testType));
                    txtStartDate.setText(leaveHistoryBean.getstartDate());
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getstartDate()::" + leaveHistoryBean.getstartDate());
                    txtEndDate.setText(leaveHistoryBean.getendDate());

                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getendDate()::" + leaveHistoryBean.getendDate());
                    txtStartTime.setText(leaveHistoryBean.getStartTime());

                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getStartTime()::" + leaveHistoryBean.getStartTime());


                    txtEndTime.setText(leaveHistoryBean.getEndTime());
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getEndTime()::" + leaveHistoryBean.getEndTime());
                    edtReason.setText(leaveHistoryBean.getRemarks());
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getRemarks()::" + leaveHistoryBean.getRemarks());
                    DratevanLogger.info("ApplyLeaveOdDetailsActivity managerName : " + managerName);

                    // Read again from the same key as leaveFromHomeFlag. In APPROVER mode the
                    // approver field shows the logged-in user, who is the one editing. Every other
                    // mode shows the user's own manager.
                    editFlag = bundle.getString(KEY_FOR_EDIT_FLAG);
                    DratevanLogger.info("ApplyLeaveOdDetailsActivity bundle editFlag : " + editFlag);
                    if (!editFlag.equalsIgnoreCase("") && editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER))) {
                        edtApprover.setText(loginUserName);
                        DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::leaveHistoryBean.getManagerCode()::" + leaveHistoryBean.getManagerCode());
                    } else {
                        edtApprover.setText(managerName);
                    }
                } else if (!leaveFromHomeFlag.equalsIgnoreCase("") && leaveFromHomeFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE))) {
                    edtApprover.setText(managerName);
                    editFlag = bundle.getString(KEY_FOR_EDIT_FLAG);
                }
            }else {
                edtApprover.setText(managerName);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // Position 0 is ignored, so picking the placeholder after a real type keeps the
                // earlier strSubType and strLeaveType.
                if (position > 0) {
                    strSubType = configurationList.get(position - 1)
                            .getLeaveCode();
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init()::strSubType" + strSubType);

                    strLeaveType = configurationList.get(position - 1)
                            .getLeaveType();
                    DratevanLogger.debug("ApplyLeaveOdDetailsActivity::init():: strLeaveType ::" + strLeaveType);

                    // Only a type equal to "OD", ignoring case, shows the time row. Other types
                    // hide it, and prepareDataObject then sends zero times.
                    if (strLeaveType.equalsIgnoreCase("OD")) {
                        labelTime.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                    } else {
                        labelTime.setVisibility(View.GONE);
                        timeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        DratevanLogger.info("ApplyLeaveOdDetailsActivity managerName : " + managerName);
        ivCancel.setVisibility(View.VISIBLE);
        menu.setVisibility(View.INVISIBLE);
        ivCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Edit, approver and home-screen modes just close and return to whatever opened
                // this screen. Otherwise TimeManagementActivity starts in a fresh, cleared task.
                if (editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.OLD_LEAVE)) || editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER)) ||
                        leaveFromHomeFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE))) {
                    finish();
                } else {
                    Intent intent = new Intent(context,
                            TimeManagementActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });

        imgCalendar.setVisibility(View.VISIBLE);
        imgCalendar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps this screen for the team calendar in a cleared task. Input typed here is
                // not kept.
                Intent intent = new Intent(context, TeamCalendarActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each date or time dialog gets the TextView it writes the chosen value into. Submission
        // runs only from the submit button.
        switch (v.getId()) {
            case R.id.edtFromDate:
                ShowCalenderDialog showCalenderDialog = new ShowCalenderDialog(ApplyLeaveOdDetailsActivity.this, "Start Date", txtStartDate);
                showCalenderDialog.show();
                break;
            case R.id.edtToDate:
                ShowCalenderDialog showCalenderDialog1 = new ShowCalenderDialog(ApplyLeaveOdDetailsActivity.this, "End Date", txtEndDate);
                showCalenderDialog1.show();
                break;
            case R.id.edtStartTime:
                SelectTimeDialog selectTimeDialog = new SelectTimeDialog(ApplyLeaveOdDetailsActivity.this, "Start Time", txtStartTime);
                selectTimeDialog.show();
                break;
            case R.id.edtEndTime:
                SelectTimeDialog selectTimeDialog1 = new SelectTimeDialog(ApplyLeaveOdDetailsActivity.this, "End Time", txtEndTime);
                selectTimeDialog1.show();
                break;
            case R.id.btnSumbit:
                // The first failing check shows its toast and stops. submitLeaveDetails runs only
                // when every check passes, and the time checks apply only to OD.
                if (strSubType.equalsIgnoreCase("")) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "Please select Leave Type", Toast.LENGTH_SHORT).show();
                } else if (txtStartDate.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "Please select the From Date", Toast.LENGTH_SHORT).show();
                } else if (txtEndDate.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "Please select the To Date", Toast.LENGTH_SHORT).show();
                } else if (strLeaveType.equalsIgnoreCase("OD") && txtStartTime.getText().equals("")) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "Please select the Start Time", Toast.LENGTH_SHORT).show();
                } else if (strLeaveType.equalsIgnoreCase("OD") && txtEndTime.getText().equals("")) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "Please select the End Time", Toast.LENGTH_SHORT).show();
                } else if (!validateFutureDate(txtStartDate, txtEndDate)) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "To Date cannot be older than From Date", Toast.LENGTH_SHORT).show();
                } else if (strLeaveType.equalsIgnoreCase("OD") && !validateFutureTime(txtStartTime, txtEndTime)) {
                    Toast.makeText(ApplyLeaveOdDetailsActivity.this, "End Time cannot be older than Start Date", Toast.LENGTH_SHORT).show();
                } else {
                    submitLeaveDetails();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request body from the form and the current mode. APPROVER sends the bean's
     * employee identity, the kept requestId, its own userTableId as managerCode, and the bean's
     * status and action. OLD_LEAVE sends the user's identity, the kept requestId, "SENT" and
     * "Modify". Every other mode sends a new requestId, "SENT" and "Add".
     */
    private JSONObject prepareDataObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            // An approver edits the request for the employee who made it.
            boolean approver = editFlag != null && editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER));
            jsonObject.put("userTableId", approver ? leaveHistoryBean.getUserTableId() : userTableId);
            jsonObject.put("employeeCode", approver ? leaveHistoryBean.getEmployeeCode() : employeeCode);
            jsonObject.put("userName", approver ? leaveHistoryBean.getUserName() : userName);
            // && binds tighter than ||, so this reads as OLD_LEAVE or APPROVER, each with its own
            // null check.
            if (editFlag != null && editFlag.equalsIgnoreCase(KEY_FOR_OLD_LEAVE) || editFlag != null && editFlag.equalsIgnoreCase(KEY_FOR_APPROVER)) {
                jsonObject.put("requestId", requestId);
            } else {
                // New ids are the employee code followed by the current epoch milliseconds; for
                // example, code "E7" at 1700000000000 gives "E71700000000000".
                jsonObject.put("requestId", employeeCode + Calendar.getInstance().getTimeInMillis());
            }
            jsonObject.put("type", strLeaveType);
            jsonObject.put("subType", strSubType);
            jsonObject.put("startDate", txtStartDate.getText().toString());
            jsonObject.put("endDate", txtEndDate.getText().toString());
            if (strLeaveType.equalsIgnoreCase("OD")) {

                jsonObject.put("startTime", txtStartTime.getText().toString());
                jsonObject.put("endTime", txtEndTime.getText().toString());
            } else {
                // Non-OD types carry no time of day, so both times are sent as midnight.
                jsonObject.put("startTime", "00:00:00");
                jsonObject.put("endTime", "00:00:00");
            }

            if (editFlag != null && editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER))){
                // The approver sends its own "id" from the user data as managerCode, not the
                // managerCode of the employee.
                jsonObject.put("managerCode", userTableId);
            }else {
                jsonObject.put("managerCode", managerCode);
            }
            jsonObject.put("remarks", edtReason.getText().toString());
            jsonObject.put("country", strCountry);

            if (editFlag != null && editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER)) ){
                jsonObject.put("status", leaveHistoryBean.getStatus());
                jsonObject.put("action", leaveHistoryBean.getAction());
            } else if (editFlag != null && editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.OLD_LEAVE))) {
                jsonObject.put("status", "SENT");
                jsonObject.put("action", "Modify");
            } else {
                jsonObject.put("status", "SENT");
                jsonObject.put("action", "Add");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * super.onBackPressed runs first. After it, edit, approver and home-screen modes just finish;
     * every other mode opens TimeManagementActivity in a cleared task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.OLD_LEAVE)) || editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER)) ||
                leaveFromHomeFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE))) {
            finish();
        }else if(leaveFromHomeFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE))){
            Intent intent = new Intent(context, MainHomeScreenActivity.class);
            intent.putExtra(KEY_FOR_EDIT_FLAG, getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(context, TimeManagementActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs the submission in a BaseTask with a processing dialog. doInBackground builds and sends
     * the payload, and onPostExecute reports the result and navigates.
     */
    private void submitLeaveDetails() {

        new BaseTask(ApplyLeaveOdDetailsActivity.this, true,
                BaseTask.SyncDialogType.PROCESSING_DIALOG) {

            @Override
            public void setProcessingMessage(String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... params) {
                JSONObject jsonObject = prepareDataObject();
                Response res;
                // A non-empty editFlag is sent as the mode; null or empty sends "".
                if (editFlag != null && !editFlag.equalsIgnoreCase("")) {
                    res = feedbackFacade.submitOdLeave(editFlag, jsonObject);
                } else {
                    res = feedbackFacade.submitOdLeave("", jsonObject);
                }
                return res;
            }

            @Override
            protected void onPostExecute(Response response) {
                // A null response gets only the base handling: no toast, and the screen stays
                // open.
                if (response == null) {
                    super.onPostExecute(response);
                    return;
                }
                // On success the server message is shown, and the screen for the current mode
                // opens in a cleared task: leave list, approvals, home screen, or time management.
                // The slide animation then applies to that switch.
                if (response.isSuccess()) {
                    Toast.makeText(context, response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    if (editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.OLD_LEAVE))) {
                        Intent intent = new Intent(context, com.dratevan.lodha.odleave.view.LeaveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else if (editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.APPROVER))) {
                        Intent intent = new Intent(context, ApprovalsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }else if(editFlag.equalsIgnoreCase(getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE))){
                        Intent intent = new Intent(context, MainHomeScreenActivity.class);
                        intent.putExtra(KEY_FOR_EDIT_FLAG, getFlagForEdit(EDIT_FLAG.HOME_SCREEN_LEAVE));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(context, TimeManagementActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    overridePendingTransition(
                            com.dratevan.lodha.R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else {
                    // The "" + prefix turns a null message into the text "null" instead of
                    // failing.
                    Toast.makeText(context, "" + response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(response);

            }
        }.execute();
    }

    /**
     * Parses both texts with dd.MM.yyyy and returns true when the end date is on or after the
     * start date, so equal dates pass. An end date one day before the start makes before() true
     * and the result false, and unparseable text in either field also gives false.
     */
    public boolean validateFutureDate(final TextView txtStartDate, final TextView txtEndDate) {
        boolean isValid = false;
        String inputDate = txtStartDate.getText().toString().trim();
        String endDate = txtEndDate.getText().toString().trim();
        Date dtStartDate;
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        try {
            dtStartDate = format.parse(inputDate);
            Date dtEndDate = format.parse(endDate);
            if (dtEndDate.before(dtStartDate)) {

            } else {
                isValid = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Parses both texts as 24-hour HH:mm:ss. Both land on the same base day, so only the time of
     * day is compared: 09:30:00 to 17:00:00 is valid, the reverse is not, and equal times pass.
     * Text in any other pattern gives false.
     */
    public boolean validateFutureTime(final TextView txtStartTime, final TextView txtEndTime) {
        boolean isValid = false;
        String inputDate = txtStartTime.getText().toString().trim();
        String endDate = txtEndTime.getText().toString().trim();
        Date dtStartDate;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            dtStartDate = format.parse(inputDate);
            Date dtEndDate = format.parse(endDate);
            if (dtEndDate.before(dtStartDate)) {

            } else {
                isValid = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

}

/*
 * Collects filter choices for the feedback report (associate, category, month, year and type),
 * builds a JSON request from them plus the stored login, and sends it on a background task.
 * onCreate wires the views and listeners through init, then fills the four spinners, each with a
 * prompt at index 0 and a default selection. Tapping the associate field opens a picker, whose
 * reply fills userId and team. Apply validates the spinners, sendFilterData builds
 * jsonEntityObject, and ReporteeTaskSubmit sends it; a successful reply with data is passed back
 * to the caller and the screen closes.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReporteeFilterActivity extends BaseActivity {
    /**
     * A plain TextView used as a click target. Its text shows the name returned by the associate
     * picker, and Clear empties it.
     */
    private TextView spinner_associate;
    private boolean isCleared = false;

    /**
     * Both stay "" until the picker returns RESULT_OK. They are sent as associateId and team.
     */
    private String userId = "";
    private String team = "";
    /**
     * These hold the raw spinner text first. sendFilterData then replaces category and month with
     * the codes the request expects.
     */
    String category;
    String month;
    String year;
    String type;
    private ImageView ivMenu;
    private Spinner spinner_category, spinner_month, spinner_year, spinner_type;
    private TextView tvClear;

    private Button btnApply;
    private JSONObject userJson;
    private IFeedbackFacade feedbackFacade;
    private ILoginFacade loginFacade;
    /**
     * Always empty here; it is sent as the request's "data" field. The setSpinner methods declare
     * local lists of the same name, which hide this field.
     */
    private JSONArray arrayList = new JSONArray();
    /**
     * Rebuilt on every Apply. The background task reads jsonEntityObject, so it must be fully
     * built before the task starts.
     */
    private JSONObject queryParameterMap, jsonEntityObject, user;
    DratevanSecurePreferences securePreferences;
    /**
     * Read once in init from secure preferences. Each request sends the password through
     * AES.encrypt.
     */
    String login, password, version;

    ArrayList<String> associatesArrayList;
    DefaultReporteeDashboardPersistanceService defaultReporteeDashboardPersistanceService;

    /**
     * The persistence service must exist before init, which calls its getUserData. init must also
     * find the views before spinnerClickEvents and the setSpinner methods use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportee_filter_layout);
        defaultReporteeDashboardPersistanceService = new DefaultReporteeDashboardPersistanceService(this);

        init();
        spinnerClickEvents();

        setSpinnerCategory();
        setSpinnerMonth();
        setSpinnerYear();
        setSpinnerType();
    }

    private void init() {
        setToolBar();
        setTitle("Filter");

        // loginFacade supplies userJson in sendFilterData. feedbackFacade is what the background
        // task uses to send the request.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
        feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", this);

        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "PREFERENCE_PASSWORD_PLACEHOLDER", true);
        login = securePreferences.getString(getResources().getString(R.string.user_name));
        password = securePreferences.getString(getResources().getString(R.string.password));
        // Sent in the user block along with checkVersion "true".
        version = DratevanUtilityManager.getApplicationVersion(this);

        spinner_associate = findViewById(R.id.spinner_associate);
        spinner_category = findViewById(R.id.spinner_category);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_year = findViewById(R.id.spinner_year);
        spinner_type = findViewById(R.id.spinner_type);

        tvClear = findViewById(R.id.tvClear);
        // Clear is made visible on this screen. ivMenu gets a close icon, and its listener below
        // finishes the activity.
        tvClear.setVisibility(View.VISIBLE);
        btnApply = findViewById(R.id.btnApply);
        ivMenu = findViewById(R.id.ivMenu);
        ivMenu.setImageResource(R.drawable.close);

        associatesArrayList = new ArrayList<>();
        // The empty list created above is replaced by whatever the persistence service returns.
        associatesArrayList = defaultReporteeDashboardPersistanceService.getUserData();

        // Clear resets every spinner to index 0, which is its "Select ..." prompt. Apply then
        // refuses until each one is chosen again, unlike the startup defaults ("All", the current
        // year, "Received"). userId and team are reset as well.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCleared = true;
                userId = "";
                team = "";
                spinner_associate.setText(null);
                spinner_category.setSelection(0);
                spinner_month.setSelection(0);
                spinner_year.setSelection(0);
                spinner_type.setSelection(0);
            }
        });

        // Checks category, month, year and type in that order. The first one that is "" or still
        // on its "Select ..." prompt gets a toast, and only when all four pass is sendFilterData
        // called. After Clear, for example, the result is "Please select Category". The associate
        // is not checked, so a request can go out with associateId "".
        btnApply.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (!spinner_category.getSelectedItem().toString().equalsIgnoreCase("") && !spinner_category.getSelectedItem().toString().equalsIgnoreCase("Select Category")) {
                    if (!spinner_month.getSelectedItem().toString().equalsIgnoreCase("") && !spinner_month.getSelectedItem().toString().equalsIgnoreCase("Select Month")) {
                        if (!spinner_year.getSelectedItem().toString().equalsIgnoreCase("") && !spinner_year.getSelectedItem().toString().equalsIgnoreCase("Select Year")) {
                            if (!spinner_type.getSelectedItem().toString().equalsIgnoreCase("") && !spinner_type.getSelectedItem().toString().equalsIgnoreCase("Select Type")) {
                                sendFilterData();
                            } else {
                                Toast.makeText(ReporteeFilterActivity.this, "Please select Type", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReporteeFilterActivity.this, "Please select Year", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ReporteeFilterActivity.this, "Please select Month", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ReporteeFilterActivity.this, "Please select Category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only request code 1 with RESULT_OK is handled, reading the extras name, id and team. A
     * cancelled pick leaves the earlier userId, team and text unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                String strEditText = data.getStringExtra("name");
                userId = data.getStringExtra("id");
                team = data.getStringExtra("team");

                DratevanLogger.info("ReporteeFilterActivity : name "+strEditText+" id "+userId+" team "+team);

                spinner_associate.setText(strEditText);
            }
        }

    }

    /**
     * Maps the spinner text to request values, builds the payload and submits it. Any exception
     * from parsing or JSON building is caught and printed, so no request is sent and the user sees
     * nothing.
     */
    public void sendFilterData(){
        userJson = loginFacade.getUserData();

        try {

            category = spinner_category.getSelectedItem().toString();
            month = spinner_month.getSelectedItem().toString();
            year = spinner_year.getSelectedItem().toString();
            type = spinner_type.getSelectedItem().toString();
            // "Strength" becomes "STRN" and "Endorsement" becomes "ENDO". "AFD" and "All" keep
            // their text, and any other text passes through unchanged.
            if (category.equals("Strength")) {
                category = "STRN";
            } else if (category.equals("AFD")) {
                category = "AFD";
            } else if (category.equals("Endorsement")) {
                category = "ENDO";
            } else if (category.equals("All")) {
                category = "All";
            }

            // Convert the month name into its two-digit number
            if (month.equals("All")) {
                month = "All";
            } else {
                // Parses the full English month name, e.g. "March" becomes
                // "03". If parsing fails, the exception is caught below and no request is sent,
                // with no message shown.
                SimpleDateFormat inputFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                // The parsed date carries only the month. The year sent comes from the year
                // spinner, not from this Calendar.
                Calendar cal = Calendar.getInstance();
                cal.setTime(inputFormat.parse(month));
                SimpleDateFormat outputFormat = new SimpleDateFormat("MM");
                month = outputFormat.format(cal.getTime());
            }

            DratevanLogger.debug("ReporteeFilterActivity:: userId:: "+userId);
            DratevanLogger.debug("ReporteeFilterActivity:: category:: "+category);
            DratevanLogger.debug("ReporteeFilterActivity:: month:: "+month);
            DratevanLogger.debug("ReporteeFilterActivity:: year:: "+year);
            DratevanLogger.debug("ReporteeFilterActivity:: type:: "+type);

            // associateId and team come from the picker. Both are "" if no associate was
            // picked since the screen opened or since the last Clear.
            queryParameterMap = new JSONObject();
            queryParameterMap.put("associateId", userId);
            queryParameterMap.put("team",team);

            queryParameterMap.put("category", category);
            queryParameterMap.put("month", month);
            // Sent as the spinner text, either a four-digit year or "All".
            queryParameterMap.put("year", year);
            // "Received" or "Sent", passed through unchanged.
            queryParameterMap.put("type", type);

            // Credentials travel inside every request rather than being held in a session.
            user = new JSONObject();

            user.put("client", "android");
            user.put("login", login);
            user.put("checkVersion", "true");
            user.put("version", version);
            user.put("password", AES.encrypt(password));

            // The envelope: entity and identifier pick the report, action is "get", and the
            // filters go in queryParameterMap.
            jsonEntityObject = new JSONObject();
            jsonEntityObject.put("entity", "feedBackReport");
            jsonEntityObject.put("identifier", "getFeedBackReport");
            jsonEntityObject.put("user", user);
            jsonEntityObject.put("action", "get");
            jsonEntityObject.put("type", "transaction");
            jsonEntityObject.put("queryParameterMap", queryParameterMap);
            jsonEntityObject.put("data", arrayList);

            // Called last because the task reads jsonEntityObject on its background thread.
            submitReporteeFilterData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the associate field starts AssociateExpandableListViewActivity with request code 1,
     * the code onActivityResult matches.
     */
    private void spinnerClickEvents() {
        Log.e("ReporteeFilterActivity", "on spinnerClickEvents");

        spinner_associate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ReporteeFilterActivity.this, AssociateExpandableListViewActivity.class);
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * Every spinner list puts its prompt at index 0, so Clear's setSelection(0) lands on a prompt
     * that Apply rejects. Category opens on "All", at index 1.
     */
    private void setSpinnerCategory() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Select Category");
        arrayList.add("All");
        arrayList.add("Strength");
        arrayList.add("AFD");
        arrayList.add("Endorsement");

        // Creating adapter for spinner
        ArrayAdapter<String> leaveTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrayList);
        spinner_category.setAdapter(leaveTypeAdapter);
        spinner_category.setSelection(arrayList.indexOf("All"));
    }

    /**
     * Names must be full month names that the "MMMM" pattern in sendFilterData() can parse in
     * English.
     */
    private void setSpinnerMonth() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Select Month");
        arrayList.add("All");
        arrayList.add("January");
        arrayList.add("February");
        arrayList.add("March");
        arrayList.add("April");
        arrayList.add("May");
        arrayList.add("June");
        arrayList.add("July");
        arrayList.add("August");
        arrayList.add("September");
        arrayList.add("October");
        arrayList.add("November");
        arrayList.add("December");

        // Creating adapter for spinner
        ArrayAdapter<String> leaveTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrayList);
        spinner_month.setAdapter(leaveTypeAdapter);
        // "All" is at index 1 and the months fill indices 2 to 13, so January is at 2.
        spinner_month.setSelection(arrayList.indexOf("All"));
    }

    /**
     * Builds "Select Year", "All", then one entry per year from 2018 through the device's current
     * year. That makes the current year the last entry and the default selection.
     */
    private void setSpinnerYear() {
        Calendar cal = Calendar.getInstance();
        int endYear = cal.get(Calendar.YEAR);

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(0, "Select Year");
        arrayList.add(1, "All");
        // If the device year is before 2018, no year entries are added and indexOf below returns
        // -1.
        for (int i = 2018; i <= endYear; i++) {
            arrayList.add(Integer.toString(i));
        }

        // Creating adapter for spinner
        ArrayAdapter<String> leaveTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrayList);
        spinner_year.setAdapter(leaveTypeAdapter);
        // endYear is turned into a String so indexOf can match the list's String entries.
        spinner_year.setSelection(arrayList.indexOf("" + endYear));
    }

    /**
     * The prompt comes first, then "Received" at index 1 (the default) and "Sent" at index 2.
     */
    private void setSpinnerType() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(0, "Select Type");
        arrayList.add("Received");
        arrayList.add("Sent");

        // Creating adapter for spinner
        ArrayAdapter<String> leaveTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrayList);
        spinner_type.setAdapter(leaveTypeAdapter);
        spinner_type.setSelection(arrayList.indexOf("Received"));
    }

    public void submitReporteeFilterData() {
        // Shows a processing dialog while the request runs. Each Apply that passes validation
        // starts a new task.
        new ReporteeFilterActivity.ReporteeTaskSubmit(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    /**
     * An inner class, so it reads the activity's jsonEntityObject and feedbackFacade and can set
     * the activity's result and finish it.
     */
    class ReporteeTaskSubmit extends BaseTask {
        public ReporteeTaskSubmit(Context context, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(final Void... arg0) {
            super.doInBackground(arg0);
            // Stays null if the request throws, and onPostExecute then only calls super.
            Response response = null;
            try {
                response = feedbackFacade.reporteeDashboardRequest(jsonEntityObject);

            }
            catch(Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final Response response) {
            // With no response, no toast is shown and the screen stays open.
            if (response == null) {
                super.onPostExecute(response);
            } else {
                // Success shows the server message. When data is present it is parsed as a JSON
                // array and returned as the "dataArray" string extra with RESULT_OK. Failure shows
                // the message and leaves the screen open.
                if (response.isSuccess()) {
                    Toast.makeText(ReporteeFilterActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                    JSONObject jsonObject = new JSONObject();
                    // When data is null or its text is "", only the toast appears, no result is
                    // set and the screen stays open.
                    if (response.getData() != null && !response.getData().toString().equals("")) {
                        JSONArray dataArray;
                        try {
                            dataArray = new JSONArray();
                            // If the data text is not a JSON array, the catch below swallows the
                            // error, so no result is set and the screen stays open.
                            dataArray = new JSONArray(response.getData().toString());
                            DratevanLogger.debug("ReporteeFilterActivity:: ReporteeTaskSubmit:: onPostExecute():: dataArray"+dataArray);

                            Intent intent = new Intent();
                            intent.putExtra("dataArray",dataArray.toString());
                            setResult(RESULT_OK, intent);
                            // finish() does not end this method, so the loop below still runs and
                            // logs each element.
                            finish();

                            for (int i = 0; i < dataArray.length(); i++) {
                                if (dataArray.get(i) != null) {
                                    JSONObject dataJson = dataArray.getJSONObject(i);
                                    DratevanLogger.debug("ReporteeFilterActivity:: ReporteeTaskSubmit:: onPostExecute():: dataJson"+dataJson);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(ReporteeFilterActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs on both the success and the failure path once they are handled.
                super.onPostExecute(response);
            }
        }
    }
}

/*
 * Lets the user pick department, category, month, year and data-origin filters for a score-card
 * report and sends them back to ReportsActivity. onCreate runs init to set up views, fixed lists
 * and the user's department. It then runs set_spinner_data to fill the adapters. Only after that
 * does it restore selections, from the launch extras via setContent or from defaults via
 * setDefaultValues, because every setSelection relies on the lists already existing. onClick
 * writes the chosen values into a Bundle under the same keys that setContent reads, so a filter
 * round-trips through ReportsActivity. The month listener keeps monthCount in step with the month
 * spinner, and onClick sends that number.
 */
package com.dratevan.lodha.reports.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.reporteeDashboard.View.ReportsActivity;
import com.dratevan.network.communication.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class FilterActivityDepartmentScoreCard extends BaseActivity implements View.OnClickListener {

    private Spinner spnDeparment, spnCatagory, spnMonth, spnYear, spnDataOrigin;
    /**
     * Holds the launch extras at first; apply replaces it with the outgoing filter, clear replaces
     * it with an empty one, and onBackPressed forwards whatever it holds at that moment.
     */
    private Bundle bundle;
    private String deptName = "";
    private String deptCode = "";
    private String selectedDeptName = "";
    private String selectedDeptCode = "";
    private String month;
    private String[] monthsName;
    private Button btnApply;
    private TextView tvClear;
    private ArrayList year;
    private ArrayList monthList;
    private ImageView imgClose;
    private TextView tv_layoutMonthSpinnerMan;

    private ArrayList<String> category = new ArrayList<>();
    private ArrayList<String> dataOrigin = new ArrayList<>();


    private ArrayList<String> deptNameList, deptDataList;
    private ILeaveFacade leaveFacade;
    private DratevanSecurePreferences securePreferences;
    private ILoginFacade loginFacade;
    /**
     * Maps each department display name to its id; filled in set_spinner_data and used to turn the
     * chosen name into departmentIdSpider and back again in setContent.
     */
    private HashMap<String, String> deptNameCodeMap;
    /**
     * 1-based month number (January is 1) set by the month listener; starts at 0 and keeps its
     * last value while "All" is selected.
     */
    private int monthCount = 0;
    private JSONObject userJson;

    /**
     * Set from the logged-in user's department in init; departmentName drives the default
     * department selection in setDefaultValues.
     */
    private String departmentId = "";
    private String departmentName = "";

    // Returns the first key mapped to the given value, or null if none matches
    public static Object getKeyFromValue(Map hm, Object value) {
        // Walks keys in HashMap order, so when two names share one id, which name is returned is
        // not fixed.
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_activity_spider);

        init();
        setEventListeners();
        validateFields();

        set_spinner_data();

        DratevanLogger.debug("FilterActivityDepartmentScoreCard:: onCreate():: bundle:: " + bundle);


        // Extras mean the screen was opened with an existing filter; without them the user's
        // department, "Strength" and the current month and year are preselected.
        if (bundle != null) {
            setContent(bundle);
        } else {
            setDefaultValues();
        }
        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "All" years resets the month to position 0, which is "All", and
                // disables it; any other year re-enables the month and shows its marker view
                // again.
                if (spnYear.getSelectedItem().equals("All")) {
                    spnMonth.setSelection(0);
                    spnMonth.setEnabled(false);
                    tv_layoutMonthSpinnerMan.setVisibility(View.INVISIBLE);
                } else {
                    spnMonth.setEnabled(true);
                    tv_layoutMonthSpinnerMan.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                month = spnMonth.getSelectedItem().toString();
                DratevanLogger.info("WinnerFiltterActivity : month " + month);

                try {
                    // Parses the shown name back with the same "MMMM" pattern and default locale
                    // used to build the list; e.g. "March" gives Calendar.MONTH 2, so monthCount
                    // becomes 3. A parse failure is caught and leaves monthCount unchanged.
                    if (!month.equalsIgnoreCase("all")) {
                        SimpleDateFormat monthParse = new SimpleDateFormat("MMMM");
                        Date date = monthParse.parse(month);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        monthCount = cal.get(Calendar.MONTH) + 1;
                        DratevanLogger.info("WinnerFiltterActivity : monthCount " + monthCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setDefaultValues() {
        try {

            // Preselects the user's own department by name in the sorted list, which already has
            // the two leading entries inserted.
            if (deptNameList != null && deptNameList.size() > 0) {
                if (!departmentName.equals("")) {
                    spnDeparment.setSelection(deptNameList.indexOf(departmentName));
                }
            }

            // The id is only replaced when the facade returns a non-empty value for the user's
            // department name.
            if (userJson.has("deptName")) {
                if (!leaveFacade.getDeptIdbyName(userJson.getString("deptName")).equals("")) {
                    departmentId = leaveFacade.getDeptIdbyName(userJson.getString("deptName"));
                }
            }
            spnCatagory.setSelection(category.indexOf("Strength"));

            Calendar c = Calendar.getInstance();
            // Month position 0 is "All", so the 0-based Calendar month plus 1 is the position;
            // e.g. Calendar.MONTH 0 (January) selects position 1.
            spnMonth.setSelection(c.get(Calendar.MONTH) + 1);
            // Years are stored as strings after "Select Year" and "All", so the current year is
            // looked up by its string form.
            spnYear.setSelection(year.indexOf("" + c.get(Calendar.YEAR)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 of department, category and year is a "Select ..." placeholder, so each must be
     * moved off it; "All" at position 1 counts as a choice. Month and data origin are not checked
     * because their position 0 is already a real choice, "All".
     */
    private boolean validateFields() {

        if (spnDeparment.getSelectedItemPosition() != 0
                && spnCatagory.getSelectedItemPosition() != 0
                && spnYear.getSelectedItemPosition() != 0) {
            return true;
        } else {
            return false;

        }

    }


    /**
     * Only the apply button is registered here; the clear text and the close icon get this
     * listener in init.
     */
    private void setEventListeners() {
        btnApply.setOnClickListener(this);
    }


    /**
     * Must run before set_spinner_data, because it creates the lists that method appends to and
     * fetches the facade it calls.
     */
    private void init() {
        spnDeparment = (Spinner) findViewById(R.id.spinner_department);
        spnCatagory = (Spinner) findViewById(R.id.spinner_category);
        spnMonth = (Spinner) findViewById(R.id.spinner_Month);
        spnYear = (Spinner) findViewById(R.id.spinner_year);
        spnDataOrigin = (Spinner) findViewById(R.id.spinner_dataOrigin);

        btnApply = (Button) findViewById(R.id.btnApply);

        monthList = new ArrayList();
        tv_layoutMonthSpinnerMan = (TextView) findViewById(R.id.tv_layoutMonthSpinnerMan);
        year = new ArrayList();
        deptNameList = new ArrayList<>();
        deptNameCodeMap = new HashMap<>();
        deptDataList = new ArrayList<>();
        // Both facades come from IOCContainer by bean name; userJson from the login facade
        // supplies the user's department.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", this);
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "SECURE_PREFERENCES_KEY", true);
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
        userJson = loginFacade.getUserData();

        // Position 0 is the placeholder rejected by validateFields; the other names must match the
        // strings that onClick maps to short codes.
        category.add(0, "Select Category");
        category.add("AFD");
        category.add("Strength");
        category.add("Endorsement");

        // Data origin has no placeholder, so "All" at position 0 is both the default and the value
        // the clear action returns to.
        dataOrigin.add(0, "All");
        dataOrigin.add("Cross department");
        dataOrigin.add("Within department");

        // Extras, when present, are later handed to setContent to restore a previous filter.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }


        tvClear = (TextView) findViewById(R.id.tvfilterClear);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setOnClickListener(this);

        imgClose = (ImageView) findViewById(R.id.ivfilterClose);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(this);

        // departmentName is kept even when the facade returns no id, so the default selection can
        // still find it by name.
        if (userJson.has("deptName")) {
            try {
                if (!leaveFacade.getDeptIdbyName(userJson.getString("deptName")).equals("")) {
                    departmentId = leaveFacade.getDeptIdbyName(userJson.getString("deptName"));
                }
                departmentName = userJson.getString("deptName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Builds the month, year, department, category and data-origin adapters. Each list has a fixed
     * head so positions line up with other code: months are "All" then 12 names, years are "Select
     * Year", "All" then years, and departments are "Select Department", "All" then sorted names.
     */
    public void set_spinner_data() {
        try {
            int[] monthsNO = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

            monthList.add(0, "All");


            Calendar cal = Calendar.getInstance();


            for (int i = 0; i < monthsNO.length; i++) {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                // Day is set to 1 before the month, so a lenient Calendar on, say, the 31st does
                // not roll a shorter month over into the next one.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, monthsNO[i]);
                String month_name = month_date.format(cal.getTime());
                DratevanLogger.info("FilterActivity : month " + month_name + " month no " + monthsNO[i]);

                // Names land at positions 1 to 12, so a month's list position equals its 1-based
                // number.
                monthList.add(month_name);
            }


            ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, monthList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spnMonth.setAdapter(adapter);


            SimpleDateFormat yearParse = new SimpleDateFormat("yyyy");
            int endYear = cal.get(Calendar.YEAR);
            year.add(0, "Select Year");
            year.add(1, "All");

            DratevanLogger.info("FilterActivityDepartmentScoreCard : spinner_data : endYear" + endYear);
            // One string entry per year from 2018 through the current year inclusive, so the list
            // gains an entry each new year.
            for (int i = 2018; i <= endYear; i++) {
                year.add(Integer.toString(i));
            }

            DratevanLogger.info("FilterActivityDepartmentScoreCard : year" + year);
            ArrayAdapter<String> adapterYear = new ArrayAdapter(this, android.R.layout.simple_spinner_item, year);
            adapterYear.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spnYear.setAdapter(adapterYear);


            deptDataList = leaveFacade.getDepartmentList();

            DratevanLogger.debug("FilterActivityDepartmentScoreCard :: spinner_data ::deptDataList" + deptDataList);
            try {
                for (int i = 0; i < deptDataList.size(); i++) {
                    // Each non-empty entry is a JSON string; if an entry lacks "deptName" or "id",
                    // the value left in deptName or deptCode by the previous entry is used.
                    if (deptDataList.get(i) != null && !deptDataList.get(i).toString().equals("")) {
                        if (new JSONObject(deptDataList.get(i).toString()).has("deptName")) {
                            deptName = new JSONObject(deptDataList.get(i).toString()).getString("deptName");
                            DratevanLogger.debug("FilterActivityDepartmentScoreCard :: spinner_data ::deptName::" + deptName);
                        }
                        if (new JSONObject(deptDataList.get(i).toString()).has("id")) {
                            deptCode = new JSONObject(deptDataList.get(i).toString()).getString("id");
                            DratevanLogger.debug("FilterActivityDepartmentScoreCard :: spinner_data ::deptCode::" + deptCode);
                        }
                        deptNameList.add(deptName);
                        // A repeated name adds a second list row but overwrites its map entry, so
                        // the last id wins.
                        deptNameCodeMap.put(deptName, deptCode);
                        DratevanLogger.debug("FilterActivityDepartmentScoreCard : spinner_data :deptNameCodeMap.get(deptName)::" + deptNameCodeMap.get(deptName));

                    }
                }
                // Sorted before the fixed entries are inserted, so "Select Department" stays at 0
                // and "All" at 1.
                Collections.sort(deptNameList);
                DratevanLogger.info("FilterActivityDepartmentScoreCard : spinner_data : deptNameList ::" + deptNameList);


                deptNameList.add(0, "Select Department");
                deptNameList.add(1, "All");

                DratevanLogger.info("FilterActivityDepartmentScoreCard : spinner_data : deptNameList ::" + deptNameList);

                ArrayAdapter<String> adapterDepartment = new ArrayAdapter(this, android.R.layout.simple_spinner_item, deptNameList);
                adapterDepartment.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spnDeparment.setAdapter(adapterDepartment);


                ArrayAdapter<String> adapterCategory = new ArrayAdapter(this, android.R.layout.simple_spinner_item, category);
                adapterCategory.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spnCatagory.setAdapter(adapterCategory);

                ArrayAdapter<String> adapterDataOrigin = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dataOrigin);
                adapterDataOrigin.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spnDataOrigin.setAdapter(adapterDataOrigin);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores selections from a Bundle with the keys onClick writes; each key is optional and
     * handled on its own.
     */
    public void setContent(Bundle bundle) {
        DratevanLogger.debug("FilterActivityDepartmentScoreCard:: setContent():: bundle:: " + bundle);
        if (bundle.get("spider-catagory") != null) {
            DratevanLogger.debug("FilterActivityDepartmentScoreCard:: bundle.get(Constants.SpiderConstants.SPIDER_CATAGORY):: " + bundle.get("spider-catagory"));
            spnCatagory.setSelection(category.indexOf(bundle.get("spider-catagory")));
            DratevanLogger.debug("FilterActivityDepartmentScoreCard:: bundle.get(Constants.SpiderConstants.SPIDER_CATAGORY):: indexof:: " + category.indexOf(bundle.get("spider-catagory")));
        }
        if (bundle.get("spider_dep") != null) {
            DratevanLogger.debug("FilterActivityDepartmentScoreCard:: bundle.get(Constants.SpiderConstants.SPIDER_DEPARTMENT):: key:: " + getKeyFromValue(deptNameCodeMap, deptNameCodeMap.get(bundle.get("spider_dep"))));
            // The bundle holds a department name, which is mapped to its id and back to a name
            // with that id, then located in the list; "All" is matched case-insensitively and
            // selected directly, since it has no id.
            if (bundle.get("spider_dep").toString().equalsIgnoreCase("all")) {
                spnDeparment.setSelection(deptNameList.indexOf("All"));
            } else {
                spnDeparment.setSelection(deptNameList.indexOf(getKeyFromValue(deptNameCodeMap, deptNameCodeMap.get(bundle.get("spider_dep")))));
            }
        }

        if (bundle.get("spider_month") != null) {
            if (bundle.get("spider_month").toString().equalsIgnoreCase("All")) {
                spnMonth.setSelection(0);
            } else {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // The stored month is a 1-based number; e.g. "3" becomes Calendar.MONTH 2, formats
                // to "March" and selects position 3.
                calendar.set(Calendar.MONTH, Integer.parseInt(bundle.get("spider_month").toString()) - 1);
                String month_name = month_date.format(calendar.getTime());
                spnMonth.setSelection(monthList.indexOf(month_name));
            }
        }

        if (bundle.get("spider_year") != null) {
            // Year and data origin are matched by their exact display strings.
            spnYear.setSelection(year.indexOf(bundle.get("spider_year")));
        }
        if (bundle.get("spider_dataOrigin") != null) {
            spnDataOrigin.setSelection(dataOrigin.indexOf(bundle.get("spider_dataOrigin")));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                if (validateFields()) {

                    // Only runs when the required spinners are off their placeholders; otherwise a
                    // toast asks for them.
                    Intent intent = new Intent(this, ReportsActivity.class);
                    bundle = new Bundle();
                    bundle.putString("spider-catagory", spnCatagory.getSelectedItem().toString());
                    bundle.putString("spider_dep", spnDeparment.getSelectedItem().toString());

                    // month holds the last name seen by the month listener; "All" is sent as text,
                    // and a named month is sent as monthCount, e.g. "March" sends "3".
                    if (month.equalsIgnoreCase("all")) {
                        bundle.putString("spider_month", String.valueOf(month));
                    } else {
                        try {
                            SimpleDateFormat monthParse = new SimpleDateFormat("MMMM");
                            Date date = monthParse.parse(spnMonth.getSelectedItem().toString());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            bundle.putString("spider_month", String.valueOf(monthCount));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (spnDataOrigin.getSelectedItem().toString().equalsIgnoreCase("All")) {
                        bundle.putString("spider_dataOrigin", "All");
                    } else {
                        bundle.putString("spider_dataOrigin", spnDataOrigin.getSelectedItem().toString());
                    }

                    bundle.putString("spider_year", spnYear.getSelectedItem().toString());

                    // departmentIdSpider carries the id from deptNameCodeMap or the literal "All",
                    // while spider_dep keeps the display name that setContent maps back.
                    if (spnDeparment.getSelectedItem().toString().equalsIgnoreCase("all")) {
                        bundle.putString("departmentIdSpider", "All");
                    } else {
                        bundle.putString("departmentIdSpider", deptNameCodeMap.get(spnDeparment.getSelectedItem().toString()));
                    }

                    // Department Category
                    String catagory = "";

                    // Known category names are sent as short codes; any other, such as "AFD", is
                    // sent as shown.
                    if (spnCatagory.getSelectedItem().toString().equals("Strength")) {
                        catagory = "STRN";
                    } else if (spnCatagory.getSelectedItem().toString().equals("Endorsement")) {
                        catagory = "ENDO";
                    } else if (spnCatagory.getSelectedItem().toString().equals("Congratulatory message")) {
                        catagory = "CONGO";
                    } else {
                        catagory = spnCatagory.getSelectedItem().toString();
                    }
                    bundle.putString("departmentCatagory", catagory);
                    intent.putExtras(bundle);
                    // The "spider_data_flag" preference is set to "true" here and to an empty
                    // string by the clear action.
                    securePreferences.put("spider_data_flag", "true");
                    // CLEAR_TOP removes activities above an existing ReportsActivity in the task;
                    // without SINGLE_TOP that instance is recreated with these extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, "Please select mandatory fields", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvfilterClear:

                DratevanLogger.debug("Clear data");
                // An empty bundle means a later back press carries no old filter. Every spinner
                // goes to position 0: placeholders for department, category and year, and "All"
                // for month and data origin.
                bundle = new Bundle();
                securePreferences.put("spider_data_flag", "");
                spnDeparment.setSelection(0);
                spnCatagory.setSelection(0);
                spnMonth.setSelection(0);
                spnYear.setSelection(0);
                spnDataOrigin.setSelection(0);


                break;
            case R.id.ivfilterClose:
                DratevanLogger.debug("Clear data");
                finish();
                break;
        }
    }

    /**
     * Only delegates to BaseTask in both steps and adds no behaviour of its own.
     */
    class filterDataSubmit extends BaseTask {

        public filterDataSubmit(Context context, boolean displayLoadingWindow, SyncDialogType syncDialogType) {
            super(context, displayLoadingWindow, syncDialogType);
        }

        @Override
        protected Response doInBackground(Void... params) {
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
        }
    }

    @Override
    public void onBackPressed() {

        DratevanLogger.debug("Clear data");
        // Returns to ReportsActivity the same way as apply, forwarding the launch extras, or an
        // empty bundle after clear, so the report gets back the filter it sent unless it was
        // cleared.
        Intent intent = new Intent(this, ReportsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }
}

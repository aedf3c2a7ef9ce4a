/*
 * Lets the user pick leaderboard filters and hands them to LeaderBoard_Fragment_Container. Which
 * sections show depends on the filterType extra, then on filterTypeTop5 or filterTypeOrganization.
 * onCreate builds the views, fills the month, year and category spinners locally and starts a
 * background department load. It then restores earlier choices from the incoming extras through
 * setContentBack, which runs again once departments arrive. In receiver mode each category
 * selection starts a dimension load. Apply turns labels into codes, using the department and
 * dimension maps the tasks filled, writes them into the kept extras bundle, starts the container
 * and finishes.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles its own apply, clear and close clicks as the View.OnClickListener registered in
 * onClickListener.
 */
public class FilterActivityLeaderBoard extends BaseActivity implements View.OnClickListener {
    private TextView tv_clear;
    private ImageView iv_cancel;
    private Spinner spinner_category, spinner_department, spinner_Month, spinner_year, spinner_dimentionSkill;
    Button btn_apply;
    /**
     * str_category, str_department, str_month, str_year and str_dimention hold the spinner labels
     * read on apply, and strcat, deptID and dimention hold the codes derived from them and sent
     * onward. str_cat has no initializer and is set only by the category listener, which passes it
     * to the dimension load as the displayed label, not a code. The derived codes are not reset
     * between applies, so a label that maps to nothing leaves the earlier code in place.
     */
    String str_category = "", str_department = "", str_month = "", str_year = "", str_cat, deptID = "", strcat = "", str_dimention = ""
            , dimention = "";
    /**
     * monthList puts "All" at index 0 so a month's index is its number from 1 to 12. year holds
     * "All" then each year from 2018 to the current year. deptName holds the sorted department
     * names under "All", and dimentionSkill holds the dimension labels the spinner shows.
     */
    private ArrayList monthList, year, deptName, dimentionSkill;
    private ITopFiveFacade iTopFiveFacade;
    /**
     * Both maps go from code to label: nameCodeMap from department id to name, and
     * dimentionCodeMap from dimension id to label. Apply scans their values to find the code for a
     * chosen label, while setContentBack looks up a stored department code by key.
     */
    HashMap<String, String> nameCodeMap, dimentionCodeMap;
    /**
     * Both hold codes in load order with "All" first. dimSkillList stays index-aligned with
     * dimentionSkill, so a code's index there is also its spinner position. deptCodeList is not
     * re-sorted along with deptName and is only logged.
     */
    ArrayList<String> deptCodeList, dimSkillList;
    View vewVisibleGone;
    LinearLayout ln_category, ln_department, ln_month, ln_year, ln_dimentionSkill;
    Bundle bundle;
    /**
     * The order here fixes the positions setContentBack selects for the five-item list: All 0, AFD
     * 1, Strength 2, Endorsement 3, Congratulatory message 4.
     */
    private String[] category = {"All", "AFD", "Strength", "Endorsement", "Congratulatory message"};
    /**
     * The receiver list gives All 0, Strength 1 and Endorsement 2, matching the receiver switch in
     * setContentBack.
     */
    private String[] categoryReciever = {"All", "Strength", "Endorsement"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity_leaderboard);
        // init comes first because it creates the lists, maps and facade that spinner_data and the
        // load tasks use.
        init();
        spinner_data();
        onClickListener();
        // Runs last, so the month, year and category spinners already have adapters when saved
        // choices are restored. The department choice can only be restored later, when its task's
        // callback calls setContentBack again.
        setBundle();
    }

    /**
     * Looks up the views, allocates the shared collections and sets section visibility by mode.
     * Giver shows year, month and department and hides dimension, receiver shows all four, and
     * Organisation_Board hides all four, leaving only category. Whenever extras exist, filterType
     * is read without a null check, so callers that pass extras must set it.
     */
    public void init() {
        this.iv_cancel = (ImageView) findViewById(R.id.ivfilterClose);
        this.tv_clear = (TextView) findViewById(R.id.tvfilterClear);
        this.spinner_category = (Spinner) findViewById(R.id.spinner_category);
        this.spinner_department = (Spinner) findViewById(R.id.spinner_department);
        this.spinner_Month = (Spinner) findViewById(R.id.spinner_Month);
        this.spinner_year = (Spinner) findViewById(R.id.spinner_year);
        this.spinner_dimentionSkill = (Spinner) findViewById(R.id.spinner_dimentationSkill);
        monthList = new ArrayList();
        year = new ArrayList();
        deptName = new ArrayList();
        // The facade supplies department and dimension lists to both tasks and is fetched only
        // here, so init must run before any task starts.
        iTopFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade", FilterActivityLeaderBoard.this);
        this.btn_apply = (Button) findViewById(R.id.btnApply);

        nameCodeMap = new HashMap<String, String>();
        dimentionSkill = new ArrayList();
        dimentionCodeMap = new HashMap<String, String>();
        vewVisibleGone = (View) findViewById(R.id.viewVisible);

        deptCodeList = new ArrayList<String>();
        dimSkillList = new ArrayList<String>();

        ln_category = (LinearLayout) findViewById(R.id.layoutCategory);
        ln_department = (LinearLayout) findViewById(R.id.layoutDepartmentSpinner);
        ln_month = (LinearLayout) findViewById(R.id.layoutMonthSpinner);
        ln_year = (LinearLayout) findViewById(R.id.layoutYearSpinner);
        ln_dimentionSkill = (LinearLayout) findViewById(R.id.layoutDimentionSpinner);

        // Any other filterType or filterTypeTop5 value, including a missing filterTypeTop5, leaves
        // the layout's own visibility unchanged.
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                if (getIntent().getExtras().getString("filterTypeTop5") != null && getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    ln_year.setVisibility(View.VISIBLE);
                    ln_month.setVisibility(View.VISIBLE);
                    ln_department.setVisibility(View.VISIBLE);

                    ln_dimentionSkill.setVisibility(View.GONE);

                } else if (getIntent().getExtras().getString("filterTypeTop5") != null && getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    ln_year.setVisibility(View.VISIBLE);
                    ln_month.setVisibility(View.VISIBLE);
                    ln_department.setVisibility(View.VISIBLE);

                    ln_dimentionSkill.setVisibility(View.VISIBLE);
                }
            } else if (getIntent().getStringExtra("filterType") != null && getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                ln_year.setVisibility(View.GONE);
                ln_month.setVisibility(View.GONE);
                ln_department.setVisibility(View.GONE);
                ln_dimentionSkill.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after init, which looks up these three views; onClick then tells them apart by id.
     */
    public void onClickListener() {
        this.btn_apply.setOnClickListener(this);
        this.tv_clear.setOnClickListener(this);
        this.iv_cancel.setOnClickListener(this);
    }

    /**
     * Fills the month and year spinners, picks the category list by mode, then starts the
     * department load whose callback binds that spinner. Any exception is printed and swallowed,
     * so later steps are skipped while spinners set up earlier keep their adapters.
     */
    public void spinner_data() {
        try {
            int i;
            String month_name;
            // Calendar month constants run from 0 for January to 11 for December.
            int[] monthsNO = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

            monthList.add(0, "All");
            Calendar cal = Calendar.getInstance();
            // Start from the first day so setting a shorter month does not roll over
            cal.set(Calendar.DAY_OF_MONTH, 1);
            for (i = 0; i < monthsNO.length; i++) {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");

                cal.set(Calendar.MONTH, monthsNO[i]);
                // Names come from the default locale, since no locale is passed to
                // SimpleDateFormat.
                month_name = month_date.format(cal.getTime());
                DratevanLogger.info("FilterActivityLeaderBoard : month " + month_name + " month no " + monthsNO[i]);
                // Index 1 is February. Its formatted name is replaced by the literal English word,
                // while the other months keep the locale's name.
                if (monthsNO[i] == 1) {
                    month_name = "February";
                }
                // Each name is appended after "All", so January lands at position 1 and December
                // at 12, which apply and setContentBack rely on.
                monthList.add(month_name);
            }

            DratevanLogger.info("FilterActivityLeaderBoard : monthList :" + monthList);

            //Month Spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner_Month.setAdapter(adapter);

            //Year Spinner

            SimpleDateFormat y_date = new SimpleDateFormat("yyyy");
            // Setting only the day and month leaves the calendar on the current year.
            int endYear = cal.get(Calendar.YEAR);
            year.add(0, "All");

            DratevanLogger.info("FilterActivityLeaderBoard : spinner_data : endYear" + endYear);

            // For a current year Y the list holds "All" plus Y minus 2017 years, so Y sits at
            // position Y minus 2017.
            for (i = 2018; i <= endYear; i++) {
                year.add(Integer.toString(i));
            }
            DratevanLogger.info("FilterActivityLeaderBoard : year" + year);

            ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, year);
            adapterYear.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner_year.setAdapter(adapterYear);
            // Defaults the year to the current one rather than "All"; setContentBack may later
            // move it to a saved year.
            int spinnerPosition = adapterYear.getPosition(endYear + "");
            spinner_year.setSelection(spinnerPosition);

            //Category Spinner

            if (getIntent().getExtras() != null) {
                // Receiver mode gets the three-item list, and every other case reached here gets
                // the five-item list. A TopFive_Fragment caller whose filterTypeTop5 is missing,
                // empty or unrecognized gets no adapter, leaving the category spinner empty.
                DratevanLogger.debug("**FilterActivityLeaderBoard::");
                if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                    if (getIntent().getExtras().getString("filterTypeTop5") != null && !getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("")) {
                        if (getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                            ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category);
                            adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_category.setAdapter(adapterCategory);

                        } else if (getIntent().getExtras().getString("filterTypeTop5") != null && !getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("") && getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                            ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryReciever);
                            adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_category.setAdapter(adapterCategory);
                        }
                    }
                } else if (getIntent().getStringExtra("filterType") != null && getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                    ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category);
                    adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_category.setAdapter(adapterCategory);
                } else {
                    ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category);
                    adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_category.setAdapter(adapterCategory);
                }
            } else {
                ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category);
                adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_category.setAdapter(adapterCategory);
            }

            // Spinner listeners also fire for the starting selection once the spinner is laid out.
            // So in receiver mode dimensions load once at start and again on each category change.
            spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    str_cat = spinner_category.getSelectedItem().toString();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                            // filterTypeTop5 is read without a null check here, so
                            // TopFive_Fragment callers are expected to set it.
                            if (getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                                // Passes the displayed label such as "Strength", not a short code.
                                // Each selection starts a fresh task whose callback replaces the
                                // previous dimension options.
                                new getDimentionSkillData(FilterActivityLeaderBoard.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, str_cat).execute();
                            }
                        }
                    }
                    DratevanLogger.info("FilterActivityLeaderBoard : ctr_cat" + str_cat);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Once categories are set up, the department load starts; the department spinner has
            // no adapter until that task's callback binds deptName.
            DratevanLogger.info("FilterActivityLeaderBoard : ctr_cat1" + str_cat);


            //Department Spinner
            new getDepartmentNameCode(FilterActivityLeaderBoard.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the incoming extras as the field bundle, which apply extends and forwards. Keys such
     * as filterTypeTop5, which setContentBack checks, therefore travel on with the filter values.
     */
    public void setBundle() {
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            DratevanLogger.info("setContentBack : init() : bundle " + bundle);
            setContentBack(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Apply builds and forwards the filter, and close finishes without forwarding. Clear
        // resets the spinners and blanks saved keys, but forwards nothing until Apply is pressed.
        switch (v.getId()) {
            case R.id.btnApply:

                try {


                    // TopFive_Fragment reads all four spinners, plus the dimension in receiver
                    // mode. Organisation_Board reads only category, so str_department stays empty
                    // and the department mapping below is skipped.
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                            str_category = spinner_category.getSelectedItem().toString();
                            str_department = spinner_department.getSelectedItem().toString();
                            // Month and year are read as labels; the month becomes a number only
                            // when the bundle is built.
                            str_month = spinner_Month.getSelectedItem().toString();
                            str_year = spinner_year.getSelectedItem().toString();

                            if (getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                                if (spinner_dimentionSkill.getSelectedItem().toString() != null && !spinner_dimentionSkill.getSelectedItem().toString().equalsIgnoreCase("")) {
                                    str_dimention = spinner_dimentionSkill.getSelectedItem().toString();
                                } else {
                                    Toast.makeText(FilterActivityLeaderBoard.this, "Please Select Id", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (getIntent().getStringExtra("filterType") != null && getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                            str_category = spinner_category.getSelectedItem().toString();
                        }
                    }

                    // Maps the label to the short code that setContentBack switches on, for
                    // example "Endorsement" to "ENDO". A label not in this chain leaves strcat
                    // unchanged.
                    if (str_category != null && !str_category.equalsIgnoreCase("")) {
                        if (str_category.equalsIgnoreCase("All")) {
                            strcat = "All";
                        } else if (str_category.equalsIgnoreCase("AFD")) {
                            strcat = "AFD";
                        } else if (str_category.equalsIgnoreCase("Strength")) {
                            strcat = "STRN";
                        } else if (str_category.equalsIgnoreCase("Endorsement")) {
                            strcat = "ENDO";
                        } else if (str_category.equalsIgnoreCase("Congratulatory message")) {
                            strcat = "CONG";
                        }
                    }


                    //Department Spinner Logic
                    Iterator entries = nameCodeMap.entrySet().iterator();

                    // nameCodeMap is keyed by id, so the code is found by scanning its values for
                    // the chosen name, ignoring case. With map {"12":"Finance"} and "Finance"
                    // chosen, deptID becomes "12". If two ids share a name, the last one iterated
                    // wins, and no match keeps the previous deptID.
                    if (str_department != null && !str_department.equalsIgnoreCase("")) {
                        if (str_department.equalsIgnoreCase("All")) {
                            deptID = "All";
                        } else {


                            while (entries.hasNext()) {
                                Map.Entry entry = (Map.Entry) entries.next();
                                String key = (String) entry.getKey();
                                String Value = (String) entry.getValue();

                                DratevanLogger.info("Filter_For_Monthly_Attendance Key = " + key + ", Value = " + Value);

                                if (Value.equalsIgnoreCase(str_department)) {
                                    deptID = key;
                                    DratevanLogger.info("Filter_For_Monthly_Attendance empCode inside onClick" + deptID);
                                }
                            }
                        }
                    }

                    if (getIntent().getExtras() != null) {
                        if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                            if (getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                                //Dimension Spinner Logic
                                Iterator entries_dimention = dimentionCodeMap.entrySet().iterator();


                                // Uses the same value scan over dimentionCodeMap to turn the
                                // chosen label into its id. "All" passes through unchanged, and an
                                // empty str_dimention skips the mapping.
                                if (!str_dimention.equalsIgnoreCase("") && str_dimention != null) {
                                    if (str_dimention.equalsIgnoreCase("All")) {
                                        dimention = "All";
                                    } else {


                                        while (entries_dimention.hasNext()) {
                                            Map.Entry entry = (Map.Entry) entries_dimention.next();
                                            String key = (String) entry.getKey();
                                            String Value = (String) entry.getValue();

                                            DratevanLogger.info("Filter_For_Monthly_Attendance dimentionCodeMap Key = " + key + ", Value = " + Value);

                                            if (Value.equalsIgnoreCase(str_dimention)) {
                                                dimention = key;
                                                DratevanLogger.info("Filter_For_Monthly_Attendance dimentionCodeMap empCode inside onClick" + dimention);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Stays 0 when "All" is chosen and is only used in the log line.
                    int month = 0;

                    DratevanLogger.info("FilterActivityLeaderBoard : " + str_category + " " + str_department + " " + str_month + " " + str_year);

                    // Each forwarding branch below starts this container and then finishes, so the
                    // filter screen is not left behind it.
                    Intent intent = new Intent(FilterActivityLeaderBoard.this, LeaderBoard_Fragment_Container.class);
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {

                            // Blanks the organisation markers and sets FilterFromGiverFive, which
                            // setContentBack requires before restoring any giver value.
                            if (getIntent().getExtras().getString("filterTypeTop5") != null && getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("giver")) {

                                if (bundle == null) {
                                    bundle = new Bundle();
                                }

                                bundle.putString("FilterFromGiverOrganization", "");
                                bundle.putString("FilterFromReciverOrganization", "");

                                bundle.putString("FilterFromGiverFive", "FilterFromGiverFive");
                                // Codes, not labels, are sent: strcat from the category mapping
                                // and deptID from the department lookup.
                                bundle.putString("FilterGiverCategory", strcat);
                                bundle.putString("FilterGiverDepartment", deptID);

                                if (str_month.equalsIgnoreCase("All")) {
                                    bundle.putString("FilterGiverMonth", "All");
                                } else {
                                    // The month number is the name's position in monthList built
                                    // in spinner_data, where "All" holds position 0, so 1 to 12 is
                                    // sent. For example, "March" sits at position 3 and is sent as
                                    // "3", which setContentBack later uses directly as a spinner
                                    // position.
                                    month = monthList.indexOf(str_month);
                                    bundle.putString("FilterGiverMonth", String.valueOf(month));
                                }
                                // The year is sent as its label, a year or "All", and restored by
                                // its index in year.
                                bundle.putString("FilterGiverYear", str_year);
                                intent.putExtras(bundle);
                                DratevanLogger.info("FilterActivityLeaderBoard : " + strcat + " " + deptID + " " + month + " " + str_year);

                                // Re-applies the values just written to this screen's spinners
                                // before it closes.
                                setContentBack(bundle);

                                startActivity(intent);
                                finish();

                            } else if (getIntent().getExtras().getString("filterTypeTop5") != null && getIntent().getExtras().getString("filterTypeTop5").equalsIgnoreCase("reciver")) {

                                // Mirrors the giver branch under receiver keys and adds the
                                // dimension id.
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }

                                bundle.putString("FilterFromGiverOrganization", "");
                                bundle.putString("FilterFromReciverOrganization", "");

                                // The marker value is spelled "FilterFromRecieverFive", and
                                // setContentBack compares against exactly that text, so the two
                                // must change together.
                                bundle.putString("FilterFromReciverFive", "FilterFromRecieverFive");
                                bundle.putString("FilterReciverCategory", strcat);
                                bundle.putString("FilterReciverDepartment", deptID);
                                bundle.putString("FilterRecieverDimentionSkill", dimention);

                                if (str_month.equalsIgnoreCase("All")) {
                                    bundle.putString("FilterReciverMonth", "All");
                                } else {
                                    // Uses the same month-number rule as the giver branch, where
                                    // "All" holds position 0.
                                    month = monthList.indexOf(str_month);
                                    bundle.putString("FilterReciverMonth", String.valueOf(month));
                                }

                                bundle.putString("FilterReciverYear", str_year);

                                intent.putExtras(bundle);
                                DratevanLogger.info("FilterActivityLeaderBoard FilterFromRecieverFiveBundle : " + strcat + " " + deptID + " " + dimention + " " + month + " " + str_year);

                                setContentBack(bundle);

                                startActivity(intent);
                                finish();

                            }

                        } else if (getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                            // Organisation mode branches on the filterTypeOrganization extra and
                            // sends only the category plus an identifier naming the board. If that
                            // extra is neither giver nor reciver, nothing is forwarded and the
                            // screen stays open.
                            if (getIntent().getStringExtra("filterTypeOrganization") != null && getIntent().getStringExtra("filterTypeOrganization").equalsIgnoreCase("giver")) {

                                if (bundle == null) {
                                    bundle = new Bundle();
                                }

                                // Blanking FilterFromGiverFive stops setContentBack's TopFive
                                // giver branches from matching this bundle.
                                bundle.putString("FilterFromReciverOrganization", "");
                                bundle.putString("FilterFromGiverFive", "");

                                bundle.putString("FilterFromGiverOrganization", "FilterFromGiverOrganization");
                                bundle.putString("FilterGiverCategory_org", strcat);
                                bundle.putString("identifier", "getOrgGiver");

                                intent.putExtras(bundle);
                                DratevanLogger.info("FilterActivityLeaderBoard : FilterFromGiverOrganizationBundle " + strcat + " : " + bundle.toString());
                                setContentBack(bundle);

                                startActivity(intent);
                                finish();

                            } else if (getIntent().getStringExtra("filterTypeOrganization") != null && getIntent().getStringExtra("filterTypeOrganization").equalsIgnoreCase("reciver")) {

                                if (bundle == null) {
                                    bundle = new Bundle();
                                }

                                bundle.putString("FilterFromGiverOrganization", "");
                                bundle.putString("FilterFromGiverFive", "");

                                bundle.putString("FilterFromReciverOrganization", "FilterFromReciverOrganization");
                                bundle.putString("FilterReciverCategory_org", strcat);
                                bundle.putString("identifier", "getOrgReceiver");

                                intent.putExtras(bundle);
                                DratevanLogger.info("FilterActivityLeaderBoard : FilterFromReciverOrganizationBundle " + strcat + " : " + bundle.toString());
                                setContentBack(bundle);

                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Leaves without starting the container, so nothing chosen here is forwarded.
            case R.id.ivfilterClose:
                DratevanLogger.info("FilterActivityLeaderBoard check bundle " + bundle);
                finish();
                break;

            // Resets each spinner to position 0, which is "All" in every list, including year even
            // though it opens on the current year. Blanking FilterFromGiverFive stops
            // setContentBack's giver branches. filterType must be present, since it is read
            // without a null check.
            case R.id.tvfilterClear:
                if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
                    spinner_category.setSelection(0);
                    spinner_department.setSelection(0);
                    spinner_Month.setSelection(0);
                    spinner_year.setSelection(0);

                    if (bundle != null) {
                        bundle.putString("FilterGiverCategory", "");
                        bundle.putString("FilterReciverCategory", "");
                        bundle.putString("FilterFromGiverFive", "");
                        bundle.putString("FilterGiverDepartment", "");
                        bundle.putString("FilterGiverMonth", "");
                        bundle.putString("FilterGiverYear", "");
                        bundle.putString("FilterRecieverDimentionSkill", "");
                    }
                } else if (getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                    spinner_category.setSelection(0);

                    if (bundle != null) {
                        bundle.putString("FilterGiverCategory_org", "");
                        bundle.putString("FilterReciverCategory_org", "");
                        bundle.putString("FilterFromGiverFive", "");
                        bundle.putString("FilterGiverDepartment", "");
                        bundle.putString("FilterGiverMonth", "");
                        bundle.putString("FilterGiverYear", "");
                        bundle.putString("FilterRecieverDimentionSkill", "");
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * By default super.onBackPressed finishes this activity. The container is then started with
     * only filterType, carrying none of the chosen filter values, and any other filterType just
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getStringExtra("filterType").equalsIgnoreCase("TopFive_Fragment")) {
            Intent back = new Intent(FilterActivityLeaderBoard.this, LeaderBoard_Fragment_Container.class);
            back.putExtra("filterType", "TopFive_Fragment");
            startActivity(back);
            finish();

        } else if (getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
            Intent back = new Intent(FilterActivityLeaderBoard.this, LeaderBoard_Fragment_Container.class);
            back.putExtra("filterType", "Organisation_Board");
            startActivity(back);
            finish();

        }
    }

    /**
     * Moves the spinners to the choices stored in a bundle. It picks the category code by mode and
     * maps it to a position, then restores department, month and year for TopFive giver or
     * receiver bundles. A null bundle throws at the first log line and the catch absorbs it, so
     * nothing is restored.
     */
    public void setContentBack(Bundle bundle) {
        try {
            String cat = "", dept, mon, yer;

            DratevanLogger.info("FilterActivityLeaderBoard : return bundle" + bundle.toString());
            if (bundle != null) {
                // Each branch needs both the marker written by apply and the matching
                // filterTypeTop5, so a giver bundle cannot supply a receiver category or the
                // reverse. With no match cat stays "", which no case below selects.
                if (bundle.getString("FilterGiverCategory") != null && bundle.getString("FilterFromGiverFive") != null && bundle.getString("FilterFromGiverFive").equalsIgnoreCase("FilterFromGiverFive") && bundle.getString("filterTypeTop5") != null && bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    cat = bundle.getString("FilterGiverCategory");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle cat" + cat);
                } else if (bundle.getString("FilterReciverCategory") != null && bundle.getString("FilterFromReciverFive") != null && bundle.getString("FilterFromReciverFive").equalsIgnoreCase("FilterFromRecieverFive") && bundle.getString("filterTypeTop5") != null && bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    cat = bundle.getString("FilterReciverCategory");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle cat" + cat);
                } else if (bundle.getString("filterType") != null && bundle.getString("filterType").equalsIgnoreCase("Organisation_Board") && bundle.getString("filterTypeOrganization") != null && bundle.getString("filterTypeOrganization").equalsIgnoreCase("giver")) {
                    // Organisation mode picks the category key by filterTypeOrganization. A
                    // missing key yields null, and a switch on a null string throws, ending the
                    // restore through the catch.
                    cat = bundle.getString("FilterGiverCategory_org");
                } else if (bundle.getString("filterType") != null && bundle.getString("filterType").equalsIgnoreCase("Organisation_Board") && bundle.getString("filterTypeOrganization") != null && bundle.getString("filterTypeOrganization").equalsIgnoreCase("reciver")) {
                    cat = bundle.getString("FilterReciverCategory_org");
                }

                // Positions here follow the five-item list, and the else branch below uses the
                // same mapping for every other bundle.
                if (bundle.getString("FilterFromGiverFive") != null && bundle.getString("FilterFromGiverFive").equalsIgnoreCase("FilterFromGiverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    switch (cat) {
                        case "All":
                            spinner_category.setSelection(0);
                            break;

                        case "AFD":
                            spinner_category.setSelection(1);
                            break;

                        case "STRN":
                            spinner_category.setSelection(2);
                            break;

                        case "ENDO":
                            spinner_category.setSelection(3);
                            break;
                        case "CONG":
                            spinner_category.setSelection(4);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (cat) {
                        case "All":
                            spinner_category.setSelection(0);
                            break;

                        case "AFD":
                            spinner_category.setSelection(1);
                            break;

                        case "STRN":
                            spinner_category.setSelection(2);
                            break;

                        case "ENDO":
                            spinner_category.setSelection(3);
                            break;
                        case "CONG":
                            spinner_category.setSelection(4);
                            break;
                        default:
                            break;
                    }
                }

                // Receiver bundles then get a second pass using the three-item list, so this later
                // selection is the one that stays. For example, "ENDO" ends at position 2, not 3.
                if (bundle.getString("FilterFromReciverFive") != null && bundle.getString("FilterFromReciverFive").equalsIgnoreCase("FilterFromRecieverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    switch (cat) {
                        case "All":
                            spinner_category.setSelection(0);
                            break;

                        case "STRN":
                            spinner_category.setSelection(1);
                            break;

                        case "ENDO":
                            spinner_category.setSelection(2);
                            break;
                        default:
                            break;
                    }
                }

                // The stored code becomes a name through nameCodeMap, then a position through
                // deptName. Before the department task has filled both, the lookup finds nothing,
                // which is why that task's callback calls this method again.
                if (bundle.getString("FilterGiverDepartment") != null && bundle.getString("FilterFromGiverFive").equalsIgnoreCase("FilterFromGiverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    dept = bundle.getString("FilterGiverDepartment");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle dept" + dept);
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle deptCodeList " + dept + " index of " + deptCodeList.indexOf(dept));
                    spinner_department.setSelection(deptName.indexOf(nameCodeMap.get(dept)));
                } else if (bundle.getString("FilterReciverDepartment") != null && bundle.getString("FilterFromReciverFive").equalsIgnoreCase("FilterFromRecieverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    dept = bundle.getString("FilterReciverDepartment");
                    spinner_department.setSelection(deptName.indexOf(nameCodeMap.get(dept)));
                }

                // The stored month number is used directly as the position, which works because
                // monthList puts "All" at 0; "3" selects position 3.
                if (bundle.getString("FilterGiverMonth") != null && bundle.getString("FilterFromGiverFive").equalsIgnoreCase("FilterFromGiverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    mon = bundle.getString("FilterGiverMonth");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle mon" + mon);
                    if (mon.equalsIgnoreCase("All")) {
                        spinner_Month.setSelection(0);
                    } else {
                        spinner_Month.setSelection(Integer.parseInt(mon));
                    }
                } else if (bundle.getString("FilterReciverMonth") != null && bundle.getString("FilterFromReciverFive").equalsIgnoreCase("FilterFromRecieverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    mon = bundle.getString("FilterReciverMonth");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle mon" + mon);
                    if (mon.equalsIgnoreCase("All")) {
                        spinner_Month.setSelection(0);
                    } else {
                        spinner_Month.setSelection(Integer.parseInt(mon));
                    }
                }

                // The year is matched by label, and a year missing from the list gives index -1.
                if (bundle.getString("FilterGiverYear") != null && bundle.getString("FilterFromGiverFive").equalsIgnoreCase("FilterFromGiverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("giver")) {
                    yer = bundle.getString("FilterGiverYear");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle yer " + yer + " index of " + year.indexOf(yer));

                    spinner_year.setSelection(year.indexOf(yer));
                } else if (bundle.getString("FilterReciverYear") != null && bundle.getString("FilterFromReciverFive").equalsIgnoreCase("FilterFromRecieverFive") && bundle.getString("filterTypeTop5").equalsIgnoreCase("reciver")) {
                    yer = bundle.getString("FilterReciverYear");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle yer " + yer + " index of " + year.indexOf(yer));

                    spinner_year.setSelection(year.indexOf(yer));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads departments in the background: Organisation_Board uses getDepartmentAll, other modes
     * getDepartmentName. Each item's string form is parsed as JSON for deptName and id, which fill
     * deptName, nameCodeMap and deptCodeList. The names are then sorted and "All" is put first.
     */
    class getDepartmentNameCode extends BaseTask {
        public getDepartmentNameCode(Context context, boolean boolean1, BaseTask.SyncDialogType progressDialog) {
            super(context, boolean1, progressDialog);
        }

        @Override
        protected Response doInBackground(Void... voids) {
            super.doInBackground(voids);
            // Declared outside the loop, so an item lacking deptName or id reuses the previous
            // item's value.
            String deptName1 = "", deptCode = "";
            try {
                ArrayList deptNameList = new ArrayList();
                if (getIntent().getStringExtra("filterType").equalsIgnoreCase("Organisation_Board")) {
                    deptNameList = iTopFiveFacade.getDepartmentAll();
                } else {
                    deptNameList = iTopFiveFacade.getDepartmentName();
                }


                // An empty result skips adding "All", leaving the department spinner with no
                // items.
                if (deptNameList.size() > 0) {
                    for (int i = 0; i < deptNameList.size(); i++) {
                        if (new JSONObject(deptNameList.get(i).toString()).has("deptName")) {
                            deptName1 = new JSONObject(deptNameList.get(i).toString()).getString("deptName");
                            DratevanLogger.info("FilterActivityLeaderBoard : deptName1 " + deptName1.toString());
                        }
                        if (new JSONObject(deptNameList.get(i).toString()).has("id")) {
                            deptCode = new JSONObject(deptNameList.get(i).toString()).getString("id");
                            DratevanLogger.info("FilterActivityLeaderBoard : deptCode " + deptCode.toString());
                        }
                        deptName.add(deptName1);
                        nameCodeMap.put(deptCode, deptName1);
                        deptCodeList.add(deptCode);
                        DratevanLogger.info("Filter_For_Monthly_Attendance keyMap array " + deptCodeList.toString());
                        DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: employeeId:: " + nameCodeMap.get(deptCode));
                    }
                    // Sorts by String natural order, which places uppercase before lowercase. Only
                    // deptName is sorted, which is why setContentBack finds positions by name
                    // rather than through deptCodeList.
                    Collections.sort(deptName);
                    deptName.add(0, "All");
                    deptCodeList.add(0, "All");
                    // "All" maps to itself, so both apply's value scan and setContentBack's key
                    // lookup resolve it.
                    nameCodeMap.put("All", "All");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // This is the only return and is reached even after a caught failure, so the callback
            // always binds whatever was collected.
            return new Response("success", "Successful", true, null, 200);

        }

        /**
         * Binds the filled names, then calls setContentBack so the saved department, now findable,
         * is selected.
         */
        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            DratevanLogger.info("FilterActivityLeaderBoard : spinner_data : deptName " + deptName.size());
            ArrayAdapter<String> adapterDeparment = new ArrayAdapter<String>(FilterActivityLeaderBoard.this, android.R.layout.simple_spinner_item, deptName);
            adapterDeparment.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_department.setAdapter(adapterDeparment);
            setContentBack(bundle);
        }
    }

    /**
     * Loads dimension options for one category into lists owned by the task, then copies them into
     * the shared fields in its callback. Each instance starts with an empty code map, so ids from
     * an earlier category do not linger.
     */
    public class getDimentionSkillData extends BaseTask {
        String categoryType = "";
        ArrayList<String> loadedSkill = new ArrayList<String>();
        ArrayList<String> loadedCodes = new ArrayList<String>();
        HashMap<String, String> loadedCodeMap = new HashMap<String, String>();

        public getDimentionSkillData(Context context, boolean boolean1, BaseTask.SyncDialogType progressDialog, String str_cat) {
            super(context, boolean1, progressDialog);
            // categoryType is the displayed category label that is passed to the facade.
            categoryType = str_cat;
        }

        @Override
        protected Response doInBackground(Void... voids) {
            super.doInBackground(voids);
            DratevanLogger.info("FilterActivityLeaderBoard : getDimentionSkillData : cat" + categoryType);

            ArrayList dimentionSkillList = new ArrayList();
            loadedSkill.clear();
            loadedCodes.clear();
            try {
                String confValue = "";
                String confId = "";
                // Both lists are rebuilt with "All" at index 0, keeping them parallel, and are
                // swapped in on the UI thread. Each category change replaces the previous
                // dimension options rather than appending to them.
                loadedSkill.add(0, "All");
                loadedCodes.add(0, "All");
                dimentionSkillList = iTopFiveFacade.getDimentionSkillData(categoryType);
                DratevanLogger.info("FilterActivityLeaderBoard : getDimentionSkillData : dimentionSkillList" + dimentionSkillList.toString());

                if (dimentionSkillList.size() > 0) {
                    for (int i = 0; i < dimentionSkillList.size(); i++) {
                        // As with departments, an item missing confValue or id reuses the value
                        // from the previous item.
                        if (new JSONObject(dimentionSkillList.get(i).toString()).has("confValue")) {
                            confValue = new JSONObject(dimentionSkillList.get(i).toString()).getString("confValue");
                            DratevanLogger.info("FilterActivityLeaderBoard : confValue " + confValue.toString());
                        }
                        if (new JSONObject(dimentionSkillList.get(i).toString()).has("id")) {
                            confId = new JSONObject(dimentionSkillList.get(i).toString()).getString("id");
                            DratevanLogger.info("FilterActivityLeaderBoard : confId " + confId.toString());
                        }

                        loadedSkill.add(confValue);
                        loadedCodeMap.put(confId, confValue);
                        loadedCodes.add(confId);
                        DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: employeeId:: " + nameCodeMap.get(confId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always reports success, so the callback runs even when the facade call failed and
            // only "All" was collected.
            return new Response("success", "Successful", true, null, 200);

        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // The shared lists and map are replaced in place, so the label list, the code list and
            // the map change together.
            dimentionSkill.clear();
            dimentionSkill.addAll(loadedSkill);
            dimSkillList.clear();
            dimSkillList.addAll(loadedCodes);
            dimentionCodeMap.clear();
            dimentionCodeMap.putAll(loadedCodeMap);
            DratevanLogger.info("FilterActivityLeaderBoard :getDimentionSkillData: dimentionSkill list " + dimentionSkill.toString());
            ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(FilterActivityLeaderBoard.this, android.R.layout.simple_spinner_item, dimentionSkill);
            adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dimentionSkill.setAdapter(adapterCategory);

            // Reselects the stored dimension id by its index in dimSkillList, which matches the
            // spinner position because both lists come from the same loop. With codes
            // ["All","7","9"] and stored "9", the spinner moves to 2. An id absent from the new
            // category's list leaves the selection the new adapter starts with.
            if (bundle != null) {
                if (bundle.getString("FilterRecieverDimentionSkill") != null) {
                    String dimSkill = bundle.getString("FilterRecieverDimentionSkill");
                    DratevanLogger.info("FilterActivityLeaderBoard : return bundle dimskill " + dimSkill + " index of " + dimSkillList.indexOf(dimSkill));
                    if (dimSkillList.indexOf(dimSkill) >= 0) {
                        spinner_dimentionSkill.setSelection(dimSkillList.indexOf(dimSkill));
                    }
                }
            }

        }
    }
}

/*
 * Shows a filter screen with four spinners (department, category, month and year) and returns the
 * choice to the caller as result extras. onCreate fills the spinners from generated month names, a
 * range of years, and departments and categories read from CulturePersistenceService, with each
 * list starting with an "All" entry. If the launching intent carries a department or category id,
 * the earlier choice is restored by matching ids, names, the month number and the year text.
 * Selection listeners keep the chosen values in fields, and Apply writes them into the launching
 * intent and finishes with RESULT_OK.
 */
package com.dratevan.lodha.awards.culture.view.activity.winner_fillter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.CulturePersistenceService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.configuration.ConfigurationPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.department.DepartmentPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WinnerFiltterActivity extends AppCompatActivity {
    /**
     * The same keys are used to read a previous filter on launch and to write the result, so a
     * returned intent's extras can be passed back in to restore the screen.
     */
    public static final String KEY_Department_ID = "Department_ID";
    public static final String KEY_Department_Name = "Department";
    public static final String KEY_Category_ID = "Category_ID";
    public static final String KEY_Category_Name = "Category";
    public static final String KEY_Month = "Month";
    public static final String KEY_Year ="Year";
    private Activity activity;
    private Spinner spDepartment, spCategory;
    private Button btnApply;
    /**
     * Current selections: set from the intent on launch, then updated by the spinner listeners,
     * and read by Apply.
     */
    private String departmentId, categoryId, month, selectedYear,departmentName,categoryName;
    private List<CustomSpinnerAdapter.CustomSpinnerAdapterData> customSpinnerAdapterDataDepartment = new ArrayList<>();
    private List<CustomSpinnerAdapter.CustomSpinnerAdapterData> customSpinnerAdapterDataCategory = new ArrayList<>();
    private TextView tvTitle;
    private Spinner spinnerYear,spMonth;
    private ArrayList monthList,year;
    /**
     * Position of the last month picked other than "All"; this equals the one-based month number
     * because "All" sits at position 0.
     */
    private int monthCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_filtter);
        // init must run first, since everything below uses the views and lists it creates.
        init();
        tvTitle.setText(getResources().getString(R.string.filter));
        // Calendar month values run from 0 for January to 11 for December.
        int monthsNO[]={0,1,2,3,4,5,6,7,8,9,10,11};
        monthList.add(0,"All");
        // Month names are formatted in the default locale; restoring and reading the selection
        // go by position.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        Calendar cal = Calendar.getInstance();
        // Start from the 1st so setting a shorter month does not roll over into the next one
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i =0;i<monthsNO.length;i++) {
            cal.set(Calendar.MONTH, monthsNO[i]);
            String month_name = month_date.format(cal.getTime());
            DratevanLogger.info("WinnerFiltterActivity : month "+month_name+" month no "+monthsNO[i]);
            if (monthsNO[i] ==1){
                month_name="February";
            }
            monthList.add(month_name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,monthList);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spMonth.setAdapter(adapter);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // The calendar's day and month were changed above but not its year, so this is still the
        // current year.
        int currentyear = cal.get(Calendar.YEAR);
        year.add(0,"All");
        // The year list is "All" followed by every year from 2018 through the current year; for
        // example, three years past 2018 gives "All" plus four year entries.
        int startYear=2018;
        for(int i=startYear;i<=currentyear;i++){
            year.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,year);
        adapterYear.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerYear.setAdapter(adapterYear);
        // Defaults the year spinner to the current year; a year from the intent replaces this
        // selection below.
        int spinnerPosition = adapterYear.getPosition(currentyear+"");
        spinnerYear.setSelection(spinnerPosition);
        List<DepartmentPojo> departmentPojos = CulturePersistenceService.getCulturePersistenceService(this).getDepartment();
        // Sorted by DepartmentPojo's own ordering, before anything is added to the spinner list,
        // so "All" stays at position 0.
        Collections.sort(departmentPojos);
        // Department "All" carries id "-1", while the category "All" entry below uses id "All";
        // the caller receives whichever id is selected.
        customSpinnerAdapterDataDepartment.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData("All", "-1", null));
        for (DepartmentPojo departmentPojo : departmentPojos) {
            customSpinnerAdapterDataDepartment.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData().withId(String.valueOf(departmentPojo.getId())).withDisplayText(departmentPojo.getDeptName()).withObject(departmentPojo));
        }

        CustomSpinnerAdapter customSpinnerAdapterDepartment = new CustomSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, customSpinnerAdapterDataDepartment);
        spDepartment.setAdapter(customSpinnerAdapterDepartment);
        List<ConfigurationPojo> categoryPojos = CulturePersistenceService.getCulturePersistenceService(this).getCategory();
        customSpinnerAdapterDataCategory.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData("All", "All", null));
        for (ConfigurationPojo categoryPojo : categoryPojos) {
            // Only configuration entries whose code equals "NC", ignoring case, become categories.
            if(categoryPojo.getConfCode().equalsIgnoreCase("NC")){
                customSpinnerAdapterDataCategory.add(new CustomSpinnerAdapter.CustomSpinnerAdapterData().withId(String.valueOf(categoryPojo.getId())).withDisplayText(categoryPojo.getConfValue()).withObject(categoryPojo));
            }
        }
        // The resource argument does not shape the rows, since CustomSpinnerAdapter inflates its
        // own layout in both view methods.
        CustomSpinnerAdapter customSpinnerAdapterCategory = new CustomSpinnerAdapter(this, R.id.spCategory, customSpinnerAdapterDataCategory);
        spCategory.setAdapter(customSpinnerAdapterCategory);
        // Restoring runs only when a department or category id key is present; month and year
        // alone do not trigger it.
        if (getIntent().hasExtra(KEY_Department_ID) || getIntent().hasExtra(KEY_Category_ID)) {
            departmentId = getIntent().getStringExtra(KEY_Department_ID);
            categoryId = getIntent().getStringExtra(KEY_Category_ID);
            month = getIntent().getStringExtra(KEY_Month);
            selectedYear = getIntent().getStringExtra(KEY_Year);
            departmentName=getIntent().getStringExtra(KEY_Department_Name);
            categoryName=getIntent().getStringExtra(KEY_Category_Name);
            // The probe entry is the argument to equals, so its id decides when it is non-blank;
            // for example, "-1" selects "All" at position 0. Otherwise the department name is
            // matched ignoring case and surrounding spaces.
            if (departmentId != null && !departmentId.isEmpty()||departmentName != null && !departmentName.isEmpty()) {
                for (int i = 0; i < customSpinnerAdapterDataDepartment.size(); i++) {
                    if (customSpinnerAdapterDataDepartment.get(i).equals(new CustomSpinnerAdapter.CustomSpinnerAdapterData().withId(departmentId).withDisplayText(departmentName))) {
                        spDepartment.setSelection(i);
                        break;
                    }
                }
            }
            // A category is restored only from a non-empty id, and equals then compares that id
            // before the name.
            if (categoryId != null && !categoryId.isEmpty()) {
                for (int i = 0; i < customSpinnerAdapterDataCategory.size(); i++) {
                    if (customSpinnerAdapterDataCategory.get(i).equals(new CustomSpinnerAdapter.CustomSpinnerAdapterData().withId(categoryId).withDisplayText(categoryName))) {
                        spCategory.setSelection(i);
                        break;
                    }
                }
            }
            // Month arrives as "All" or a one-based number. For example, "03" selects position 3,
            // the March label, after "All" at 0.
            if (month != null && !month.isEmpty()) {
                if (!"ALL".equalsIgnoreCase(month)){
                    int spinnerPositions = Integer.parseInt(month);
                    spMonth.setSelection(spinnerPositions);}
                else {
                    spMonth.setSelection(0);
                }
            }
            if (selectedYear != null && !selectedYear.isEmpty()){
               // Matches the year text exactly; for example, "All" gives position 0.
               int position=year.indexOf(selectedYear);
               spinnerYear.setSelection(position);
            }
        }

        // Until a selection callback runs, the department fields keep what the intent gave them,
        // or null if the intent had none.
        spDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                departmentId = ((CustomSpinnerAdapter.CustomSpinnerAdapterData) adapterView.getAdapter().getItem(i)).getId();
                departmentName= ((CustomSpinnerAdapter.CustomSpinnerAdapterData) adapterView.getAdapter().getItem(i)).getDisplayText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Both id and display text are kept, so a later launch with these extras can match by
        // either one.
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                categoryId = ((CustomSpinnerAdapter.CustomSpinnerAdapterData) adapterView.getAdapter().getItem(i)).getId();
                categoryName = ((CustomSpinnerAdapter.CustomSpinnerAdapterData) adapterView.getAdapter().getItem(i)).getDisplayText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the selected position into a one-based month, e.g. "March" at 3 to 3. On "All",
                // monthCount keeps its last value, but Apply then sends "All".
                month=spMonth.getSelectedItem().toString();
                try {
                    if(!month.equalsIgnoreCase("all")){
                    monthCount = position;
                }} catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as the item text, either "All" or a year string.
                selectedYear = spinnerYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras are written into the launching intent itself, which is then returned as
                // the result, so any other extras it arrived with go back as well.
                activity.getIntent().putExtra(KEY_Department_ID, departmentId);
                activity.getIntent().putExtra(KEY_Department_Name, departmentName);
                activity.getIntent().putExtra(KEY_Category_ID, categoryId);
                activity.getIntent().putExtra(KEY_Category_Name, categoryName);
                activity.getIntent().putExtra(KEY_Year, String.valueOf(selectedYear));
                // The "All" check uses the month label stored by the month listener, not
                // monthCount.
                if (month.equalsIgnoreCase("all")){ activity.getIntent().putExtra(KEY_Month, String.valueOf(month));
                }else {
                    // Month is sent as two digits, e.g. "03"
                    String selectedMonth=String.valueOf(monthCount);
                    // Only single-digit months get a leading zero; 11 stays "11".
                    if(String.valueOf(monthCount).trim().length()<2){
                        selectedMonth="0"+monthCount;
                    }
                    activity.getIntent().putExtra(KEY_Month, String.valueOf(selectedMonth));}
                activity.setResult(RESULT_OK, activity.getIntent());
                activity.finish();
            }
        });
    }

    private void init() {
        activity = this;
        spDepartment = (Spinner) findViewById(R.id.spDepartment);
        spCategory = (Spinner) findViewById(R.id.spCategory);
        spinnerYear = (Spinner) findViewById(R.id.spinner_year);
        btnApply = (Button) findViewById(R.id.btnApply);
        tvTitle =(TextView)findViewById(R.id.tvTitle);
        spMonth=(Spinner)findViewById(R.id.spMonth);
        monthList=new ArrayList();
        year=new ArrayList();
        ImageView ivMenu =(ImageView)findViewById(R.id.ivMenu);
        // Closes the screen without calling setResult, so the caller gets the default cancelled
        // result and no filter extras.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();

            }
        });
    }
}

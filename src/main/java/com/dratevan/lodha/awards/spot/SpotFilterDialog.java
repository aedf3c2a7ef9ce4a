/*
 * Full-screen dialog that lets the user pick a department, month and year filter and returns the
 * choice as a JSONObject through one of two callbacks. Constants.FLAG_IS_SPOT_OR_ASSOCIATE is
 * checked throughout to choose between the Spot fields and keys and the Associate ones. The
 * constructor binds views and spinner listeners in init(), seeds the selection fields from the
 * incoming JSON, then fills the month and year spinners directly. It also starts GetDeptTask,
 * which loads departments from the facade and fills the department spinner when it finishes.
 * Spinner listeners keep the selection fields current, and Apply packs them into JSON, calls the
 * callback and dismisses.
 */
package com.dratevan.lodha.awards.spot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.awards.spot.view.CustomSpinnerAdpter;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotFilterDialog extends Dialog {
    private ImageView iv_cancel;
    private TextView tv_clear;
    private ISpotAwardFacade spotAwardFacade;
    private Spinner spinner_department, spinner_Month, spinner_year;
    private ArrayList year, monthList;
    private ArrayList<String> deptDataList, deptNameList;
    private Activity activityContext;
    private DratevanSecurePreferences securePreferences;
    private Button btnApply;
    public IAssociateFilterDataApply iAssociateFilterDataApply;
    public ISpotFilterDataApply iSpotFilterDataApply;
    private Intent intent;
    /**
     * JSON keys written by the Apply button; the constructor reads the same literal names from its
     * data argument.
     */
    public  static final String spotFilterDeptId= "deptId";
    public  static final String spotFilterMonth= "month";
    public  static final String spotFilterYear= "year";

    /**
     * The Associate month and year keys have the same text as the Spot ones; only the department
     * key differs ("department" holds a name, "deptId" holds a code).
     */
    public  static final String associateFilterMonth= "month";
    public  static final String associateFilterYear= "year";
    public  static final String associateFilterDepartmentname= "department";

   /**
    * ALL is the first item of every spinner and is also the value stored when a filter is not
    * narrowed.
    */
   private String deptName="",deptCode="",selectedDeptName="",selectedDeptCode="",selectedMonth="",selectedYear="",
            monthNameFilter="",deptNameFilter="",userId="",ALL ="All";
    private Calendar cal;
    private HashMap<String, String> deptNameCodeMap;
    /**
     * Current Spot selections: a department code, a two-digit month such as "03", a four-digit
     * year string, or ALL.
     */
    String monthSelectedForSpot ="";
    String deptSelectedForSpot ="";
    String yearSelectedForSpot ="";

    /**
     * Current Associate selections: the same as the Spot set, except that the department is kept
     * by name rather than by code.
     */
    String monthSelectedForAssociate ="";
    String deptSelectedForAssociate ="";
    String yearSelectedForAssociate ="";

    /**
     * setContentView must run before init(), because init() looks the views up. The fields are
     * seeded before setSpinnerData() so the spinners can preselect the saved values.
     */
    public SpotFilterDialog(Activity activity,JSONObject data) {
        super(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.activity_spot_filter);
        this.activityContext = activity;


        init();

        // All three keys are read before any field is assigned, so a missing key makes getString
        // throw and leaves all three fields at their defaults.
        if (data!= null){
            try {
                if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                String spotFilterDeptId =   data.getString("deptId");
                String spotFilterMonth =    data.getString("month");
                String spotFilterYear =     data.getString("year");

                deptSelectedForSpot = spotFilterDeptId;
                monthSelectedForSpot = spotFilterMonth;
                yearSelectedForSpot = spotFilterYear;
                }else  if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                String associateFilterDeptName =   data.getString("department");
                String associateFilterMonth =  data.getString("month");
                String associateFilterYear =   data.getString("year");

                    deptSelectedForAssociate = associateFilterDeptName;
                    monthSelectedForAssociate =  associateFilterMonth;
                    yearSelectedForAssociate = associateFilterYear;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setSpinnerData();
        setEventListener();
    }



    /**
     * Must be set before Apply is pressed in Spot mode, because the click handler calls it
     * directly.
     */
    public void setISpotFilterDataApply(ISpotFilterDataApply iSpotFilterDataApply) {
        this.iSpotFilterDataApply = iSpotFilterDataApply;
    }

    /**
     * Must be set before Apply is pressed in Associate mode, for the same reason.
     */
    public void setIAssociateFilterApply(IAssociateFilterDataApply iAssociateFilterApply) {
        this.iAssociateFilterDataApply = iAssociateFilterApply;
    }

    /**
     * Creates the lists here, before setSpinnerData() appends to them, and registers the spinner
     * listeners through getSpinnerData().
     */
    public void init() {

         iv_cancel = findViewById(R.id.ivfilterClose);
         tv_clear = findViewById(R.id.tvfilterClear);
        spinner_department = findViewById(R.id.spinner_department);
        spinner_Month = findViewById(R.id.spinner_Month);
        spinner_year = findViewById(R.id.spinner_year);
        btnApply = findViewById(R.id.btnApply);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Position 0 is ALL in each spinner, so the item-selected listeners then reset the
        // matching fields to ALL.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_department.setSelection(0);
                spinner_year.setSelection(0);
                spinner_Month.setSelection(0);
            }
        });

        monthList = new ArrayList<>();
        year = new ArrayList<>();
        deptDataList = new ArrayList<>();
        deptNameList = new ArrayList<>();
        deptNameCodeMap = new HashMap<>();

        // This Calendar instance is shared: setSpinnerMonth and the month listener both change it.
        cal = Calendar.getInstance();

        securePreferences = new DratevanSecurePreferences(this.getContext(), "lodhaPreference", "<SECURE_PREFERENCE_PASSWORD>", true);
        spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", activityContext);
        // Writes the string "true" under spotFilterFlag each time the dialog is built.
        securePreferences.put("spotFilterFlag", "true");
        userId = securePreferences.getString("userTableId");
        getSpinnerData();

    }

    /**
     * Only the month and year preselection depends on the mode. The department spinner is filled
     * later, after its task completes.
     */
    public void setSpinnerData() {

        if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
            setSpinnerMonth(monthSelectedForSpot);
            setSpinnerYear(yearSelectedForSpot);

        }else
            if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                setSpinnerMonth(monthSelectedForAssociate);
                setSpinnerYear(yearSelectedForAssociate);
            }
        setSpinnerDept();

    }

    /**
     * Builds ALL plus twelve month names in the default locale, then preselects a month given as a
     * number string. Example: "03" parses to 3, becomes Calendar index 2, and formats to "March"
     * in an English locale, which sits at adapter position 3.
     */
    public void setSpinnerMonth(String monthSelected){

        try {
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM");

            int[] monthsNO = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

            // The list is empty on first use, so ALL lands at position 0.
            monthList.add(0,ALL);

            // The day of month is set to 1 so that setting a short month such as February
            // never rolls into the next month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < monthsNO.length; i++) {
                cal.set(Calendar.MONTH, monthsNO[i]);
                String month_name = month_date.format(cal.getTime());
                monthList.add(month_name);

            }
            final CustomSpinnerAdpter adapter = new CustomSpinnerAdpter(activityContext, monthList);
            spinner_Month.setAdapter(adapter);

            if (monthSelected!=null && !monthSelected.isEmpty()){
                if (!ALL.equalsIgnoreCase(monthSelectedForSpot)){
                    String  monthNo = monthSelected;
                    // A value longer than two characters loses its first character before parsing.
                    if(monthSelected.length()>2)
                       monthNo = monthSelected.substring(1);
                    // Calendar months run from 0 to 11, hence the minus one. A non-numeric value
                    // throws here and is caught below, leaving the default selection.
                    int month = Integer.parseInt(monthNo) - 1;
                    cal.set(Calendar.MONTH,month);
                     monthNameFilter =  month_date.format(cal.getTime());
                    int spinnerPosition = adapter.getPosition(monthNameFilter);
                    spinner_Month.setSelection(spinnerPosition);
                }else{
                    spinner_Month.setSelection(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists ALL followed by every year from 2018 to the calendar's current year. The last entry,
     * the current year, is the default unless a saved year is given.
     */
    public void setSpinnerYear(String yearSelected){

        try {
            // setSpinnerMonth only changes the month and day of cal, so this still reads the
            // current year.
            int endYear = cal.get(Calendar.YEAR);

            year.add(0,ALL);

            for (int i = 2018; i <= endYear; i++) {
                year.add( Integer.toString(i));
            }

        final    CustomSpinnerAdpter adapterYear = new CustomSpinnerAdpter(activityContext, year);
            spinner_year.setAdapter(adapterYear);

            // The year is turned into a String so that indexOf matches the string items.
            spinner_year.setSelection(year.indexOf(""+endYear));

            if (yearSelected!=null && !yearSelected.isEmpty()){
                int spinnerPosition = adapterYear.getPosition(yearSelected);
                spinner_year.setSelection(spinnerPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The department spinner has no adapter until the task's onPostExecute runs.
     */
    public void setSpinnerDept(){

        GetDeptTask getDeptTask = new GetDeptTask(activityContext, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getDeptTask.execute();
    }



    private void setEventListener(){

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In Spot mode the department goes out as a code under deptId; in Associate mode
                // it goes out as a name under department.
                JSONObject data = new JSONObject();
                try {
                    if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                        data.put(spotFilterDeptId, deptSelectedForSpot==null? null:deptSelectedForSpot);
                        data.put(spotFilterMonth, monthSelectedForSpot==null? null:monthSelectedForSpot);
                        data.put(spotFilterYear, yearSelectedForSpot==null? null:yearSelectedForSpot);
                        iSpotFilterDataApply.iSpotFilterApply(data);
                    }else
                        if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                            data.put(associateFilterDepartmentname, deptSelectedForAssociate==null? null:deptSelectedForAssociate);
                            data.put(associateFilterMonth, monthSelectedForAssociate==null? null:monthSelectedForAssociate);
                            data.put(associateFilterYear, yearSelectedForAssociate==null? null:yearSelectedForAssociate);
                            iAssociateFilterDataApply.iAssociateFilterApply(data);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed even if building the JSON fails or neither mode matches.
                dismiss();

            }
        });

    }

    /**
     * Installs item-selected listeners that turn each spinner choice into the current mode's
     * selection fields. Selections made in code by setSelection also reach these listeners.
     */
    public void getSpinnerData() {
         spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDeptName= spinner_department.getSelectedItem().toString();

                // An empty name or ALL sets both department fields to ALL. Otherwise Associate
                // mode stores the name, and Spot mode looks up the matching code.
                if (!"".equalsIgnoreCase(selectedDeptName) && !ALL.equalsIgnoreCase(selectedDeptName))
                {
                    // The map is scanned instead of using get() so the name match ignores case. If
                    // two keys differ only in case, the last one iterated wins.
                    Iterator iterator = deptNameCodeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                            deptSelectedForAssociate=selectedDeptName;
                        }else
                        if (key.equalsIgnoreCase(selectedDeptName) && Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")) {
                           // we found the value
                            selectedDeptCode = deptNameCodeMap.get(key);
                            deptSelectedForSpot=selectedDeptCode;
                        }
                    }

                }else {
                    selectedDeptCode = ALL;
                    selectedDeptName = ALL;
                    deptSelectedForSpot=selectedDeptCode;
                    deptSelectedForAssociate=selectedDeptName;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_Month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Parses the name back with the same "MMMM" pattern and default locale used to
                // build the list. Example: "March" gives Calendar month 2, which becomes "3" and
                // then "03".
                String selected_monthName= spinner_Month.getSelectedItem().toString();
                try {
                    if(!"".equalsIgnoreCase(selected_monthName) && !ALL.equalsIgnoreCase(selected_monthName))
                    { SimpleDateFormat monthInputFormat = new SimpleDateFormat("MMMM");

                        Date date = monthInputFormat.parse(selected_monthName);
                        // setTime replaces the whole time of the shared calendar, not only its
                        // month.
                        cal.setTime(date);
                        int monthNo=cal.get(Calendar.MONTH);
                        selectedMonth= String.valueOf(monthNo+1);
                        // Zero-padding keeps months two digits, the form setSpinnerMonth parses
                        // back.
                        if (selectedMonth.length()<2){
                            selectedMonth = "0"+selectedMonth;
                        }

                        if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                            monthSelectedForSpot = selectedMonth;
                        }else  if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                            monthSelectedForAssociate = selectedMonth;
                        }
                    }else {
                        if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                            monthSelectedForSpot = ALL;
                        }else  if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                            monthSelectedForAssociate = ALL;
                        }
                      }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Years are stored exactly as listed, for example "2019", or as ALL when ALL is
                // chosen.
                selectedYear= spinner_year.getSelectedItem().toString();
                if(!"".equalsIgnoreCase(selectedYear) && !ALL.equalsIgnoreCase(selectedYear))
                {
                    if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                        yearSelectedForSpot = selectedYear;
                    }else  if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                        yearSelectedForAssociate = selectedYear;
                    }

                }else {
                    if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                        yearSelectedForSpot = ALL;
                    }else  if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){
                        yearSelectedForAssociate = ALL;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Receives the Spot filter with deptId, month and year keys.
     */
    public interface ISpotFilterDataApply{
        void iSpotFilterApply(JSONObject data);
    }

    /**
     * Receives the Associate filter with department, month and year keys.
     */
    public interface IAssociateFilterDataApply{
        void iAssociateFilterApply(JSONObject data);
    }

    /**
     * doInBackground reads the facade's department list and works out the name to preselect.
     * onPostExecute adds ALL and binds the adapter.
     */
    public class GetDeptTask extends BaseTask {
        public GetDeptTask(Context context, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Response doInBackground(Void... voids) {
             // Replaces the empty list created in init() with the facade's list.
             deptDataList = spotAwardFacade.getDeptDataList();

            try {

                for (int i = 0; i < deptDataList.size(); i++) {
                    // Null or empty entries are skipped. deptName and deptCode are fields that
                    // carry over between entries, so an entry lacking a key reuses the previous
                    // entry's value. When a deptCode key is present, the value actually stored is
                    // the entry's "id". If names repeat, the list keeps each copy but the map
                    // keeps the last code.
                    if (deptDataList.get(i) != null && !deptDataList.get(i).toString().equals("")) {
                        if (new JSONObject(deptDataList.get(i).toString()).has("deptName")) {
                            deptName = new JSONObject(deptDataList.get(i).toString()).getString("deptName");
                        }
                        if (new JSONObject(deptDataList.get(i).toString()).has("deptCode")) {
                            deptCode = new JSONObject(deptDataList.get(i).toString()).getString("id");
                        }
                        deptNameList.add(deptName);
                        deptNameCodeMap.put(deptName, deptCode);
                    }
                }
                // The names are sorted before ALL is inserted, so ALL stays first. String ordering
                // is case-sensitive.
                Collections.sort(deptNameList);

                // A saved Spot department is a code, so the facade turns it back into a name for
                // preselection. A saved Associate department is already a name.
                if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Spot")){
                    if(deptSelectedForSpot!=null && !deptSelectedForSpot.isEmpty()){
                        deptNameFilter = spotAwardFacade.getDeptName(deptSelectedForSpot);
                    }
                }else
                if (Constants.FLAG_IS_SPOT_OR_ASSOCIATE.equalsIgnoreCase("Associate")){

                    if (deptSelectedForAssociate!=null && !deptSelectedForAssociate.isEmpty()){
                        deptNameFilter = deptSelectedForAssociate;
                    }
                }
            } catch (Exception e) {
                // A malformed entry ends the loop, keeping the departments parsed before it.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // ALL is mapped to itself so the name-to-code map covers every spinner item.
            deptNameList.add(0,ALL);
            deptNameCodeMap.put(ALL,ALL);

            final CustomSpinnerAdpter adapterDepartment = new CustomSpinnerAdpter(activityContext, deptNameList);
            spinner_department.setAdapter(adapterDepartment);

            // No preselection is made when no saved department was given, so the spinner stays at
            // ALL.
            if (deptNameFilter!=null && !deptNameFilter.isEmpty()){
                int spinnerPosition = adapterDepartment.getPosition(deptNameFilter);
                spinner_department.setSelection(spinnerPosition);

            }
        }
    }

}

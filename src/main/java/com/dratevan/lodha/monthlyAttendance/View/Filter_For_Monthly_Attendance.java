/*
 * Shows a filter screen where a manager chooses whose monthly attendance to view: themselves
 * ("Self") or one of their subordinates. init wires the toolbar, spinner and buttons, then starts
 * getSubordinates. That task reads subordinate records from the leave facade and builds two
 * index-aligned lists, display names and employee codes, before filling the spinner and restoring
 * the last saved position. Selecting a row sets employeeCode from the code list. Done opens
 * MonthlyAttendanceActivity with that code and saves the chosen position in secure preferences for
 * next time.
 */
package com.dratevan.lodha.monthlyAttendance.View;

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

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class Filter_For_Monthly_Attendance extends BaseActivity
{
    ArrayList<String> subordinatesList;

    Spinner spinnerAssociate;
    ImageView ivBack;
    TextView tvClear;
    /**
     * Spinner items: index 0 is "Self", followed by one display name per non-empty subordinate
     * record, in the order the facade returned them.
     */
    private ArrayList<String> associateNameList;
    String associateName = "";
    String firstName = "";
    String middleName = "";
    String lastName = "";
    String name = "";
    String code = "";
    int count = 0;
    Context context;
    /**
     * Maps a display name to its employeeId; it does not hold "Self".
     */
    HashMap<String, String> nameCodeMap;
    String selectedName = "";
    String employeeCode1 = "";
    private ILeaveFacade leaveFacade;
    private ArrayList<String> userIdArrays;
    /**
     * Holds the employee code for each row of associateNameList at the same index, so a spinner
     * position can be turned directly into a code.
     */
    private ArrayList<String> employeeCodeList;
    Button btnDone;
    /**
     * Code sent with Done; it stays "" until the spinner reports a selection.
     */
    String employeeCode = "";

    Bundle bundle;
    private DratevanSecurePreferences securePreferences;
    private ILoginFacade loginFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_for_monthly_attendance);
        setToolBar();
        setTitle("Filter");
        // init assigns ivBack, so it must run before the listener below is attached.
        init();
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closing reopens MonthlyAttendanceActivity without an "employeeCode" extra and
                // finishes this screen.
                Intent intent = new Intent(Filter_For_Monthly_Attendance.this, MonthlyAttendanceActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void init()
    {
        associateNameList = new ArrayList<>();
        //toolbar
        tvClear = (TextView) findViewById(R.id.tvClear);
        tvClear.setVisibility(View.VISIBLE);
        // The toolbar's menu image is reused as a close button by swapping its drawable.
        ivBack = (ImageView) findViewById(R.id.ivMenu);
        ivBack.setImageResource(R.drawable.close);
        spinnerAssociate = (Spinner) findViewById(R.id.spinner_associate_Month);

        DratevanLogger.debug("Filter_For_Monthly_Attendance AssociateDialog", "init");
        subordinatesList = new ArrayList<String>();
        context = this;
        // The facade that supplies subordinate records is looked up by bean name from the shared
        // container.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);
        userIdArrays = new ArrayList<String>();
        employeeCodeList = new ArrayList<String>();
        btnDone = (Button) findViewById(R.id.btnApply);
        nameCodeMap = new HashMap<String, String>();
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<PREFERENCES_PASSWORD>", true);
        // The spinner has no adapter until this task's onPostExecute runs, so no selection exists
        // before then.
        getSubordinates getSubordinate = new getSubordinates(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getSubordinate.execute();

        tvClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Position 0 is "Self". Storing 0 means the next opening of this screen also
                // starts at "Self".
                spinnerAssociate.setSelection(0);
                DratevanLogger.info("Filter_For_Monthly_Attendance cleare");
                securePreferences.put("FilterActivytPosition", 0);
            }
        });
        spinnerAssociate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The index i points into both associateNameList and employeeCodeList, because the
                // task fills them side by side.
                selectedName = spinnerAssociate.getSelectedItem().toString();
                DratevanLogger.info("Filter_For_Monthly_Attendance on click " + selectedName);
                DratevanLogger.info("Filter_For_Monthly_Attendance init() spinnerAssociate i :" + i);
                DratevanLogger.info("Filter_For_Monthly_Attendance nameCodeMap.get(associateNameList.get(i)" + nameCodeMap.get(associateNameList.get(i)));
                // The loop matches by name. The employee code is then taken by position from
                // employeeCodeList, which runs parallel to associateNameList, so "Self" gives the
                // signed-in user's "employeeCodeOriginal" and each row gives its own code.
                Iterator<Map.Entry<String, String>> entries = nameCodeMap.entrySet().iterator();
                while (entries.hasNext())
                {
                    Map.Entry<String, String> entry = entries.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    DratevanLogger.info("Filter_For_Monthly_Attendance Key = " + key + ", Value = " + value);
                    if (key.equalsIgnoreCase(selectedName))
                    {
                        employeeCode = nameCodeMap.get(key);
                        DratevanLogger.info("Filter_For_Monthly_Attendance empCode inside onClick" + employeeCode);
                        break;
                    }
                    else
                    {
                        employeeCode = securePreferences.getString("employeeCodeOriginal");
                        DratevanLogger.info("Filter_For_Monthly_Attendance empCode else" + employeeCode);

                    }
                }
                employeeCode = employeeCodeList.get(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                    DratevanLogger.info("Filter_For_Monthly_Attendance empCode" + employeeCode);
                    Intent intent = new Intent(Filter_For_Monthly_Attendance.this, MonthlyAttendanceActivity.class);
                    intent.putExtra("employeeCode", employeeCode);
                    // The flag is stored as the string "true" rather than a boolean.
                    securePreferences.put("filtrActivityMonthly","true");
                    startActivity(intent);

                    bundle = new Bundle();
                    // The saved position is reset to 0 first and overwritten only when a
                    // subordinate is chosen. Choosing the third row (position 2) stores 2, which
                    // setIntent restores later. Choosing "Self" leaves 0.
                    securePreferences.put("FilterActivytPosition", 0);

                    if (spinnerAssociate.getSelectedItemPosition() > 0)
                    {
                        bundle.putString("FilterActivytStatus", spinnerAssociate.getSelectedItem().toString());
                        bundle.putString("FilterActivytPosition",String.valueOf(spinnerAssociate.getSelectedItemPosition()));
                        securePreferences.put("FilterActivytPosition", spinnerAssociate.getSelectedItemPosition());
                        DratevanLogger.info("Filter_For_Monthly_Attendance spinnerAssociate.getSelectedItem().toString()" + spinnerAssociate.getSelectedItem().toString());
                        DratevanLogger.info("Filter_For_Monthly_Attendance spinnerAssociate.getSelectedItem().toString()" + spinnerAssociate.getSelectedItemPosition());

                    }
            }
        });
    }


    /**
     * Loads subordinates off the UI thread and fills this activity's name, code and map fields,
     * then binds the spinner on the UI thread.
     */
    class getSubordinates extends BaseTask
    {
        public getSubordinates(final Context context, final boolean shouldShowProgressDialog, final SyncDialogType dialogType)
        {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected Response doInBackground(final Void... params)
        {
            // Each element is expected to be a JSON object string holding name parts and an
            // employeeId.
            subordinatesList = leaveFacade.getSubordinatesData();
            DratevanLogger.info("Filter_For_Monthly_Attendance help", subordinatesList.toString());
            // "Self" and the user's stored "employeeCodeOriginal" go in at index 0 of both lists
            // together, so the later positions stay aligned.
            if (associateNameList.isEmpty())
            {
                associateNameList.add(0, "Self");
                employeeCodeList.add(0, securePreferences.getString("employeeCodeOriginal"));
            }
            try
            {
                for (int i = 0; i < subordinatesList.size(); i++)
                {
                    // Null or empty entries add nothing to either list, so spinner positions count
                    // only usable records.
                    if (subordinatesList.get(i) != null && !subordinatesList.get(i).toString().equals(""))
                    {
                        firstName = "";
                        middleName = "";
                        lastName = "";
                        code = "";
                        if (new JSONObject(subordinatesList.get(i).toString()).has("firstName"))
                        {
                            // firstName, middleName, lastName and code are fields and are
                            // reset per record. A record lacking a key therefore leaves that
                            // value empty.
                            firstName = new JSONObject(subordinatesList.get(i).toString()).getString("firstName");
                            DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"firstName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("firstName"));
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("middleName"))
                        {
                            middleName = new JSONObject(subordinatesList.get(i).toString()).getString("middleName");
                            DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"middleName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("middleName"));
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("lastName"))
                        {
                            lastName = new JSONObject(subordinatesList.get(i).toString()).getString("lastName");
                            DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"lastName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("lastName"));
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("name"))
                        {
                            name = new JSONObject(subordinatesList.get(i).toString()).getString("name");
                            DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"name\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("name"));
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("employeeId"))
                        {
                            code = new JSONObject(subordinatesList.get(i).toString()).getString("employeeId");
                            DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"employeeId\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("employeeId"));
                        }
                        // Missing parts stay empty but keep their spaces. firstName "A", no
                        // middleName and lastName "B" give "A  B" with two spaces.
                        associateName = firstName + " " + middleName + " " + lastName;
                        DratevanLogger.debug("SpinnerCustomAdapter:: getView():: associateName:: " + associateName);
                        // "Self" heads the list only once
                        if (associateNameList.isEmpty())
                        {
                            associateNameList.add(0, "Self");
                        }
                        // The name and code are added back to back with no call between that can
                        // throw, so both lists always keep the same length.
                        associateNameList.add(associateName);
                        employeeCodeList.add(code);

                        // The display name is the key, so two subordinates with the same name keep
                        // only the later code here. Both rows still appear in the spinner and take
                        // their own code from employeeCodeList.
                        nameCodeMap.put(associateName, code);
                        DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: name:: " + associateNameList);
                        DratevanLogger.debug("Filter_For_Monthly_Attendance:: getView():: employeeId:: " + nameCodeMap.get(associateName));

                    }

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            // The task reports success with code 200 whatever the fetch or parsing produced.
            return new Response("success", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(final Response s)
        {
            super.onPostExecute(s);
            DratevanLogger.info("Filter_For_Monthly_Attendance init() associateNameList :" + associateNameList.size());
            // The adapter wraps associateNameList itself, so the spinner shows the list exactly as
            // the background step left it.
            ArrayAdapter<String> adapterDepartment = new ArrayAdapter<String>(Filter_For_Monthly_Attendance.this, android.R.layout.simple_spinner_dropdown_item, associateNameList);
            spinnerAssociate.setAdapter(adapterDepartment);
            // Restoring the position must follow setAdapter; before that the spinner has no rows
            // to select.
            setIntent();

        }
    }

    /**
     * Returns false when "Self" (position 0) is selected and true for any subordinate row.
     */
    public boolean validateFields()
    {
        if(spinnerAssociate.getSelectedItemPosition() == 0){
            return false;
        }
        return true;

    }
    public void setIntent()
    {
        // Reads the position stored by Done or Clear. It assumes that index still exists in the
        // freshly loaded list.
        spinnerAssociate.setSelection(securePreferences.getInt("FilterActivytPosition"));
        DratevanLogger.info("##leaveStatusDataLis.indexOf" + securePreferences.getInt("FilterActivytPosition"));
    }

    /**
     * Back behaves like the close icon: it reopens MonthlyAttendanceActivity with no employee code
     * and finishes this screen.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(context, MonthlyAttendanceActivity.class);
        startActivity(intent);
        finish();

    }
}

/*
 * Runs a full-screen dialog in which the user picks a department, then an associate from that
 * department, types a citation and submits a spot award. Construction loads the department list
 * through a task that fills deptNameList and deptNameCodeMap and hands the names to the spinner.
 * Choosing a department starts a second task that refills associateNameList and nameCodeMap, and
 * also looks up that department's max limit. Picking an associate in the search popup stores its
 * code in employeeCode. The OK button checks department, associate, citation and limit before a
 * submission task sends them with the current year and month. These values pass between listeners
 * and tasks only through the dialog's fields, so each step relies on the earlier ones having run.
 */
package com.dratevan.lodha.awards.spot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.awards.spot.view.CustomSpinnerAdpter;
import com.dratevan.lodha.awards.spot.view.SpotAwardAssociateAdapter;
import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog that owns the award form; the caller passes a refresh callback that is
 * invoked after a successful submission.
 */
public class SpotAwardGiveAwayDialog extends Dialog {
    private EditText etCitation;
    private Spinner spinner_dept;
    Button btnAssociate;
    JSONObject userObject;
    private ISpotAwardFacade spotAwardFacade;
    /**
     * Raw associate entries for the chosen department, each a JSON object string that
     * GetAssociatesTask parses.
     */
    private ArrayList<String> subordinatesList;
    private ArrayList<String> associateNameList;
    Dialog dialog;
    Button btnOk;
    SpotAwardAssociateAdapter clad;
    /**
     * Maps an associate's display name to its id; filled by GetAssociatesTask and read when an
     * associate is picked.
     */
    HashMap<String, String> nameCodeMap;
    /**
     * Maps a department name to its code; filled by GetSpotGiveAwayDataTask and read when the
     * spinner selection changes.
     */
    HashMap<String, String> deptNameCodeMap;
    String citation = "";
    String associateName = "";
    String firstName = "";
    String lastName = "";
    String name = "";
    String code = "";
    String selectedName = "";
    DratevanSecurePreferences securePreferences;
    /**
     * Id of the picked associate, sent as associateId; set only by the search popup's item click.
     */
    String employeeCode = "";
    private ILeaveFacade leaveFacade;

    private ImageView iv_cancel;
    private TextView tv_clear;
    private ArrayList<String> deptNameList;
    private ArrayList<String> deptDataList;
    String deptName = "";
    String deptCode = "";
    String selectedDeptName = "";
    /**
     * Code of the selected department, sent as deptId; set by the spinner listener.
     */
    String selectedDeptCode = "";
    private ImageView tvClearLeft;
    /**
     * Max-limit string for the selected department as returned by the facade; null or blank means
     * no limit is set and submission is refused.
     */
    private String maxLimit = "";
    private Activity activityContext;
    // Number of submissions made so far, checked against the department's max limit
    private static int count = 0;
    /**
     * Callback told to refresh after a successful submission, just before the dialog closes.
     */
    public ISpotAwardGiveAwayRefresh iSpotAwardGiveAwayRefresh;


      /**
       * setContentView has to come before init, because init's findViewById calls need the
       * inflated layout. setEventListener runs last because it attaches listeners to views that
       * init looks up.
       */
      public SpotAwardGiveAwayDialog(@NonNull Activity activityContext, ISpotAwardGiveAwayRefresh iSpotAwardGiveAwayRefresh) {
        super(activityContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.activity_spot_award_giveaway);
              this.activityContext = activityContext;
              this.iSpotAwardGiveAwayRefresh=iSpotAwardGiveAwayRefresh;

              init();
        setEventListener();
    }

    /**
     * Looks up views and facades, creates the empty lists and maps the tasks fill, wires close,
     * clear and associate buttons, then starts the department load.
     */
    public void init() {
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getContext());
        iv_cancel = (ImageView) findViewById(R.id.ivfilterClose);
        tv_clear = (TextView) findViewById(R.id.tvfilterClear);
        spinner_dept = (Spinner) findViewById(R.id.spinner_dept);
        btnAssociate = (Button) findViewById(R.id.btnAssociate);
        etCitation = (EditText) findViewById(R.id.etCitation);
        btnOk = (Button) findViewById(R.id.btnOk);
        deptNameList = new ArrayList<>();
        subordinatesList = new ArrayList<>();
        associateNameList = new ArrayList<>();
        deptDataList = new ArrayList<>();
        nameCodeMap = new HashMap<>();
        deptNameCodeMap = new HashMap<>();
        spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance()
                .getBean("spotAwardFacade", activityContext);
        securePreferences = new DratevanSecurePreferences(getContext(), "lodhaPreference", "PREFERENCE_SECRET_PLACEHOLDER", true);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Resets the form to its placeholders. Moving the spinner to position 0 selects the first
        // entry again, and the button text goes back to the sentinel the OK check rejects.
        tv_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner_dept.setSelection(0);
                btnAssociate.setText("Select Associate Name");
                etCitation.setText("");
                etCitation.setHint("Citation");
            }
        });
        btnAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty until a department's associates have loaded, or when that
                // department returned none.
                if (associateNameList.size() > 0) {
                    showAssociateSearch();
                } else {
                    Toast.makeText(getContext(), "Kindly select the department", Toast.LENGTH_SHORT).show();

                }
            }
        });


        // Started last so every list, map and view the task touches already exists.
        GetSpotGiveAwayDataTask getSpotGiveAwayDataTask = new GetSpotGiveAwayDataTask(activityContext, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getSpotGiveAwayDataTask.execute();

    }


    /**
     * Builds a new spinner adapter over the given department names and replaces the current one.
     */
    public void spinner_data(ArrayList<String> deptNameList) {
        CustomSpinnerAdpter adapterDepartment = new CustomSpinnerAdpter(activityContext, deptNameList);
        spinner_dept.setAdapter(adapterDepartment);
    }

    /**
     * Wires the OK button and the department spinner; the spinner listener is what drives the
     * associate load and the limit lookup.
     */
    public void setEventListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedName = btnAssociate.getText().toString();
                citation = etCitation.getText().toString();
                // The department and associate checks compare against the same placeholder texts
                // the clear button and GetAssociatesTask set. A placeholder counts as not
                // selected, ignoring case.
                if (!selectedDeptName.equalsIgnoreCase("") && !selectedDeptName.equalsIgnoreCase("Select Department")) {
                    if (!selectedName.equalsIgnoreCase("") && !selectedName.equalsIgnoreCase("Select Associate Name")) {

                        // A citation made only of spaces trims to empty and is rejected.
                        if (citation != null && !citation.trim().equalsIgnoreCase("") && !citation.isEmpty()) {

                            if (maxLimit!=null&&!maxLimit.trim().equalsIgnoreCase("")) {

                                // count is static, so it is shared by every instance of this
                                // dialog in the process. With maxLimit "3", submissions are
                                // allowed while count is 0, 1 and 2, and refused once three have
                                // succeeded. A non-numeric limit makes Integer.parseInt throw
                                // NumberFormatException.
                                if ((count<Integer.parseInt(maxLimit))) {
                                    SpotAwardSubmissionTask spotAwardSubmissionTask = new SpotAwardSubmissionTask(activityContext, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
                                    spotAwardSubmissionTask.execute();
                                } else {
                                    Toast.makeText(getContext(), "You have reached to max limit", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getContext(), "Max limit is not set for Selected Departemenrt", Toast.LENGTH_SHORT).show();
                            }

                            }else{
                                Toast.makeText(getContext(), "Please enter Citation", Toast.LENGTH_SHORT).show();

                            }



                    }else {
                        Toast.makeText(getContext(), "Please select Associate", Toast.LENGTH_SHORT).show();

                        }

                } else {
                    Toast.makeText(getContext(), "Please select Department", Toast.LENGTH_SHORT).show();
                }
            }
        });

        spinner_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the spinner's item text, which is also the key used for the associate and
                // limit lookups below.
                selectedDeptName = spinner_dept.getSelectedItem().toString();
                selectedDeptName = selectedDeptName.replaceAll("'", "'");
                // Each selection starts a fresh associate load, which clears and refills the
                // shared associate list and map.
                GetAssociatesTask getAssociatesTask = new GetAssociatesTask(activityContext, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, selectedDeptName);
                getAssociatesTask.execute();
                // Fetched on every selection, so the limit always belongs to the department now
                // shown.
                maxLimit = spotAwardFacade.getMaxLimit(selectedDeptName);
                // Case-insensitive match against the map keys; if no key matches, selectedDeptCode
                // keeps the value from the previous selection.
                for (Iterator<Map.Entry<String, String>> iterator = deptNameCodeMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> entry = iterator.next();
                    String deptKey = entry.getKey();
                    if (deptKey.equalsIgnoreCase(selectedDeptName)) {
                        selectedDeptCode = deptNameCodeMap.get(deptKey);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Opens a new searchable popup over associateNameList each time it is called; choosing a row
     * sets the associate button and employeeCode.
     */
    public void showAssociateSearch() {

        dialog = new Dialog(activityContext);

        View view1 = getLayoutInflater()
                .inflate(R.layout.dialog_spot_associate_search, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view1);

        // Copies the popup window's current attributes and then widens it to full width, with
        // height fitted to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setTitle("Associate");
        dialog.getWindow().setAttributes(lp);

        final EditText et = (EditText) view1.findViewById(R.id.edtTextSearch);
        ImageView ivCancel = (ImageView) view1.findViewById(R.id.ivClear);
        et.setSingleLine();
        final ListView lv = (ListView) view1
                .findViewById(R.id.lvCheckOptions);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");

            }
        });
        // A new adapter is built each time, so the popup reflects the list as the latest associate
        // load left it.
        clad = new SpotAwardAssociateAdapter(activityContext, associateNameList);
        lv.setAdapter(clad);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The shown name is looked up in nameCodeMap ignoring case. When two keys differ
                // only in case, whichever the HashMap iterates last sets employeeCode.
                btnAssociate.setText(lv.getItemAtPosition(position).toString());
                for (Iterator<Map.Entry<String, String>> iterator = nameCodeMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    selectedName = btnAssociate.getText().toString();
                    if (key.equalsIgnoreCase(selectedName)) {
                        employeeCode = nameCodeMap.get(key);
                    }
                }

                // The popup closes only after employeeCode has been set from the chosen row.
                dialog.dismiss();
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filters the adapter's rows by the typed text on each change; clearing the text
                // through the cancel icon also re-runs the filter.
                clad.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.show();
    }

    /**
     * Loads the associates of one department; the name is captured at construction so later
     * spinner changes do not alter a running task.
     */
    class GetAssociatesTask extends BaseTask {
        String selectedDeptName = "";

        public GetAssociatesTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String selectedDeptName) {
            super(context, shouldShowProgressDialog, dialogType);
            this.selectedDeptName = selectedDeptName;
        }


        @Override
        protected Response doInBackground(Void... voids) {

            // Each entry is parsed from its string form. The name field becomes the shown label
            // and the id field becomes the code.
            subordinatesList = spotAwardFacade.getAssociateDataForDept(selectedDeptName);
            try {
                // Both collections are emptied before refilling, so associates from the previous
                // department never remain.
                associateNameList.clear();
                nameCodeMap.clear();
                for (int i = 0; i < subordinatesList.size(); i++) {
                    if (subordinatesList.get(i) != null && !subordinatesList.get(i).toString().equals("")) {
                        {
                            if (new JSONObject(subordinatesList.get(i).toString()).has("firstName")) {
                                firstName = new JSONObject(subordinatesList.get(i).toString()).getString("firstName");

                            }
                            if (new JSONObject(subordinatesList.get(i).toString()).has("lastName")) {
                                lastName = new JSONObject(subordinatesList.get(i).toString()).getString("lastName");

                            }
                            if (new JSONObject(subordinatesList.get(i).toString()).has("name")) {
                                name = new JSONObject(subordinatesList.get(i).toString()).getString("name");

                            }
                            if (new JSONObject(subordinatesList.get(i).toString()).has("id")) {
                                code = new JSONObject(subordinatesList.get(i).toString()).getString("id");

                            }

                            // name and code are dialog fields, so an entry missing either key
                            // keeps the value from the entry before it. A repeated name adds a
                            // second list row, but its map code is overwritten by the later entry.
                            associateName = name;
                            associateNameList.add(associateName);
                            nameCodeMap.put(associateName, code);

                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports success even when parsing throws partway; the lists then hold only the
            // entries added before the failure.
            return new Response("success", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            // Resets the associate button after each load, so an associate picked for the old
            // department must be picked again.
            btnAssociate.setText("Select Associate Name");


        }


    }

    /**
     * Sends one spot-award record and, on success, counts it toward the limit and closes the
     * dialog.
     */
    class SpotAwardSubmissionTask extends BaseTask {
        JSONObject userJson;
        JSONObject dataJson;
        JSONObject addSpotAwardRequestJson;
        JSONArray dataArray;
        Response response;

        public SpotAwardSubmissionTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected Response doInBackground(Void... voids) {
            String userName = "";
            String password = "";
            // Calendar.MONTH is zero-based, so one is added: March gives index 2, then 3, padded
            // below to "03"; October gives 10 and stays "10".
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int monthIndex = c.get(Calendar.MONTH);
            int monthInt = monthIndex + 1;
            String month = String.valueOf(monthInt);

            // Credentials come from the secure preferences; a missing key leaves the value empty
            // and it is still sent.
            if (securePreferences.containsKey(activityContext.getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(activityContext.getString(R.string.user_name));
            }

            if (securePreferences.containsKey(activityContext.getResources().getString(R.string.password))) {
                password = securePreferences.getString(activityContext.getResources().getString(R.string.password));
            }
            String loginUserId = "";
            try {

                // submittedBy is the logged-in user's id; it stays empty when the user data has none.
                userObject = ((com.dratevan.lodha.login.model.ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", activityContext)).getUserData();
                if(userObject!=null && userObject.has("id")){
                    loginUserId = userObject.getString("id");
                }
                userJson = new JSONObject();
                dataJson = new JSONObject();
                dataArray = new JSONArray();
                // userJson carries client, login, version and encrypted password details; dataJson
                // carries the award itself.
                userJson.put("client", "android");
                userJson.put("login", userName);
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getContext()));
                userJson.put("password", AES.encrypt(password));
                dataJson.put("deptId", selectedDeptCode);
                dataJson.put("associateId", employeeCode);
                dataJson.put("citation", citation);
                dataJson.put("year", year);
                if (month.length() < 2) {
                    month = "0" + month;
                }
                dataJson.put("month", month);
                dataJson.put("submittedBy", loginUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The award goes as the single element of a data array, which the request builder
            // wraps with the transaction, spotAwardSubmission and add labels.
            dataArray.put(dataJson);

            addSpotAwardRequestJson = new AuthenticatedRequestBuilder(
                    "transaction",
                    "spotAwardSubmission",
                    "add", userJson,
                    new JSONObject(), dataArray).build();
            // The built request is sent through the leave facade's call, and its Response becomes
            // the task result.
            response = leaveFacade.getLeaveHistoryData(addSpotAwardRequestJson);

            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // Only a non-null successful response raises count, notifies the caller and dismisses.
            // A failed response shows its message and leaves the form open; a null response shows
            // nothing.
            if (response != null && response.isSuccess()) {
                count=count+1;
                iSpotAwardGiveAwayRefresh.iSpotGiveAwayRefresh();
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                dismiss();

            } else if (response != null) {
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
            }


        }


    }

    /**
     * Implemented by the screen that opens this dialog, so its award data can be reloaded after a
     * submission.
     */
    public interface ISpotAwardGiveAwayRefresh {
        void iSpotGiveAwayRefresh();
    }

    /**
     * Loads the department list once when the dialog is created and fills the spinner with the
     * sorted names.
     */
    private class GetSpotGiveAwayDataTask extends BaseTask {

        public GetSpotGiveAwayDataTask(final Context context,
                                       final boolean showDialog, final SyncDialogType dialogType) {
            super(context, showDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {

            // Both collections are cleared before refilling, so a repeated load does not duplicate
            // departments.
            deptDataList = spotAwardFacade.getDeptDataList();
            deptNameList.clear();
            deptNameCodeMap.clear();
            for (int i = 0; i < deptDataList.size(); i++) {
                if (deptDataList.get(i) != null && !deptDataList.get(i).toString().equals("")) {
                    try {
                        {
                            if (new JSONObject(deptDataList.get(i).toString()).has("deptName")) {
                                deptName = new JSONObject(deptDataList.get(i).toString()).getString("deptName");

                            }
                            if (new JSONObject(deptDataList.get(i).toString()).has("deptCode")) {
                                // The code is read from the entry's id field, and only when the
                                // entry also has a deptCode key; otherwise deptCode keeps the
                                // previous entry's value.
                                deptCode = new JSONObject(deptDataList.get(i).toString()).optString("id");

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even if parsing threw, adding whatever deptName and deptCode hold at
                    // that point. A repeated name adds another list row, while the map keeps the
                    // later code.
                    deptNameList.add(deptName);
                    deptNameCodeMap.put(deptName, deptCode);
                }

            }
            // Names are sorted before the placeholder is inserted, so "Select Department" ends up
            // first instead of being sorted in.
            Collections.sort(deptNameList);
            // The result is null; onPostExecute here reads only the filled list.
            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // The adapter is only set when at least one department was loaded; with none, the
            // spinner gets no new adapter.
            if (deptNameList.size() > 0) {
                spinner_data(deptNameList);
            }
            // Inserted at index 0 after the adapter receives the list, matching the "Select
            // Department" value the OK check treats as no selection.
            deptNameList.add(0, "Select Department");

        }


    }


}

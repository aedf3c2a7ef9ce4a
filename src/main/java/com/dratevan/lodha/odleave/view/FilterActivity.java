/*
 * Collects filter choices for a leave or OD history list (date range, associates, leave status and
 * leave type) and hands them to LeaveActivity in a Bundle under "FilterActivityData". init reads
 * the intent extras to work out the calling screen (type) and to restore any earlier filter
 * bundle. It then starts GetSubordinatesDataTask, which loads subordinates, leave types and
 * statuses in the background. Its onPostExecute fills the spinners and calls setContent to
 * reselect the saved values. Apply rebuilds or merges the bundle and relaunches LeaveActivity,
 * while the associate field opens AssociateDialog with the current choices. The static isCleared
 * flag ties Clear, the back icon and setContent together.
 */
package com.dratevan.lodha.odleave.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.ShowCalenderDialog;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveType;
import com.dratevan.lodha.odleave.model.SpinnerCustomAdapter;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The dialog result arrives through dialogDismissed, which replaces userIdArrays with the selected
 * list.
 */
public class FilterActivity extends AppCompatActivity implements AssociateDialog.OnMyDialogResult {

    TextView spinnerAssociate;
    Spinner spinnerLeaves, spinnerStatus;
    TextView edtFromDate, edtToDate;
    private Button btnApply;
    private ImageView ivToolClose;
    TextView tvClear;
    private ImageView ivBack;
    SpinnerCustomAdapter spinnerCustomAdapter;
    LinearLayout layoutAssociate, layoutStatus, layoutLeaveType;

    ArrayAdapter<String> adapterAssociate, adapterLeaves;
    private ILeaveFacade leaveFacade;
    private ILoginFacade loginFacade;
    private DefaultConfigurationPersistanceService configurationPersistanceService;
    private AssociateDialog associateDialog;
    HashMap<String, String> leaveCodeNameMap;

    /**
     * Fixed entries read by spinAdapter, with "Select" as the prompt row at index 0.
     */
    String[] itemAssociate = new String[]{"Select", "sss", "aaa", "sss", "aaa", "sss", "aaa"};
    String[] itemLeaves = new String[]{"Select", "sss", "lll", "sss", "lll", "sss", "lll"};
    boolean isGetLeaveTasExecuted = false;
    /**
     * MM/dd/yyyy copies of the picked dates, written by setFormattedFromDate and
     * setFormattedToDate; the text fields themselves show the dd.MM.yyyy form.
     */
    String fromDate_new = "", toDate_new = "";
    String from = "";
    ArrayList<String> subordinatesList;
    /**
     * Associate selection from dialogDismissed. Its toString() is what gets stored as
     * FilterActivytAssociateName, so an empty list is sent as "[]", which the back icon's check
     * treats as no associate.
     */
    ArrayList<String> userIdArrays = new ArrayList<>();
    ArrayList<String> configurationNameList = new ArrayList<>();
    ArrayList<String> leaveStatus = new ArrayList<>();
    /**
     * Filter state shared by Apply, the back icon, Clear and setContent. It is taken from the
     * intent's "FilterActivityData" bundle in init, or created on first use.
     */
    Bundle bundle;
    /**
     * Name of the calling screen, resolved in init. "LeaveOverviewFragment" hides three of the
     * filter rows and makes Apply write overview-specific keys.
     */
    String type = "";
    /**
     * Status spinner items: a prompt at index 0, then each status code, so a spinner position
     * indexes this list directly.
     */
    ArrayList<String> leaveStatusDataLis = new ArrayList<>();
    private String dateFormat = "dd.MM.yyyy";
    /**
     * Leave types for the filter. Because configurationNameList gets a prompt at index 0,
     * spinnerLeaves position p matches configurationList index p - 1.
     */
    private List<LeaveType> configurationList = new ArrayList<>();
    private boolean fromAssociateScreen = false;
    /**
     * Static, so the flag outlives this activity instance. Clear sets it, and Apply or the next
     * setContent call resets it. Until then, the back icon relaunches LeaveActivity with
     * the emptied filters instead of just closing.
     */
    private static boolean isCleared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // init must run before the listeners below, because it binds the view fields they use; it
        // also starts the background load.
        init();
        edtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is given the text view it belongs to, so each date field gets its own
                // picker.
                ShowCalenderDialog dialog = new ShowCalenderDialog(FilterActivity.this, "From Date", edtFromDate);
                dialog.show();
            }
        });

        edtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCalenderDialog dialog = new ShowCalenderDialog(FilterActivity.this, "To Date", edtToDate);
                dialog.show();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // validateFields passes when at least one of the five filter inputs is set;
                // otherwise only the toast below is shown and the screen stays open.
                if (validateFields()){
                    try {
                        // Reset so that the next setContent restores values instead of skipping
                        // them.
                        isCleared = false;
                        // For the overview screen only the two dates are sent, and the same bundle
                        // is attached under both "FilterActivityLeaveOverViewData" and
                        // "FilterActivityData".
                        if(type.equalsIgnoreCase("LeaveOverviewFragment")){
                            Intent i = new Intent(FilterActivity.this, LeaveActivity.class);
                            if (bundle == null) {

                                bundle = new Bundle();
                            }
                            bundle.putString("FilterActivityStartDateForLeaveOverview", edtFromDate.getText().toString());
                            bundle.putString("FilterActivityEndDateForLeaveOverview", edtToDate.getText().toString());
                            bundle.putString("FilterActivyFromType", type);
                            i.putExtra("FilterActivityLeaveOverViewData", bundle);
                            DratevanLogger.debug("FilterActivity:: FilterActivityData:: " + bundle.getBundle("FilterActivityData"));
                            i.putExtra("FilterActivityData", bundle);
                            startActivity(i);
                            finish();
                        }else {
                            Intent i = new Intent(FilterActivity.this, LeaveActivity.class);
                            // Merge into the bundle that came in. bundle is non-null here because
                            // fromAssociateScreen is only set when the intent carries a
                            // "FilterActivityData" bundle, and init assigns that bundle to this
                            // field.
                            if (fromAssociateScreen) {
                                DratevanLogger.debug("fromAssociateScreen--------------->");

                                // A spinner value picked here replaces the one carried back
                                // from the associate screen. With the prompt row selected, the
                                // carried value is kept.
                                if (spinnerStatus.getSelectedItemPosition() > 0) {
                                    bundle.putString("FilterActivytStatus", spinnerStatus.getSelectedItem().toString());
                                    if (bundle.get("mainDataList") != null) {
                                        bundle.putParcelableArrayList("mainDataList", bundle.getParcelableArrayList("mainDataList"));
                                    }
                                }

                                if (spinnerLeaves.getSelectedItemPosition() > 0) {

                                    DratevanLogger.debug("FilterActivity::FilterActivytLeaveType:: bundle.get(FilterActivytLeaveType)" + bundle.getString("FilterActivytLeaveType"));

                                    // The leave code is stored, not the display name; for example,
                                    // spinner position 2 reads configurationList index 1.
                                    bundle.putString("FilterActivytLeaveType", configurationList.get(spinnerLeaves.getSelectedItemPosition() - 1).getLeaveCode());
                                    if (bundle.get("mainDataList") != null) {
                                        bundle.putParcelableArrayList("mainDataList", bundle.getParcelableArrayList("mainDataList"));
                                    }
                                }

                                // Dates are taken from the text fields whenever they differ
                                // from the bundle value.
                                if (bundle.getString("FilterActivytStartDate") != null && bundle.getString("FilterActivytStartDate").equals(edtFromDate.getText().toString())) {
                                    DratevanLogger.debug("FilterActivity::btnApply()::bundle.getString(FilterActivytStartDate) -> " + bundle.getString("FilterActivytStartDate"));
                                } else {
                                    bundle.putString("FilterActivytStartDate", edtFromDate.getText().toString());
                                }
                                if (bundle.getString("FilterActivytEndDate") != null && bundle.getString("FilterActivytEndDate").equals(edtToDate.getText().toString())) {
                                    DratevanLogger.debug("FilterActivity::btnApply()::bundle.getString(FilterActivytEndDate) -> " + bundle.getString("FilterActivytEndDate"));
                                } else {
                                    bundle.putString("FilterActivytEndDate", edtToDate.getText().toString());
                                }
                                // The merged bundle keeps any associate keys it already had, since
                                // this branch does not overwrite FilterActivytAssociateName.
                                i.putExtra("FilterActivityData", bundle);
                            } else {
                                // Outside the associate flow, every filter key is rewritten from
                                // the current inputs, so values from an earlier run cannot
                                // survive.
                                if (bundle == null) {

                                    bundle = new Bundle();
                                }
                                bundle.putString("FilterActivytStartDate", edtFromDate.getText().toString());
                                bundle.putString("FilterActivytEndDate", edtToDate.getText().toString());
                                DratevanLogger.debug("FilterActivity:: onCreate():: userIdArrays.toString():: " + userIdArrays.toString());
                                // Stored as the list's text form, e.g. "[a, b]", or "[]" when
                                // nothing was picked.
                                bundle.putString("FilterActivytAssociateName", userIdArrays.toString());
                                if (spinnerStatus.getSelectedItemPosition() > 0) {
                                    bundle.putString("FilterActivytStatus", spinnerStatus.getSelectedItem().toString());
                                } else {
                                    // Removed rather than left behind, so a status chosen earlier
                                    // does not stay active once the prompt row is selected again.
                                    bundle.remove("FilterActivytStatus");
                                }

                                if (spinnerLeaves.getSelectedItemPosition() > 0) {
                                    DratevanLogger.debug("configurationList.get(spinnerLeaves.getSelectedItemPosition()).getLeaveCode():: " + configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());
                                    DratevanLogger.debug("configurationList.get(spinnerLeaves.getSelectedItemPosition()).getLeaveName():: " + configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveName());

                                    bundle.putString("FilterActivytLeaveType", configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());

                                } else {
                                    bundle.remove("FilterActivytLeaveType");
                                }
                                // The caller type travels with the bundle; init prefers it over
                                // the history-type extras when this screen is opened again.
                                bundle.putString("FilterActivyFromType", type);
                                i.putExtra("FilterActivityData", bundle);
                            }
                            // This screen finishes after launching LeaveActivity, so Back from the
                            // list does not return here.
                            startActivity(i);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Reached when validateFields finds every input empty, for example right after
                    // Clear.
                    Toast.makeText(FilterActivity.this, "Please Select a parameter to filter data.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Opens the associate picker as a separate activity and finishes this one. The current
        // choices travel in a fresh bundle, so they can be shown again when this screen is
        // reopened with that data.
        spinnerAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FilterActivity.this, AssociateDialog.class);
                // This local bundle shadows the field, so the activity's own filter bundle is not
                // touched here.
                Bundle bundle = new Bundle();
                bundle.putString("FilterActivytStartDate", edtFromDate.getText().toString());
                bundle.putString("FilterActivytEndDate", edtToDate.getText().toString());
                DratevanLogger.debug("FilterActivity:: onCreate():: FilterActivytStartDate:: " + edtFromDate.getText().toString());
                DratevanLogger.debug("FilterActivity:: onCreate():: FilterActivytEndDate:: " + edtToDate.getText().toString());
                bundle.putString("FilterActivytAssociateName", userIdArrays.toString());
                if (spinnerStatus.getSelectedItemPosition() > 0) {
                    bundle.putString("FilterActivytStatus", spinnerStatus.getSelectedItem().toString());
                }
                if (spinnerLeaves.getSelectedItemPosition() > 0) {
                    bundle.putString("FilterActivytLeaveType", configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());
                    DratevanLogger.debug("FilterActivity : SpinnerAssociateclick : FilterActivytLeaveType -> " + configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());
                }
                bundle.putString("FilterActivyFromType", type);
                // A "mainDataList" supplied in a "mainDataListBundle" extra is forwarded so the
                // picker receives the same list data.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("mainDataListBundle") != null && getIntent().getExtras().getBundle("mainDataListBundle").get("mainDataList") != null) {
                    bundle.putParcelableArrayList("mainDataList", getIntent().getExtras().getBundle("mainDataListBundle").getParcelableArrayList("mainDataList"));
                }
                i.putExtra("FilterActivityData", bundle);
                startActivity(i);
                finish();
            }
        });


    }

    /**
     * Binds views and facades and wires the back icon and Clear. It then resolves type and the
     * incoming bundle from the extras and, as its last step, starts the data task.
     */
    public void init() {
        spinnerAssociate = (TextView) findViewById(R.id.spinner_associate);
        spinnerLeaves = (Spinner) findViewById(R.id.spinner_leaves);
        spinnerStatus = (Spinner) findViewById(R.id.spinner_status);

        // Both facades are looked up by bean name from the shared IOCContainer.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", this);
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
        configurationPersistanceService = new DefaultConfigurationPersistanceService(this);

        // type is still "" at this point, since it is only set from the extras further down; the
        // background task reloads this list with getLeaveTypeForFilter(type).
        configurationList = configurationPersistanceService.getLeaveType("01", type);

        edtFromDate = (TextView) findViewById(R.id.ed_from);
        edtToDate = (TextView) findViewById(R.id.ed_to);
        btnApply = (Button) findViewById(R.id.btnApply);
        ivToolClose = (ImageView) findViewById(R.id.ivToolClose);
        tvClear = (TextView) findViewById(R.id.tvClear);
        // Clear is shown on this screen, and the menu icon slot is reused as a close icon that
        // acts as the back handler below.
        tvClear.setVisibility(View.VISIBLE);
        ivBack = (ImageView) findViewById(R.id.ivMenu);
        ivBack.setImageResource(R.drawable.close);

        layoutAssociate = (LinearLayout) findViewById(R.id.layoutAssociateSpinner);
        layoutStatus = (LinearLayout) findViewById(R.id.layoutStatusSpinner);
        layoutLeaveType = (LinearLayout) findViewById(R.id.layoutLeaveSpinner);
        leaveCodeNameMap = new HashMap<>();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After Clear, closing sends the emptied filters to LeaveActivity so the list
                // reloads without them. Status and leave type stay as the empty strings Clear
                // stored, because both spinners are at the prompt row and the puts below are
                // skipped.
                if (isCleared) {

                    Intent i = new Intent(FilterActivity.this, LeaveActivity.class);
                    if (bundle == null) {

                        bundle = new Bundle();
                    }
                    bundle.putString("FilterActivytStartDate", edtFromDate.getText().toString());
                    bundle.putString("FilterActivytEndDate", edtToDate.getText().toString());
                    DratevanLogger.debug("FilterActivity:: onCreate():: userIdArrays.toString():: " + userIdArrays.toString());
                    bundle.putString("FilterActivytAssociateName", userIdArrays.toString());
                    if (spinnerStatus.getSelectedItemPosition() > 0) {
                        bundle.putString("FilterActivytStatus", spinnerStatus.getSelectedItem().toString());
                    }

                    if (spinnerLeaves.getSelectedItemPosition() > 0) {
                        DratevanLogger.debug("configurationList.get(spinnerLeaves.getSelectedItemPosition()).getLeaveCode():: " + configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());
                        DratevanLogger.debug("configurationList.get(spinnerLeaves.getSelectedItemPosition()).getLeaveName():: " + configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveName());

                        bundle.putString("FilterActivytLeaveType", configurationList.get(spinnerLeaves.getSelectedItemPosition()-1).getLeaveCode());

                    }
                    bundle.putString("FilterActivyFromType", type);
                    i.putExtra("FilterActivityData", bundle);


                    startActivity(i);
                    finish();

                } else {

                    // Otherwise the filter keys are dropped from the bundle whenever any of them
                    // holds a value, and the screen closes without relaunching anything. An
                    // associate name of "[]" counts as empty.
                    if(bundle!=null) {
                        if (bundle.getString("FilterActivytStartDate") != null && !bundle.getString("FilterActivytStartDate").equals("") ||
                                bundle.getString("FilterActivytEndDate") != null && !bundle.getString("FilterActivytEndDate").equals("") ||
                                bundle.getString("FilterActivytAssociateName") != null && !bundle.getString("FilterActivytAssociateName").equals("[]") ||
                                bundle.getString("FilterActivytStatus") != null && !bundle.getString("FilterActivytStatus").equals("") ||
                                bundle.getString("FilterActivytLeaveType") != null && !bundle.getString("FilterActivytLeaveType").equals("")) {
                            DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: reset filter data");

                            bundle.remove("FilterActivytStartDate");
                            bundle.remove("FilterActivytEndDate");
                            bundle.remove("FilterActivytAssociateName");
                            bundle.remove("FilterActivytStatus");
                            bundle.remove("FilterActivytLeaveType");
                            bundle.remove("FilterActivityAssociateCode");
                            bundle.remove("FilterActivytAssociateNameString");
                        }else {
                            DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: no filter data to reset");
                        }
                    }
                    finish();
                }
            }
        });

        // Resets every input; setText(null) leaves the fields empty, so validateFields then
        // returns false until something is chosen again.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCleared = true;
                spinnerAssociate.setText(null);
                spinnerLeaves.setSelection(0);
                spinnerStatus.setSelection(0);
                edtFromDate.setText(null);
                edtToDate.setText(null);
                DratevanLogger.debug("FilterActivity::tvClear()::bundle::" + bundle);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // These are stored as empty strings rather than removed. The associate-screen
                // branch of Apply replaces them only when a spinner value is picked.
                bundle.putString("FilterActivytLeaveType", "");
                bundle.putString("FilterActivytStatus", "");
                bundle.remove("FilterActivityAssociateCode");
                bundle.remove("FilterActivytAssociateNameString");
                DratevanLogger.debug("FilterActivity::tvClear()::bundle:: after(bundle.putString)" + bundle);

            }
        });

        subordinatesList = new ArrayList<>();

        // type is assigned in order: the history-type extras first, then FilterActivyFromType from
        // the incoming bundle, then FromLeaveOverView. A later match overrides an earlier one; for
        // example, an intent holding both OdHistoryFragmentType and FromLeaveOverView ends up with
        // the FromLeaveOverView value.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("LeaveHistoryFragmentType") != null) {

            type = getIntent().getExtras().get("LeaveHistoryFragmentType").toString();
        }else if (getIntent().getExtras() != null && getIntent().getExtras().get("OdHistoryFragmentType") != null) {
            DratevanLogger.debug("Timepasssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
            type = getIntent().getExtras().get("OdHistoryFragmentType").toString();
            DratevanLogger.debug("Timepasssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssss 11:: "+getIntent().getExtras().get("OdHistoryFragmentType"));
        }

        // Only the exact string "true" under "AlertDialog" switches Apply to its merge branch.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("FilterActivityData") != null && getIntent().getExtras().getBundle("FilterActivityData").get("AlertDialog") != null && getIntent().getExtras().getBundle("FilterActivityData").get("AlertDialog").toString().equals("true")) {

            fromAssociateScreen = true;
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("FilterActivityData") != null ) {
            if(getIntent().getExtras().getBundle("FilterActivityData") != null){
                bundle = getIntent().getExtras().getBundle("FilterActivityData");
            }
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("FilterActivityData") != null && getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType") != null) {

            type = getIntent().getExtras().getBundle("FilterActivityData").get("FilterActivyFromType").toString();
            DratevanLogger.info("###1Type" + type);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().get("FromLeaveOverView") != null) {

            type = getIntent().getExtras().get("FromLeaveOverView").toString();

        }

        // For the overview screen only the date range is offered, which matches Apply sending only
        // the two dates for that type.
        if(!type.equalsIgnoreCase("") && type.equalsIgnoreCase("LeaveOverviewFragment") ){

            layoutAssociate.setVisibility(View.GONE);
            layoutLeaveType.setVisibility(View.GONE);
            layoutStatus.setVisibility(View.GONE);

        }else {

            layoutAssociate.setVisibility(View.VISIBLE);
            layoutLeaveType.setVisibility(View.VISIBLE);
            layoutStatus.setVisibility(View.VISIBLE);
        }

        // Started last so the task reads the fully resolved type. The processing dialog is shown
        // while it runs.
        GetSubordinatesDataTask getSubordinatesDataTask = new GetSubordinatesDataTask(FilterActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        getSubordinatesDataTask.execute();

    }

        /**
         * Loads the spinner data off the UI thread, then builds the adapters on the UI thread. It
         * writes the activity fields subordinatesList, configurationList and leaveStatus, which
         * onPostExecute and later handlers read.
         */
        class GetSubordinatesDataTask extends BaseTask {

            public GetSubordinatesDataTask(Context mContext, boolean isForeground, BaseTask.SyncDialogType dialogType) {
                super(FilterActivity.this, isForeground, dialogType);
            }

            @Override
            protected Response doInBackground(Void... params) {
                subordinatesList = leaveFacade.getSubordinatesData();
                DratevanLogger.debug("FilterActivity:: GetSubordinatesDataTask():: doInBackground():: subordinatesList:: " + subordinatesList);

                configurationPersistanceService = new DefaultConfigurationPersistanceService(FilterActivity.this);
                DratevanLogger.info("###Type" + type);
                // Replaces the list loaded in init with leave types chosen for the resolved type.
                configurationList = configurationPersistanceService.getLeaveTypeForFilter(type);
                DratevanLogger.debug("FilterActivity:: GetSubordinatesDataTask():: doInBackground():: configurationList:: " + configurationList);
                leaveStatus = leaveFacade.getLeaveStatus();
                DratevanLogger.debug("FilterActivity:: GetSubordinatesDataTask():: doInBackground():: leaveStatus:: " + leaveStatus);

                // A success response is built unconditionally; onPostExecute does not inspect it.
                return new Response("SUCCESS", "Successful",
                        true, null, 200);
            }

            @Override
            protected void onPostExecute(Response response) {
                super.onPostExecute(response);
                try {
                    spinnerCustomAdapter = new SpinnerCustomAdapter(FilterActivity.this, subordinatesList);

                    // Builds the display names and a code-to-name map; setContent uses the map to
                    // turn a stored leave code back into a spinner position.
                    for (LeaveType leaveBO : configurationList) {
                        configurationNameList.add(leaveBO.getLeaveName());
                        leaveCodeNameMap.put(leaveBO.getLeaveCode(), leaveBO.getLeaveName());
                    }
                    String select = "Select Type of Leave";
                    // Inserting the prompt at index 0 shifts every name up by one, which is why
                    // the leave spinner's handlers subtract one from the position.
                    configurationNameList.add(0, select);
                    // The prompt is also mapped under the key "0".
                    leaveCodeNameMap.put("0", select);
                    ArrayAdapter<String> adapterSpinner = null;
                    if (configurationNameList != null && configurationNameList.size() > 0) {
                        adapterSpinner = new ArrayAdapter<>(FilterActivity.this, android.R.layout.simple_dropdown_item_1line, configurationNameList);
                    }

                    String select1 = "Select Leave Status";
                    leaveStatusDataLis.add(0, select1);
                    // Each status entry is parsed as JSON through its string form, and only
                    // entries that have a "code" field add that code as an item. Entries without
                    // one are skipped.
                    for (int i = 0; i < leaveStatus.size(); i++) {
                        if (new JSONObject(leaveStatus.get(i).toString()).has("code"))
                            leaveStatusDataLis.add(new JSONObject(leaveStatus.get(i).toString()).getString("code"));
                    }

                    // If configurationNameList were empty the adapter would stay null, but the
                    // prompt added just above makes it hold at least one item.
                    spinnerLeaves.setAdapter(adapterSpinner);

                    ArrayAdapter<String> spinnerArrayAdapterStatus = new ArrayAdapter<>(FilterActivity.this, android.R.layout.simple_dropdown_item_1line, leaveStatusDataLis);
                    spinnerStatus.setAdapter(spinnerArrayAdapterStatus);

                    // setContent must run after both adapters are attached, because it selects
                    // rows by index in their lists.
                    if (fromAssociateScreen) {

                        setContent(bundle);
                    } else {

                        setContent(bundle);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * Restores the saved filters into the views. When isCleared is set it only consumes the flag,
     * so the inputs stay empty once and later calls restore normally.
     */
    public void setContent(Bundle bundle) {

        DratevanLogger.debug("FilterActivity::isCleared::-->" + isCleared);
        if (isCleared) {
            isCleared = false;
            DratevanLogger.debug("FilterActivity::isCleared::-->" + isCleared);
        } else {

            if (bundle != null) {

                // Dates are shown as stored, in the same text form Apply read from the fields.
                if (bundle.getString("FilterActivytStartDate") != null) {
                    edtFromDate.setText(bundle.getString("FilterActivytStartDate"));
                }
                if (bundle.getString("FilterActivytEndDate") != null) {
                    edtToDate.setText(bundle.getString("FilterActivytEndDate"));
                }
                // The brackets from a list's text form are stripped for display; "[A, B]" shows as
                // "A, B".
                if (bundle.getString("FilterActivytAssociateNameString") != null) {
                    spinnerAssociate.setText(bundle.getString("FilterActivytAssociateNameString").replace("[", "").replace("]", ""));
                }


                if (bundle.getString("FilterActivytStatus") != null) {
                    DratevanLogger.info("##bundle.getString FilterActivytStatus ->" + bundle.getString("FilterActivytStatus"));
                    DratevanLogger.info("##leaveStatusDataLis.indexOf" + leaveStatusDataLis.indexOf(bundle.getString("FilterActivytStatus")));
                    // The stored status code is matched against leaveStatusDataLis, whose
                    // positions equal the spinner's positions.
                    spinnerStatus.setSelection(leaveStatusDataLis.indexOf(bundle.getString("FilterActivytStatus")));
                }

                if (bundle.getString("FilterActivytLeaveType") != null) {
                    DratevanLogger.debug("##FilterActivity : FilterActivytLeaveType : bundle -> " + bundle.getString("FilterActivytLeaveType"));
                    DratevanLogger.debug("##FilterActivity : FilterActivytLeaveType : configurationNameList -> " + configurationNameList.indexOf(bundle.getString("FilterActivytLeaveType")));
                    DratevanLogger.debug("##leaveCodeNameMap.get -> " + leaveCodeNameMap.get(bundle.getString("FilterActivytLeaveType")));
                    for (int f = 0; f < configurationNameList.size(); f++) {
                        DratevanLogger.debug("configurationNameList -> " + configurationNameList.get(f));
                    }
                    // Two lookups: code to name through leaveCodeNameMap, then name to position in
                    // configurationNameList. For example, a code whose name sits at index 2
                    // selects position 2, and Apply later reads configurationList index 1 for it.
                    spinnerLeaves.setSelection(configurationNameList.indexOf(leaveCodeNameMap.get(bundle.getString("FilterActivytLeaveType"))));

                }

            } else {

                DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: no filter data to reset");
            }

        }
    }

    /**
     * Puts the fixed itemLeaves entries into the leave spinner, replacing whatever adapter it had.
     */
    public void spinAdapter() {

        adapterAssociate = new ArrayAdapter<String>(FilterActivity.this, R.layout.spinner_item_filter, itemAssociate);
        adapterLeaves = new ArrayAdapter<String>(FilterActivity.this, R.layout.spinner_item_filter, itemLeaves);
        spinnerLeaves.setAdapter(adapterLeaves);
    }

    @Override
    public void dialogDismissed(ArrayList<String> result) {

        DratevanLogger.debug("FilterActivity:: dialogDismissed():: result:: " + result);
        userIdArrays = result;

    }

    public interface IFilterDialogListener {
        void onReturnValue(JSONObject jObj);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }

    /**
     * Passes the enclosing activity to the superclass as its context and logs the initial year,
     * month and day.
     */
    public class DatePickerMaxMin extends DatePickerDialog {

        public DatePickerMaxMin(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(FilterActivity.this, theme, callBack, year, monthOfYear, dayOfMonth);
            DratevanLogger.debug("DatePickerMaxMin ******* ", " year " + year + " monthOfYear " + monthOfYear + " dayOfMonth" + dayOfMonth);
        }
    }

    /**
     * Shows the chosen day in the dd.MM.yyyy pattern and keeps an MM/dd/yyyy copy in fromDate_new.
     * Day 5 of month 3 gives "05.03.yyyy" in the field and "03/05/yyyy" in the copy.
     */
    public void setFormattedFromDate(Calendar calender) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.trim());
        String formattedDate = sdf.format(calender.getTime());
        DratevanLogger.debug("formattedDate:: "+ formattedDate);
        DratevanLogger.debug("current date:: "+ new Date());
        // Whether the picked date is after now is only logged; it does not affect the result.
        DratevanLogger.debug("new Date(formattedDate).after(new Date()):: "+ calender.getTime().after(new Date()));

        fromDate_new = new SimpleDateFormat("MM/dd/yyyy").format(calender.getTime());
        DratevanLogger.debug("FilterActivity:: setFormattedFromDate:: fromDate_new:: " + fromDate_new);
        edtFromDate.setText(formattedDate);
    }

    /**
     * Same conversion as setFormattedFromDate, writing toDate_new and the to-date field.
     */
    public void setFormattedToDate(Calendar calender) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.trim());
        String formattedDate = sdf.format(calender.getTime());

        toDate_new = new SimpleDateFormat("MM/dd/yyyy").format(calender.getTime());
        DratevanLogger.debug("FilterActivity:: setFormattedToDate:: toDate_new:: " + toDate_new);
        edtToDate.setText(formattedDate);


    }

    /**
     * Any one set input is enough. With all five empty, the result is false and Apply shows its
     * toast.
     */
    public boolean validateFields(){

        if (!spinnerAssociate.getText().toString().equals("") || spinnerLeaves.getSelectedItemPosition() != 0 || spinnerStatus.getSelectedItemPosition() != 0 || !edtFromDate.getText().toString().equals("") || !edtToDate.getText().toString().equals("")) {
            return true;
        }
        return false;

    }
}

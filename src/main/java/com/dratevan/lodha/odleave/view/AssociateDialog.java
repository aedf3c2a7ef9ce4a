/*
 * Shows a searchable list of the user's subordinates, lets the user tick several, and sends the
 * chosen ids, employee codes and names back to FilterActivity. On create, init() wires the views
 * and gets the leave facade, then the getSubordinates task loads raw JSON records, derives a
 * display name for each into a list kept index-aligned with the records, and builds the
 * AssociateListAdapter only when it completes. A tick arrives either as a row click handled here
 * or as a direct checkbox tap routed back through checkBoxCallBack, and both update the same three
 * selection lists and the counter. Once the search box has been typed in, adapter items are
 * display names rather than JSON, so both paths must find the record again by rebuilding names.
 */
package com.dratevan.lodha.odleave.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class AssociateDialog extends Activity implements TextWatcher, AssociateListAdapter.CheckBoxInterface {
    Context context;
    ListView listView;
    SearchView searchView;
    EditText edtAssociateName;
    ImageView ivMenu;
    private ILeaveFacade leaveFacade;
    String type = "";
    /**
     * Raw JSON text of each subordinate, as returned by the facade; the background task replaces
     * the whole list.
     */
    ArrayList<String> subordinatesList;
    String associateName = "";
    String firstName = "";
    String middleName = "";
    String lastName = "";
    AssociateListAdapter adapter;
    Button btnDone;
    CheckBox cbSelect;
    /**
     * Number shown as "N Selected"; it is raised only when an id is newly added and lowered on
     * every untick.
     */
    int count = 0;
    /**
     * Taken from the incoming "FilterActivityData" extra and sent back with extra keys added, so
     * values FilterActivity put in it come back with the selection.
     */
    private Bundle bundle;
    ArrayList<String> selectedNameList = new ArrayList<String>();
    String value = "Checkbox teasing";
    /**
     * Display name per subordinate, at the same index as subordinatesList, or an empty string
     * where the record was null or empty; the adapter holds this same list object and filters and
     * indexes its check marks by it.
     */
    private ArrayList<String> associateNameList = new ArrayList<String>();
    TextView itemselected;
    /**
     * Mirrors the adapter's filter mode: true from the first text change on and never reset,
     * meaning adapter items are display names instead of JSON records.
     */
    private boolean flagFilter = false;
    /**
     * Selected subordinate "id" values; the contains check before each add keeps every id at most
     * once.
     */
    private ArrayList<String> userIdArrays;
    /**
     * Selected "employeeId" values, added and removed together with userIdArrays.
     */
    private ArrayList<String> employeeCodeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate);
        context = this;
        DratevanLogger.verbose("AssociateDialog::onCreate::count::->" + count);
        DratevanLogger.debug("AssociateDialog", "oncreate");
        // init() has to run before the task and listeners below, because it creates the lists and
        // finds the views they use; it also needs context, which is set just above.
        init();
        // The adapter is created only when this task finishes, so the list stays empty until then.
        new getSubordinates(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        edtAssociateName.addTextChangedListener(this);
        edtAssociateName.requestFocus();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent FIntent = new Intent(AssociateDialog.this, FilterActivity.class);
                // The lists are sent as their toString() text, for example "[12, 15]", so
                // FilterActivity receives strings, not arrays.
                bundle.putString("FilterActivytAssociateName", userIdArrays.toString());
                bundle.putString("FilterActivytAssociateNameString", selectedNameList.toString());
                DratevanLogger.debug("AssociateDialog::init()::FilterActivytAssociateNameString::selectedNameList.toString()::" + selectedNameList.toString());
                bundle.putString("AlertDialog", "true");

                bundle.putString("FilterActivityAssociateCode", employeeCodeList.toString());
                /*The data list is received in the intent as a bundle named mainDataListBundle*/
                if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("mainDataListBundle") != null && getIntent().getExtras().getBundle("mainDataListBundle").get("mainDataList") != null) {
                    bundle.putParcelableArrayList("mainDataList", getIntent().getExtras().getBundle("mainDataListBundle").getParcelableArrayList("mainDataList"));
                }

                FIntent.putExtra("FilterActivityData", bundle);
                startActivity(FIntent);
                // finish() closes this screen so it does not remain behind FilterActivity.
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's checkbox is toggled by hand further down; its setChecked also fires
                // the adapter's change listener, which keeps the adapter's stored check mark in
                // step.
                cbSelect = (CheckBox) view.findViewById(R.id.cb_list);
                DratevanLogger.verbose(" Inside listeview onclick in AssociateDialog->>>");
                if (adapter != null) {


                    Object item = adapter.getItem(position);
                    try {
                        if (item != null) {

                            JSONObject seletedRowJson = new JSONObject();
                            String fName="", lName="", mName="";
                            String employeeId, employeeCode;
                            // In filter mode the item is a display name, so the record is found by
                            // rebuilding each record's name in the same "first middle last" form
                            // the task used and comparing; when names repeat, the first match
                            // wins.
                            if(flagFilter){
                                // Filtered items are display names; find the matching subordinate record
                                DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: inside filter");
                                for(int i=0; i<subordinatesList.size(); i++){
                                    if(subordinatesList.get(i)!=null && !subordinatesList.get(i).equals("")){
                                        // Parts are reset per record so a part missing here does
                                        // not carry over from the previous record.
                                        fName = ""; mName = ""; lName = "";
                                        if(new JSONObject(subordinatesList.get(i).toString()).has("firstName")){
                                            fName = new JSONObject(subordinatesList.get(i).toString()).getString("firstName");
                                        }
                                        if(new JSONObject(subordinatesList.get(i).toString()).has("middleName")){
                                            mName = new JSONObject(subordinatesList.get(i).toString()).getString("middleName");

                                        }
                                        if(new JSONObject(subordinatesList.get(i).toString()).has("lastName")){
                                            lName = new JSONObject(subordinatesList.get(i).toString()).getString("lastName");
                                        }
                                        String asName = fName + " " + mName + " " + lName;
                                        DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: asName:: "+asName);
                                        if(asName.equals(adapter.getItem(position).toString())){
                                            seletedRowJson = new JSONObject(subordinatesList.get(i).toString());
                                            DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: seletedRowJson:: "+seletedRowJson);
                                            break;
                                        }
                                    }
                                }
                                // If no record matched, seletedRowJson is empty, getString throws
                                // JSONException, and the catch below leaves the selection as it
                                // was.
                                employeeId = seletedRowJson.getString("id");
                                employeeCode = seletedRowJson.getString("employeeId");
                            }else{
                                DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: no filter");
                                // Without a filter the item is the record's JSON text itself.
                                employeeId = new JSONObject(adapter.getItem(position).toString()).getString("id");
                                employeeCode = new JSONObject(adapter.getItem(position).toString()).getString("employeeId");
                            }
                            DratevanLogger.debug("AssociateDialog::checkbox click::"+cbSelect.isChecked());
                            // The checkbox state before this click decides the direction:
                            // unchecked means select, checked means deselect.
                            if (!cbSelect.isChecked()) {
                                cbSelect.setChecked(true);

                                if (!userIdArrays.contains(employeeId)) {
                                    userIdArrays.add(employeeId);
                                    // The stored name is the text shown in the row, which is the
                                    // display name in both modes.
                                    selectedNameList.add(((TextView) view.findViewById(R.id.tv_item_selected)).getText().toString());
                                    DratevanLogger.debug("AssociateDialog::onCreate::selectedNameList" + selectedNameList);
                                    count++;
                                } else {
                                    DratevanLogger.debug("User id already have");
                                }
                                if (!employeeCodeList.contains(employeeCode)) {
                                    employeeCodeList.add(employeeCode);
                                } else {
                                    DratevanLogger.debug("Employee id already have");
                                }

                            } else {
                                count--;
                                cbSelect.setChecked(false);

                                // ArrayList.remove(Object) drops the first equal entry and does
                                // nothing if there is none.
                                userIdArrays.remove(employeeId);
                                employeeCodeList.remove(employeeCode);
                                selectedNameList.remove(((TextView) view.findViewById(R.id.tv_item_selected)).getText().toString());
                            }


                            DratevanLogger.debug("Selected User List is:: " + userIdArrays);
                            DratevanLogger.debug("Selected User Count is:: " + count);

                            itemselected.setText(count + " Selected");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public void init() {
        DratevanLogger.debug("AssociateDialog", "init");
        listView = (ListView) findViewById(R.id.lv_searchcontact);
        itemselected = (TextView) findViewById(R.id.tv_item_selected);
        subordinatesList = new ArrayList<>();
        // The facade is fetched from the IOC container by bean name; the background task calls it
        // later.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);
        edtAssociateName = (EditText) findViewById(R.id.ed_searchcontact);
        btnDone = (Button) findViewById(R.id.btnDone);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        userIdArrays = new ArrayList<>();
        employeeCodeList = new ArrayList<>();

        DratevanLogger.verbose("AssociateDialog::init()::count::->" + count);
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("FilterActivityData") != null) {
            bundle = getIntent().getExtras().getBundle("FilterActivityData");
        }
        ivMenu.setVisibility(View.VISIBLE);
        // The menu icon returns to FilterActivity with only the AlertDialog flag and the main data
        // list, without the selection lists.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent FIntent = new Intent(AssociateDialog.this, FilterActivity.class);
                DratevanLogger.debug("AssociateDialog::init()::FilterActivytAssociateNameString::selectedNameList.toString()::" + selectedNameList.toString());
                bundle.putString("AlertDialog", "true");
                if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("mainDataListBundle") != null && getIntent().getExtras().getBundle("mainDataListBundle").get("mainDataList") != null) {
                    bundle.putParcelableArrayList("mainDataList", getIntent().getExtras().getBundle("mainDataListBundle").getParcelableArrayList("mainDataList"));
                }
                FIntent.putExtra("FilterActivityData", bundle);
                startActivity(FIntent);
                finish();

            }
        });


    }


    /**
     * Callback shape for handing back the chosen display names.
     */
    public interface OnMyDialogResult {
        void dialogDismissed(ArrayList<String> selectedNames);
    }

    /**
     * Called once both lists are filled, because the adapter sizes its check-mark array from the
     * names list when it is constructed.
     */
    public void customAdapter() {
        DratevanLogger.debug("AssociateDialog", "constructor");
        adapter = new AssociateListAdapter(context, subordinatesList, associateNameList, this);
        listView.setAdapter(adapter);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke refilters by the whole current text; getFilter() also switches the
        // adapter into filter mode, which flagFilter records below.
        adapter.getFilter().filter(s.toString());
        flagFilter = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    class getSubordinates extends BaseTask {

        public getSubordinates(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected Response doInBackground(Void... params) {
            // Replaces the empty list made in init() with the facade's records.
            subordinatesList = leaveFacade.getSubordinatesData();

            try {
                for (int i = 0; i < subordinatesList.size(); i++) {

                    // Null or empty entries get an empty display name.
                    if (subordinatesList.get(i) != null && !subordinatesList.get(i).toString().equals("")) {
                        // Name parts are reset per record so a missing part does not carry over
                        // from the previous one.
                        firstName = "";
                        middleName = "";
                        lastName = "";
                        if (new JSONObject(subordinatesList.get(i).toString()).has("firstName")) {
                            firstName = new JSONObject(subordinatesList.get(i).toString()).getString("firstName");
                            DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"firstName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("firstName"));
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("middleName")) {
                            middleName = new JSONObject(subordinatesList.get(i).toString()).getString("middleName");
                            DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"middleName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("middleName"));

                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("lastName")) {
                            lastName = new JSONObject(subordinatesList.get(i).toString()).getString("lastName");
                            DratevanLogger.debug("SpinnerCustomAdapter:: getView():: new JSONObject(dataList.get(position).toString()).getString(\"lastName\"):: " + new JSONObject(subordinatesList.get(i).toString()).getString("lastName"));
                        }
                        // Missing parts stay empty but both spaces remain, so first "X" and last
                        // "Y" give "X  Y"; the click handlers rebuild names the same way to find
                        // records again.
                        associateName = firstName + " " + middleName + " " + lastName;
                        DratevanLogger.debug("SpinnerCustomAdapter:: getView():: associateName:: " + associateName);


                        associateNameList.add(associateName);
                        DratevanLogger.debug("SpinnerCustomAdapter:: getView():: dataTobeFiltered:: " + String.valueOf(associateNameList));
                    } else {
                        // An empty name keeps associateNameList aligned index for index with
                        // subordinatesList.
                        associateNameList.add("");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response is a fixed success with code 200, whatever happened in the loop.
            return new Response("success", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(Response response) {
            // Both lists are complete at this point, so the adapter sees every record and sizes
            // its check marks to match.
            customAdapter();
            super.onPostExecute(response);
        }
    }

    @Override
    public String checkBoxCallBack(String value, boolean isChecked, View view) {
        DratevanLogger.debug("AssociateDialog::checkBoxCallBack::value::->>>>>>>>>>>>>>>>>>>>>>>>>" + value);
        try {


            JSONObject seletedRowJson = new JSONObject();
            String fName = "", lName = "", mName = "";
            String employeeId, employeeCode;
            // view is the whole row, so its checkbox and name text are read from it.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_list);
            // Same record lookup as in the row click handler; with no match, getString throws and
            // the catch leaves the selection unchanged.
            if (flagFilter) {
                DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: inside filter");
                for (int i = 0; i < subordinatesList.size(); i++) {
                    if (subordinatesList.get(i) != null && !subordinatesList.get(i).equals("")) {
                        fName = "";
                        mName = "";
                        lName = "";
                        if (new JSONObject(subordinatesList.get(i).toString()).has("firstName")) {
                            fName = new JSONObject(subordinatesList.get(i).toString()).getString("firstName");
                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("middleName")) {
                            mName = new JSONObject(subordinatesList.get(i).toString()).getString("middleName");

                        }
                        if (new JSONObject(subordinatesList.get(i).toString()).has("lastName")) {
                            lName = new JSONObject(subordinatesList.get(i).toString()).getString("lastName");
                        }
                        String asName = fName + " " + mName + " " + lName;
                        DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: asName:: " + asName);
                        if (asName.equals(value)) {
                            seletedRowJson = new JSONObject(subordinatesList.get(i).toString());
                            DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: seletedRowJson:: " + seletedRowJson);
                            break;
                        }
                    }
                }
                employeeId = seletedRowJson.getString("id");
                employeeCode = seletedRowJson.getString("employeeId");
            } else {
                DratevanLogger.debug("AssociateDialog:: listView.setOnItemClickListener():: no filter");
                employeeId = new JSONObject(value).getString("id");
                employeeCode = new JSONObject(value).getString("employeeId");
            }


            DratevanLogger.debug("AssociateDialog::checkbox click::" + checkBox.isChecked());
            // The tap has already toggled the checkbox, so its current state is applied as it is
            // rather than flipped.
            if (checkBox.isChecked()) {


                if (!userIdArrays.contains(employeeId)) {
                    userIdArrays.add(employeeId);
                    selectedNameList.add(((TextView) view.findViewById(R.id.tv_item_selected)).getText().toString());
                    DratevanLogger.debug("AssociateDialog::onCreate::selectedNameList" + selectedNameList);
                    count++;
                } else {
                    DratevanLogger.debug("User id already have");
                }
                if (!employeeCodeList.contains(employeeCode)) {
                    employeeCodeList.add(employeeCode);
                } else {
                    DratevanLogger.debug("Employee id already have");
                }
            } else {
                DratevanLogger.debug("remove Employee id already have");
                count--;

                userIdArrays.remove(employeeId);
                employeeCodeList.remove(employeeCode);
                selectedNameList.remove(((TextView) view.findViewById(R.id.tv_item_selected)).getText().toString());
            }


            DratevanLogger.debug("Selected User List is:: " + userIdArrays);
            DratevanLogger.debug("Selected User Count is:: " + count);

            // The counter label is refreshed after every tap, whichever way it went.
            itemselected.setText(count + " Selected");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter ignores this return value.
        return null;
    }
}

/*
 * Lets the user pick who receives feedback, either an associate or a department, or go straight to
 * general feedback, then opens the next screen with the chosen IDs. The feedback type read from
 * the launching intent decides which radio options show and which screen comes next. Typing in the
 * name field and choosing a department both query DefaultFeedbackPersistanceService and push the
 * results into the RecyclerView adapter. Tapping a result fills the fields and sets associateId
 * and deptId. The isSettingData flag stops the text watchers from treating those programmatic
 * edits as new searches.
 */
package com.dratevan.lodha.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.feedback.Adapter.AssociateBO;
import com.dratevan.lodha.feedback.Adapter.RecyclerTouchListener;
import com.dratevan.lodha.feedback.Adapter.SearchByListAdapter;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhomToGiveFeedbackActivity   extends BaseActivity {

    private AutoCompleteTextView actvDepartment, actvSite;
    private RadioGroup rgFeedback;
    private EditText etAssociate;
    private RecyclerView recyclerView;
    private SearchByListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private DefaultFeedbackPersistanceService feedbackPerstistanceService;
    private ArrayAdapter<String> siteAdapter, departmentAdapter;
    private ArrayList<String> siteList, departmentList;
    private ImageView ivMenu, ivSubmit;
    private RadioButton rbAssociate, rbDepartment, rbGeneral;
    /**
     * IDs passed to the next screen as extras; 0 means nothing is selected, and both are reset to
     * 0 whenever the user edits the name field.
     */
    private int associateId = 0, deptId = 0;
    /**
     * Replaced with each new query result, so the touch listener reads positions from the list
     * most recently handed to mAdapter.
     */
    private List<AssociateBO> associateList = new ArrayList<>();
    /**
     * Set true only while a tapped result is being written into the fields, so the watchers on
     * etAssociate, actvDepartment and actvSite skip searching and clearing.
     */
    private boolean isSettingData = false;
    private String strWhomTogiveFeedback = "";
    private TextView tvEmptyView;
    private String strFeedbackType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whom_to_give_feedback);
        // Without the extra the type stays empty, which matches none of the checks below and so
        // shows every radio option.
        if(getIntent().hasExtra("feedbackType")){
            strFeedbackType = getIntent().getStringExtra("feedbackType");
        }

        initialization();



    }

    public void initialization() {

        setToolBar();

        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);

        setTitle("Whom to give feedback");
        setBackArrow(true);
        etAssociate = (EditText) findViewById(R.id.etAssociate);
        actvDepartment = (AutoCompleteTextView) findViewById(R.id.actvDepartment);
        actvSite = (AutoCompleteTextView) findViewById(R.id.actvSite);


        feedbackPerstistanceService = new DefaultFeedbackPersistanceService(this);
        siteList = feedbackPerstistanceService.getSiteList();
        departmentList = feedbackPerstistanceService.getDepartmentList();
        // Only departments are sorted, in natural String order, so uppercase names come before
        // lowercase ones; sites keep the order the service returns.
        Collections.sort(departmentList);
        siteAdapter = new ArrayAdapter<String>(this, R.layout.custom_autocomplete_view, siteList);
        siteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actvSite.setAdapter(siteAdapter);
        departmentAdapter = new ArrayAdapter<String>(this, R.layout.custom_autocomplete_view, departmentList);
        departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actvDepartment.setAdapter(departmentAdapter);


        mLayoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.rlSearchByName);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchByListAdapter(this, associateList);
        recyclerView.setAdapter(mAdapter);

        rgFeedback = (RadioGroup) findViewById(R.id.rgFeedback);
        rbAssociate = (RadioButton) findViewById(R.id.rbAssociate);
        rbDepartment = (RadioButton) findViewById(R.id.rbDepartment);
        rbGeneral = (RadioButton) findViewById(R.id.rbGeneral);
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);

        // "ENDO" leaves only the associate option, "CONG" hides only general, and any other value
        // shows all three.
        rbAssociate.setSelected(true);
        if (strFeedbackType.equalsIgnoreCase("ENDO")) {

            rbDepartment.setVisibility(View.GONE);
            rbGeneral.setVisibility(View.GONE);

        } else if (strFeedbackType.equalsIgnoreCase("CONG")) {

            rbGeneral.setVisibility(View.GONE);

        } else {
            rbDepartment.setVisibility(View.VISIBLE);
            rbGeneral.setVisibility(View.VISIBLE);

        }

        initListeners();
        // Switching mode clears the name field, and that edit passes through the etAssociate
        // watcher with isSettingData false, so a search runs again for the newly checked mode.
        rgFeedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbAssociate.getId() == checkedId) {
                    etAssociate.setText("");
                    actvDepartment.setText("");
                    associateList.clear();
                    etAssociate.setHint("Search By Associate");
                    mAdapter.notifyDataSetChanged();
                    actvDepartment.setVisibility(View.VISIBLE);
                    actvSite.setVisibility(View.VISIBLE);
                } else if (rbDepartment.getId() == checkedId) {
                    etAssociate.setText("");
                    associateList.clear();
                    mAdapter.notifyDataSetChanged();
                    etAssociate.setHint("Search By Department");
                    actvDepartment.setVisibility(View.GONE);
                    actvSite.setVisibility(View.GONE);

                }else if(rbGeneral.getId() == checkedId){
                    deptId = 0;
                    associateId = 0;
                    Intent feedBack = new Intent(WhomToGiveFeedbackActivity.this, CreateFeedbackActivity.class);
                    feedBack.putExtra("associateId",associateId);
                    feedBack.putExtra("deptId",deptId);
                    feedBack.putExtra("feedbackType", strFeedbackType);
                    startActivity(feedBack);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        // The menu icon acts as a back button and gets the same reverse slide animation.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvEmptyView = (TextView) findViewById(R.id.tvEmptyView);

    }

    private void initListeners(){

        // Choosing a department runs the associate search right away, combining the chosen name
        // with whatever site and name text is already entered.
        actvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads from the adapter, not from departmentList, because the dropdown position
                // indexes the adapter's filtered items.
                String department = (String) departmentAdapter.getItem(position);
                String site = actvSite.getText().toString().trim();
                String associateName = etAssociate.getText().toString().trim();
                associateList = feedbackPerstistanceService.getAssociateByFilter(associateName, department, site);
                // An empty result hides the list, shows the empty view and a toast; otherwise the
                // adapter gets the new list.
                if (associateList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvEmptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(WhomToGiveFeedbackActivity.this, getResources().getString(R.string.no_matching_record), Toast.LENGTH_LONG).show();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setList(associateList);
                    tvEmptyView.setVisibility(View.GONE);
                }
            }
        });
        // Tapping a row turns on isSettingData for the length of the fill-in, so the setText calls
        // below do not start new searches or reset the IDs.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                isSettingData = true;
                AssociateBO associateBO = null;
                // A negative position gives no row, and the handler returns with the flag cleared
                // and nothing changed.
                if(position > -1) {
                    associateBO = associateList.get(position);
                }
                if (associateBO == null) {
                    isSettingData = false;
                    return;
                }
                // The submit icon appears only after a row is picked; any later user edit of the
                // name field hides it again.
                ivSubmit.setVisibility(View.VISIBLE);
                // In associate mode all three fields are filled from the row, and deptId is looked
                // up from the row's department name.
                if (rbAssociate.isChecked()) {
                    if(associateBO != null){
                        etAssociate.setText(associateBO.getAssociateName());
                    }

                    actvDepartment.setText(associateBO.getDepartmentName());
                    actvSite.setText(associateBO.getSite());
                    associateId = associateBO.getAssociateId();
                    deptId = feedbackPerstistanceService.getDepartmentIdByName(associateBO.getDepartmentName());
                } else {
                    etAssociate.setText(associateBO.getDepartmentName());
                    deptId = feedbackPerstistanceService.getDepartmentIdByNameForDepartmentDB(associateBO.getDepartmentName());
                    associateId = 0;
                }
                isSettingData = false;

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        etAssociate.addTextChangedListener(new TextWatcher() { // Search By Name Enter
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each user edit invalidates any earlier selection: the submit icon is hidden and
                // both IDs drop to 0 before the new search.
                if (!isSettingData) {
                    ivSubmit.setVisibility(View.GONE);
                    associateId = 0;
                    deptId = 0;

                    String department = actvDepartment.getText().toString().trim();
                    String site = actvSite.getText().toString().trim();
                    String associateName = s.toString();
                    // Associate mode filters by name, department and site together; department
                    // mode filters only by the typed text and sorts the matches, which needs
                    // AssociateBO to be Comparable.
                    if (rbAssociate.isChecked()) {
                        associateList = feedbackPerstistanceService.getAssociateByFilter(associateName, department, site);
                        if (associateList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(WhomToGiveFeedbackActivity.this, getResources().getString(R.string.no_matching_record), Toast.LENGTH_LONG).show();
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setList(associateList);
                            tvEmptyView.setVisibility(View.GONE);
                        }

                    } else {

                        associateList = feedbackPerstistanceService.getDepartmentByFilter(associateName);
                        Collections.sort(associateList);
                        if (associateList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(WhomToGiveFeedbackActivity.this, getResources().getString(R.string.no_matching_record), Toast.LENGTH_LONG).show();
                        } else {
                            DratevanLogger.info("WhomToGiveFeedbackActivity else : associateList : "+associateList.toString());
                            recyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setList(associateList);
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                    // Clearing the name also clears department and site, but only when both hold
                    // text. For example, with name "", department "Sales" and site "Tower A", both
                    // are cleared. The department watcher then sees an empty name field, so it
                    // clears nothing more.
                    if(associateName.equalsIgnoreCase("")) {
                        if (!actvDepartment.getText().toString().equals("") && !actvSite.getText().toString().equals("")) {
                            actvDepartment.setText("");
                            actvSite.setText("");
                        }
                    }
                }
            }
        });

        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast path is meant for an empty target; otherwise the next screen is chosen
                // by feedback type.
                if (strWhomTogiveFeedback.toString().trim() == null && strWhomTogiveFeedback.equals("")) {
                    Toast.makeText(WhomToGiveFeedbackActivity.this, "Please select the feedback whom you want to give", Toast.LENGTH_SHORT).show();
                } else {
                    Intent feedBack;
                    // "CONG" goes to CongratulatoryMessageActivity and every other type goes to
                    // CreateFeedbackActivity, and each gets the same ID and type extras.
                    if (!strFeedbackType.equalsIgnoreCase("CONG")) {
                        feedBack = new Intent(WhomToGiveFeedbackActivity.this, CreateFeedbackActivity.class);
                    } else {
                        feedBack = new Intent(WhomToGiveFeedbackActivity.this, CongratulatoryMessageActivity.class);
                    }
                    feedBack.putExtra("associateId", associateId);
                    feedBack.putExtra("deptId", deptId);
                    feedBack.putExtra("feedbackType", strFeedbackType);
                    // Only "AFD" and "STRN" also pass the typed or filled-in name as the "name"
                    // extra.
                    if (strFeedbackType.equalsIgnoreCase("AFD") || strFeedbackType.equalsIgnoreCase("STRN")) {
                        feedBack.putExtra("name", etAssociate.getText().toString());
                    }
                    startActivity(feedBack);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        // Clearing the department clears the name and site only when both are non-empty, mirroring
        // the rule on the name field, so the three fields are reset together.
        actvDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!isSettingData) {
                    if(s.toString().equals("")) {
                        if (!etAssociate.getText().toString().equals("") && !actvSite.getText().toString().equals("")) {
                            etAssociate.setText("");
                            actvSite.setText("");
                        }
                    }
                }
            }
        });

        // Clearing the site resets department and name under the same both-non-empty rule, and is
        // skipped while a tapped row is being applied.
        actvSite.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!isSettingData) {
                    if(s.toString().equals("")) {
                        if (!actvDepartment.getText().toString().equals("") && !etAssociate.getText().toString().equals("")) {
                            actvDepartment.setText("");
                            etAssociate.setText("");
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        // Returning to this screen puts it back in associate mode. If another option was checked,
        // the change listener runs and clears the name, department and results.
        rbAssociate.setChecked(true);
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Finishing here with the reverse slide mirrors the forward animation used when the next
        // screen is opened.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

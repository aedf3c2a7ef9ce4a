/*
 * Shows the feedback a user has received for one feedback type in a RecyclerView, with
 * swipe-to-refresh sync, a sort dialog and a filter menu for department, dimension, associate and
 * HOD. onCreateView reads the fragment arguments and starts the first sync. onResume then builds
 * the persistence service and loads the list that every later sort and filter query goes through.
 * Each sort, filter or sync result replaces feedbackList, builds a new FeedbackAdapter and hands
 * both to setFeedbackAdapter. Chosen department and dimension ids live in fields that outlast each
 * dialog, and checkbox states are also saved in secure preferences keyed by id, so earlier choices
 * come back when a filter is reopened. The isSwiped flag lets only one sync run at a time and
 * reopens two seconds after a sync reports back.
 */
package com.dratevan.lodha.feedback.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.feedback.Adapter.AssociateListRecyclerViewAdapter;
import com.dratevan.lodha.feedback.Adapter.MultiAutoSearchAdapter;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.FeedbackBO;
import com.dratevan.lodha.feedback.model.IFeedback;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * Acts as its own swipe listener, as the callback target handed to SyncBackgroundService, and as
 * the receiver of associate id lists through getList.
 */
public class ReceivedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SyncCompletionCallBack, AssociateListRecyclerViewAdapter.IFetchAssociate {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvFeedbackRecyclerView;
    private TextView tvEmptyView;
    private LinearLayout llSort, llFilter;
    /**
     * Rebuilt before every load. setFeedbackAdapter reads this field rather than its argument, so
     * it must be assigned before that call.
     */
    private FeedbackAdapter feedbackAdapter;
    private LayoutInflater layoutInflater;
    /**
     * Assigned only in setFirstTimeFeedbackData, which runs from onResume and after a sync. Every
     * sort and filter handler uses it, so they rely on onResume having run first.
     */
    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
    private TextView tvDate, tvSender, tvDept;
    private ImageButton ibCancel;
    private RelativeLayout rlDeptLayout, rlDimenLayout, rlAssoLayout, rlHodLayout;
    /**
     * Replaced as a whole by each query. Sorting and renaming happen on the list the persistence
     * service returned.
     */
    private ArrayList<IFeedback> feedbackList=new ArrayList<>();
    /**
     * All three default to an empty string, so the equalsIgnoreCase checks below work even when an
     * argument is missing.
     */
    private String dimension = "";
    private String from = "";
    private String dimensionId="";
    /**
     * Holds the ids passed by the entry-point filter in setFirstTimeFeedbackData.
     */
    private ArrayList<String> idList=new ArrayList<>();
    /**
     * Ids of the checked department rows. It outlives the dialog, and the same list object is
     * passed to showDialogForFilterData, so the Apply button sees every change the checkbox
     * listeners make.
     */
    private ArrayList<String> listOfDeptId=new ArrayList<>();
    /**
     * Ids of the checked dimension rows, kept the same way as listOfDeptId. It is also seeded with
     * dimensionId when that id appears among the rows.
     */
    private ArrayList<String> listOfDimenId=new ArrayList<>();
    /**
     * Replaced by each getList call from the associate adapter.
     */
    private ArrayList<String> listOfAssoId=new ArrayList<>();
/**
 * Used by the HOD list dialog; each OK press replaces it with the adapter's list.
 */
ArrayList<String> selection;
    /**
     * Handed to each new associate list adapter, so earlier picks show again. The OK button
     * replaces it with the adapter's list.
     */
    private ArrayList<String> assoSelection = new ArrayList<>();
    /**
     * Holds the most recently built list adapter, HOD or associate. The search watcher and OK
     * handlers read this field when they run, not when they are created.
     */
    MultiAutoSearchAdapter clad;
    /**
     * Display values of the inverted filter map for the open list dialog. Rebuilt each time a HOD
     * or associate list opens.
     */
    private ArrayList<String> teritories;
    /**
     * Keys of the inverted filter map, in the same HashMap iteration order as teritories.
     */
    private ArrayList<String> teritoryCodes;

    private SyncBackgroundService isyncService;
    private LinearLayout llContainerLayout;
    /**
     * Gate for onRefresh. While it is false a swipe does not start another sync. The sync callback
     * sets it back to true.
     */
    private boolean isSwiped = false;
    private HashMap territoryList;
    private ImageView ivHod;
    private TextView tvHod;
    /**
     * Passed to the filter-data queries to say which feedback direction the options are drawn
     * from.
     */
    private static String Received="Received";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DratevanLogger.debug("Lodha", "Received Fragment, on createView");
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_feedback_layout, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        rvFeedbackRecyclerView = (RecyclerView) view.findViewById(R.id.rvFeedbackRecyclerView);
        tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);
        llSort = (LinearLayout) view.findViewById(R.id.llSort);
        llFilter = (LinearLayout) view.findViewById(R.id.llFilter);

        // getArguments() must not be null here. A fragment created without an arguments bundle
        // fails at this line.
        if (getArguments().get("feedbackType") != null)
            dimension = (String) getArguments().getString("feedbackType");

        if (getArguments().get("from") != null)
            from = (String) getArguments().getString("from");

        if (getArguments().get("dimensionId") != null)
            dimensionId = (String) getArguments().getString("dimensionId");

        selection=new ArrayList<>();

        getActivity().getSharedPreferences("lodhaPreference", Context.MODE_PRIVATE);

        llSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForSortBy(getActivity());
            }
        });

        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForFilterBy(getActivity());
            }
        });


        swipeRefreshLayout.setOnRefreshListener(this);
        // Set just before the direct onRefresh call, so each new view starts a sync with the
        // spinner showing.
        isSwiped = true;

        onRefresh();

        return view;
    }


    /**
     * The dialog is not cancelable, so the back key does not close it. Only choosing an order or
     * pressing the cancel button does.
     */
    public void showDialogForSortBy(Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_for_sort_by);
            dialog.setCancelable(false);

            tvDate = (TextView) dialog.findViewById(R.id.tvDate);
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ordering is done by the persistence query. The two null arguments mean
                    // no filter type and no id list.
                    feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, "Date", null, null);
                    feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                    setFeedbackAdapter(feedbackList);
                    feedbackAdapter.notifyDataSetChanged();

                    dialog.dismiss();
                }
            });

            tvSender = (TextView) dialog.findViewById(R.id.tvSender);
            tvSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rows come from the query with the "Sender" order, then get renamed and
                    // sorted again below.
                    feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, "Sender", null, null);
                    // check isAnonymous yes or no
                    for (int i = 0; i < feedbackList.size(); i++) {
                        String isAnonymous = feedbackList.get(i).getIsAnonymous();
                        // A row whose isAnonymous is "Y" or "yes" (any case) is renamed before
                        // sorting. For example, a row named "Ravi" and flagged "Yes" shows and
                        // sorts as "Anonymous".
                        if (isAnonymous.equalsIgnoreCase("Y") || isAnonymous.equalsIgnoreCase("Yes")) {
                            feedbackList.get(i).setName("Anonymous");
                        }
                    }
                    // Sorts in place with FeedbackBO.Name, so the renamed anonymous rows fall into
                    // place under "Anonymous".
                    Collections.sort(feedbackList, new FeedbackBO.Name());
                    feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                    setFeedbackAdapter(feedbackList);
                    DratevanLogger.info("ReceivedFragment sender sort : feedbackList : " + feedbackList.toString());
                    feedbackAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                }
            });

            tvDept = (TextView) dialog.findViewById(R.id.tvDept);
            tvDept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Department ordering, like date ordering, comes entirely from the persistence
                    // query.
                    feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, "Dept",null,null);
                    feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                    setFeedbackAdapter(feedbackList);
                    feedbackAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                  }
            });
            ibCancel = (ImageButton) dialog.findViewById(R.id.ibCancel);
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (dialog != null) {
                if (context != null)
                {dialog.show();}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the filter menu. Each row opens a second dialog: a checkbox list for department or
     * dimension, or a searchable list for HOD or associate. Each applied filter replaces the
     * visible list through getReceivedFeedbacks.
     */
    public void showDialogForFilterBy(final Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_for_filter);
            dialog.setCancelable(false);
            rlDeptLayout = (RelativeLayout) dialog.findViewById(R.id.rlDeptLayout);
            rlDimenLayout = (RelativeLayout) dialog.findViewById(R.id.rlDimenLayout);
            rlAssoLayout = (RelativeLayout) dialog.findViewById(R.id.rlAssoLayout);
            tvDept = (TextView) dialog.findViewById(R.id.tvDept);
            rlHodLayout=(RelativeLayout) dialog.findViewById(R.id.rlHodLayout);
            tvHod = (TextView) dialog.findViewById(R.id.tvHod);
            ivHod = (ImageView) dialog.findViewById(R.id.ivHodCheck);

            // The dimension filter is hidden for the "CONG" feedback type and shown for every
            // other type.
            if (dimension.equalsIgnoreCase("CONG")) {
                rlDimenLayout.setVisibility(View.GONE);
            }else{
                rlDimenLayout.setVisibility(View.VISIBLE);
            }

            ibCancel = (ImageButton) dialog.findViewById(R.id.ibCancel);
            final String userId = defaultFeedbackPersistenceService.getEmployeeCode();

            // The HOD row is offered only when checkHod returns a count above zero for the current
            // employee code.
            int count=defaultFeedbackPersistenceService.checkHod(userId);
            if(count>0) {
                rlHodLayout.setVisibility(View.VISIBLE);
            }else{
               rlHodLayout.setVisibility(View.GONE);
            }
            rlHodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivHod.setImageResource(R.drawable.selected_check);

                    DefaultFeedbackPersistanceService filterPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
                    // The map from getFilterByHod is inverted so that its values become keys. If
                    // two keys share a value, only one of them survives the inversion.
                    HashMap<String, String> dataMap = filterPersistenceService.getFilterByHod("Hod", null,Received, userId);
                    HashMap<String, String> filterDataMap = new HashMap<>();
                    for(Map.Entry<String, String> entry : dataMap.entrySet()){
                        filterDataMap.put(entry.getValue(), entry.getKey());
                    }
                    // Adds a "SELF" option mapped to itself. For example, {"a":"b"} becomes
                    // {"b":"a", "SELF":"SELF"}.
                    filterDataMap.put("SELF","SELF");

                    final Dialog dialogFilter = new Dialog(context);
                    LayoutInflater inflater=getActivity().getLayoutInflater();
                    View view1=inflater.inflate(R.layout.layout_dialog_list,null);
                    dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogFilter.setContentView(view1);

                    // Copies the dialog's window attributes and widens them to the full screen
                    // width, with the height wrapping the content.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialogFilter.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dialogFilter.setTitle("Hod");
                    dialogFilter.getWindow().setAttributes(lp);

                    final EditText et = (EditText)view1.findViewById(R.id.edtTextSearch);
                    et.setSingleLine();
                    final ListView lv = (ListView) view1.findViewById(R.id.lvCheckOptions);
                    final Button okButton = (Button) view1.findViewById(R.id.buttonOk);

                    teritories = new ArrayList<>();
                    teritories.addAll(filterDataMap.values());
                    teritoryCodes = new ArrayList<>();
                    teritoryCodes.addAll(filterDataMap.keySet());
                    // The current selection is passed in, so HOD picks from an earlier OK press
                    // show as chosen again.
                    clad = new MultiAutoSearchAdapter(context, teritories, selection, teritoryCodes, filterDataMap);
                    lv.setAdapter(clad);

                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {clad.getFilter().filter(charSequence);}
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            StringBuilder stringBuilder = new StringBuilder( "" );
                            // The adapter's selection replaces the field. The next HOD list
                            // dialog is built with it, so earlier picks carry over.
                            selection = clad.getSelectionList();

                            // With nothing chosen, a toast is shown and both dialogs stay open.
                            if(selection.size()==0){
                                String valString = "Please Select atleast one Hod";
                                Toast.makeText(getActivity(), valString, Toast.LENGTH_SHORT).show();
                            }else {
                                // Queries with filter type "Hod" and the chosen codes. The sort
                                // argument is null, so the query's own order is used.
                                feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, "Hod", selection);
                                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                                setFeedbackAdapter(feedbackList);
                                feedbackAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                dialogFilter.dismiss();
                            }
                        }

                    });

                    dialogFilter.show();
                    // The filter menu closes as soon as the HOD list opens. Only the list dialog
                    // stays on screen.
                    dialog.dismiss();
                }
            });

            rlDeptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DratevanLogger.info("ReceivedFragment onCreateView() :"+"rlDeptLayout onClick() ");
                    String filterType ="Dept";
                    DefaultFeedbackPersistanceService defaultFeedbackPersistenceService=new DefaultFeedbackPersistanceService(getActivity());
                    // Keys are the labels shown on the rows and values are the ids sent to the
                    // query. Passing null as the second argument means the options are not
                    // narrowed by feedback type, unlike the dimension and associate queries.
                    HashMap<String, String> filterDataMap = defaultFeedbackPersistenceService.getFilterByData(filterType, null, Received);
                    DratevanLogger.info("ReceivedFragment onCreateView() : Dept filterDataMap "+filterDataMap.toString());

                    View containerLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
                    LinearLayout llContainerLayout = (LinearLayout) containerLayout.findViewById(R.id.llContainerLayout);
                    ScrollView svScrollView=(ScrollView)containerLayout.findViewById(R.id.svScrollView);

                    for (String key : filterDataMap.keySet()) {
                        DratevanLogger.info("ReceivedFragment onCreateView() :" +"key " + key);
                        String id = filterDataMap.get(key);
                        View filterRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);
                        TextView tvFilterBy = (TextView) filterRowLayout.findViewById(R.id.tvFilterBy);
                        tvFilterBy.setText(key);
                        final CheckBox cbFilterBy = (CheckBox) filterRowLayout.findViewById(R.id.cbFilterBy);
                        // Restores the saved state for this id. A row checked in an earlier
                        // session comes back checked.
                        cbFilterBy.setChecked(getCheckBoxState(id));
                        // A restored check counts as chosen.
                        if (cbFilterBy.isChecked() && !listOfDeptId.contains(id)) {
                            listOfDeptId.add(id);
                        }
                        DratevanLogger.info("ReceivedFragment onCreateView() : Dept : id --> : " + id);
                        DratevanLogger.info("ReceivedFragment onCreateView() : Dept : listOfId --> : " + listOfDeptId.toString());
                        cbFilterBy.setTag(id);
                        DratevanLogger.info("ReceivedFragment onCreateView() : Dept :  cbFilterBy.getTag() --> : " + (String) cbFilterBy.getTag());
                        // listOfDeptId keeps the ids of all checked departments
                        cbFilterBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                String id = (String) cbFilterBy.getTag();
                                if (isChecked) {
                                    saveCheckBoxState(id, isChecked);
                                    listOfDeptId.add(id);
                                    DratevanLogger.info("ReceivedFragment onCreateView() : Dept : listOfId : " + listOfDeptId.toString());
                                } else {
                                    if (listOfDeptId.contains(id)){
                                        DratevanSecurePreferences prefs = new DratevanSecurePreferences(getActivity(), "LODHA", "<PREFERENCES_SECRET_KEY>", true);
                                        prefs.removeValue(id);
                                        listOfDeptId.remove(id);
                                    }
                                }
                            }
                        });

                        llContainerLayout.addView(filterRowLayout);
                    }
                    // The button row is appended after every checkbox row. Reset in
                    // showDialogForFilterData relies on it being the last child of the container.
                    LinearLayout llButtonLayout=new LinearLayout(context);
                    llButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                    llButtonLayout.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 0, 30, 0);
                    llButtonLayout.setLayoutParams(layoutParams);
                    Button bFilter=new Button(context);
                    bFilter.setText("Apply");
                    // Widths and margins here are raw pixel values, not dp.
                    bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));
                    Button bReset=new Button(context);
                    bReset.setText("Reset");
                    bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llButtonLayout.addView(bFilter);
                    llButtonLayout.addView(bReset);
                    llContainerLayout.addView(llButtonLayout);

                    // Passes the shared listOfDeptId object, so Apply filters on whatever boxes
                    // are checked when it is pressed.
                    showDialogForFilterData(context, svScrollView, listOfDeptId, "Dept",bFilter,bReset);
                    dialog.dismiss();
                }
            });

            rlDimenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DratevanLogger.info("ReceivedFragment onCreateView() :"+"rlDimenLayout onClick() ");
                    String filterType ="Dimension";

                    DefaultFeedbackPersistanceService defaultFeedbackPersistenceService=new DefaultFeedbackPersistanceService(getActivity());
                    // The dimension options are narrowed by the current feedback type.
                    HashMap<String, String> filterDataMap = defaultFeedbackPersistenceService.getFilterByData(filterType, dimension, Received);
                    DratevanLogger.info("ReceivedFragment onCreateView() : Dept filterDataMap "+filterDataMap.toString());
                    View containerLayout = layoutInflater.inflate(R.layout.filter_by_container_layout, null);
                    llContainerLayout = (LinearLayout) containerLayout.findViewById(R.id.llContainerLayout);
                    ScrollView svScrollView = (ScrollView) containerLayout.findViewById(R.id.svScrollView);
                    ArrayList<String> listOfdimenId = new ArrayList<>();
                    for (String key : filterDataMap.keySet()) {
                        DratevanLogger.info("ReceivedFragment onCreateView() :" +"key " + key);
                        String id = filterDataMap.get(key);
                        View filterRowLayout = layoutInflater.inflate(R.layout.filter_by_row_layout, null);
                        TextView tvFilterBy = (TextView) filterRowLayout.findViewById(R.id.tvFilterBy);
                        tvFilterBy.setText(key);
                        final CheckBox cbFilterBy = (CheckBox) filterRowLayout.findViewById(R.id.cbFilterBy);
                        // When the fragment was opened for a particular dimension, that row starts
                        // checked and its id joins listOfDimenId once.
                        if(!"".equals(dimensionId) && id.equals(dimensionId)){
                            cbFilterBy.setChecked(true);
                            if (!listOfDimenId.contains(id)) {
                                listOfDimenId.add(id);
                            }
                        }
                        // A row is checked if its state was saved or its id is already in
                        // listOfDimenId. Ids gathered in an earlier opening stay checked even
                        // without a saved state.
                        cbFilterBy.setChecked(getCheckBoxState(id) || listOfDimenId.contains(id));
                        // A restored check counts as chosen.
                        if (cbFilterBy.isChecked() && !listOfDimenId.contains(id)) {
                            listOfDimenId.add(id);
                        }
                        cbFilterBy.setTag(id);

                        cbFilterBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                String id = (String) cbFilterBy.getTag();
                                if(isChecked){
                                    saveCheckBoxState(id, isChecked);
                                    listOfDimenId.add(id);
                                }
                                else {
                                    if (listOfDimenId.contains(id)){
                                        DratevanSecurePreferences prefs = new DratevanSecurePreferences(getActivity(), "LODHA", "<PREFERENCES_SECRET_KEY>", true);
                                        prefs.removeValue(id);
                                        listOfDimenId.remove(id);
                                    }
                                }
                            }
                        });
                        DratevanLogger.info("ReceivedFragment onCreateView() :" +"listOfId " + listOfDimenId.toString());

                        llContainerLayout.addView(filterRowLayout);
                    }

                    LinearLayout llButtonLayout=new LinearLayout(context);
                    llButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                    llButtonLayout.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 0, 30, 0);
                    llButtonLayout.setLayoutParams(layoutParams);
                    Button bFilter=new Button(context);
                    bFilter.setText("Apply");
                    bFilter.setLayoutParams(new ViewGroup.LayoutParams(270, ViewGroup.LayoutParams.WRAP_CONTENT));
                    Button bReset=new Button(context);
                    bReset.setText("Reset");
                    bReset.setLayoutParams(new ViewGroup.LayoutParams(260, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llButtonLayout.addView(bFilter);
                    llButtonLayout.addView(bReset);
                    llContainerLayout.addView(llButtonLayout);

                    showDialogForFilterData(context, svScrollView, listOfDimenId, "Dimension",bFilter,bReset);

                    dialog.dismiss();
                }
            });

            rlAssoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DefaultFeedbackPersistanceService filterPersistenceService=new DefaultFeedbackPersistanceService(getActivity());
                    // The map is inverted as for HOD, but no "SELF" entry is added.
                    HashMap<String, String> dataMap = filterPersistenceService.getFilterByData("Associate", dimension, Received);
                    HashMap<String, String> filterDataMap = new HashMap<>();
                    for(Map.Entry<String, String> entry : dataMap.entrySet()){
                        filterDataMap.put(entry.getValue(), entry.getKey());
                    }

                    final Dialog dialogFilter = new Dialog(context);
                    LayoutInflater inflater=getActivity().getLayoutInflater();
                    View view1=inflater.inflate(R.layout.layout_dialog_list,null);
                    dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogFilter.setContentView(view1);

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialogFilter.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dialogFilter.setTitle("Associate");
                    dialogFilter.getWindow().setAttributes(lp);

                    final EditText et = (EditText)view1.findViewById(R.id.edtTextSearch);
                    et.setSingleLine();
                    final ListView lv = (ListView) view1.findViewById(R.id.lvCheckOptions);
                    final Button okButton = (Button) view1.findViewById(R.id.buttonOk);
                    Button buttonReset=(Button)view1.findViewById(R.id.buttonReset);


                    teritories = new ArrayList<>();
                    teritories.addAll(filterDataMap.values());
                    teritoryCodes = new ArrayList<>();
                    teritoryCodes.addAll(filterDataMap.keySet());
                    // assoSelection is passed in, so earlier associate picks show as chosen.
                    clad = new MultiAutoSearchAdapter(context, teritories, assoSelection, teritoryCodes, filterDataMap);
                    lv.setAdapter(clad);

                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {clad.getFilter().filter(charSequence);}
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            StringBuilder stringBuilder = new StringBuilder( "" );
                            // The adapter's list replaces assoSelection. An empty list shows a
                            // toast and leaves both dialogs open.
                            assoSelection = clad.getSelectionList();

                            if(assoSelection.size()==0){
                                String valString = "Please Select atleast one Associate";
                                Toast.makeText(getActivity(), valString, Toast.LENGTH_SHORT).show();
                            }else {
                                // Filters with type "Associate" and the chosen codes. Both dialogs
                                // close only after the list has been rebuilt.
                                feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, "Associate", assoSelection);
                                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                                setFeedbackAdapter(feedbackList);
                                feedbackAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                dialogFilter.dismiss();
                            }
                        }

                    });
                    // Reset clears the associate selection and reloads the full list for this
                    // feedback type. The filter menu stays closed.
                    buttonReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            assoSelection.clear();
                            feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, null, null);
                            feedbackAdapter = new FeedbackAdapter(getActivity(),feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                            setFeedbackAdapter(feedbackList);
                            dialogFilter.dismiss();
                        }

                    });

                    dialogFilter.show();
                    dialog.dismiss();
                }
            });
            dialog.dismiss();
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            if (dialog != null) {
                if (context != null)
                    dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the checkbox list built by a caller inside its own dialog. It then wires Apply and
     * Reset to the shared id list for that filter type.
     */
    private void showDialogForFilterData(Context context, View llFilterDataLayout, final ArrayList<String> idList, final String filterType,Button bFilter,Button bReset) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_for_filter_data);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final LinearLayout llFilterLayout = (LinearLayout) dialog.findViewById(R.id.llFilterLayout);
            // The caller inflates a fresh container on every opening, so the view added here has
            // no parent yet, which addView requires.
            llFilterLayout.addView(llFilterDataLayout);
            dialog.show();
            bFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing checked, the toast reads "Please Select atleast one Dept" or
                    // "... Dimension", and the dialog stays open.
                    if(idList.size()==0){
                        String valString = "Please Select atleast one "+ filterType;
                        Toast.makeText(getActivity(), valString, Toast.LENGTH_SHORT).show();
                    }else {
                    // idList is the caller's shared list, so the query uses exactly the ids
                    // checked at this moment.
                    feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, filterType, idList);
                    feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                    setFeedbackAdapter(feedbackList);
                    feedbackAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                  }
                }
            });


            bReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Walks the dialog's children down to the container that holds the rows. It
                    // unchecks every row but the last child, which is the button row.
                    for(int i=0; i<llFilterLayout.getChildCount(); i++){
                        DratevanLogger.info("inside for");
                        LinearLayout linearLayout = (LinearLayout) llFilterLayout.getChildAt(i).findViewById(R.id.llContainerLayout);
                        // the last child is the button row, every other child is a checkbox row
                        for(int j=0; j<linearLayout.getChildCount(); j++){
                            if(j != linearLayout.getChildCount()-1){
                                final CheckBox cbChoices = (CheckBox) ((RelativeLayout) linearLayout.getChildAt(j)).findViewById(R.id.cbFilterBy);
                                // Unchecking fires each row's listener, which removes the saved
                                // state and the id. After Reset the shared list is empty and Apply
                                // shows the toast until a box is checked again.
                                cbChoices.setChecked(false);

                            }
                          }
                        DratevanLogger.info("get Child Count : "+linearLayout.getChildCount());
                      }
                }
            });

            // Set after show so the dialog window spans the full screen width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call installs a new LinearLayoutManager and item animator.
     */
    public void setFeedbackAdapter(ArrayList<IFeedback> feedbackList) {
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rvFeedbackRecyclerView.setLayoutManager(mLayoutManager);
            rvFeedbackRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // An empty list hides the RecyclerView and shows the empty text without attaching the
            // new adapter. A non-empty list attaches the adapter from the feedbackAdapter field.
            if (feedbackList.size() == 0) {
                rvFeedbackRecyclerView.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
            } else {
                rvFeedbackRecyclerView.setVisibility(View.VISIBLE);
                rvFeedbackRecyclerView.setAdapter(feedbackAdapter);
                tvEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        setFirstTimeFeedbackData();
    }

    /**
     * Creates the persistence service the other handlers use, then loads the list that matches how
     * the fragment was opened.
     */
    private void setFirstTimeFeedbackData() {
        try {
            defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getActivity());
            // When opened from a skill dimension screen, the list starts filtered to that
            // dimensionId. When opened from a department screen, the same id is used as a
            // department filter.
            if ("SkillDimensionFragment".equalsIgnoreCase(from)) {
                idList.add(dimensionId);
                feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, "Dimension",idList);
                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                setFeedbackAdapter(feedbackList);
                feedbackAdapter.notifyDataSetChanged();

            } else if ("DepartmentDimentionFragment".equalsIgnoreCase(from)) {
                idList.add(dimensionId);
                feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, "Dept", idList);
                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                setFeedbackAdapter(feedbackList);
                feedbackAdapter.notifyDataSetChanged();
            } else {
                // Any other origin loads every received feedback of this type, unfiltered and in
                // the query's default order.
                feedbackList = defaultFeedbackPersistenceService.getReceivedFeedbacks(dimension, null, null, null);
                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true, ReceivedFragment.class.getSimpleName(), dimension);
                setFeedbackAdapter(feedbackList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves under the raw filter id. It is only ever called with true, because an uncheck removes
     * the key instead of storing false.
     */
    private void saveCheckBoxState(String key, boolean value){
        DratevanSecurePreferences prefs = new DratevanSecurePreferences(getActivity(), "LODHA", "<PREFERENCES_SECRET_KEY>", true);
        prefs.put(key, value);
    }

    /**
     * Reads the saved state for the id, using the same store name and constructor arguments as
     * saveCheckBoxState.
     */
    private boolean getCheckBoxState(String key){
        DratevanSecurePreferences prefs = new DratevanSecurePreferences(getActivity(), "LODHA", "<PREFERENCES_SECRET_KEY>", true);
        return prefs.getBoolean(key);
    }


    private void startSyncForFeedback() {

        try {
            // The shared flag stays "true" until one of the two completion callbacks sets it back
            // to "false".
            Constants.FROM_SYNC_FLAG = "true";
            ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
            synConfigurationManager.setSyncLogsEnabled(true);

            // The fragment is passed as the callback target and the feedback entity name as the
            // entity to sync. The service is then registered with the configuration manager before
            // doSync starts.
            isyncService = new SyncBackgroundService(getActivity(), this, getString(R.string.entity_feedbacks));
            synConfigurationManager.setIsyncService(isyncService);
            isyncService.doSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isSyncCompletionCallBack() {
        Constants.FROM_SYNC_FLAG = "false";
    }

    @Override
    public void isSyncCompletionCallBack(boolean isFeedbackAdded,boolean isFeedbackModified,boolean isFeedbackDeleted){
        Constants.FROM_SYNC_FLAG = "false";
        try {
            if (isFeedbackAdded || isFeedbackDeleted || isFeedbackModified) {
                setFirstTimeFeedbackData();
            }
            // Stops the spinner and reopens the isSwiped gate.
            while (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
                isSwiped = true;
            }
            ((FeedbackActivity)getActivity()).setCount();
            Handler mainHandler = new Handler(getActivity().getMainLooper());
            // Reopens the swipe gate two seconds later on the main thread.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSwiped = true;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Starts a sync only when the gate is open, then closes it until the sync callback
            // runs.
            if (isSwiped) {
                isSwiped = false;
                swipeRefreshLayout.setRefreshing(true);
                startSyncForFeedback();
                DratevanLogger.info("ReceivedFragment onRefresh() : ");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the sync started from onRefresh when the fragment is destroyed.
        isyncService.cancelSync();
    }

    @Override
    public void getList(ArrayList<String> list) {
        listOfAssoId=list;
    }

}

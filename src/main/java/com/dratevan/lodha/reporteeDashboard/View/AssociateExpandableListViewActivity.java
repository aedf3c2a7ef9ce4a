/*
 * Shows the associates returned by getUserData as rows and lets each row expand, level by level,
 * into that person's reportees, then returns the tapped person to the calling screen. onCreate
 * parses the JSON strings, builds one row per entry and gives it two listeners: tapping the row
 * body sends a result, and tapping its dropdown loads reportees and hands them to recursiveAdd.
 * recursiveAdd builds a child row for each reportee inside the parent row's container, colours it
 * from the parent's colour tag, and gives it the same two listeners, so rows keep expanding while
 * getAssociates returns entries. The row views and name maps are shared fields, and the static
 * countLevel tells recursiveAdd whether a call came from a top-level row. A tap ends the activity
 * with RESULT_OK and the extras name, id and team.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.reporteeDashboard.model.DefaultReporteeDashboardPersistanceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every JSON entry read here must have id, firstName, userName and employeeId, and top-level
 * entries also need lastName. JSONObject.get throws JSONException when a key is missing, and the
 * catch blocks turn that into a skipped row or an empty list. employeeId is the key passed to
 * getAssociates to load reportees, while id is the value sent back to the caller.
 */
public class AssociateExpandableListViewActivity extends BaseActivity {

    /**
     * Vertical container from the layout; each top-level associate row is added to it in the order
     * of the source list.
     */
    LinearLayout llMainLayout;
    private TextView txtNodata;
    private ImageView ivMenu;
    DefaultReporteeDashboardPersistanceService defaultReporteeDashboardPersistanceService;
    /**
     * Holds every top-level row view in the order it was created; the code here only ever appends
     * to it.
     */
    private ArrayList<View> linearLayoutList;
    private ArrayList<String> colorIdentifierList;
    /**
     * layoutInflater is set while top-level rows are built and reused by recursiveAdd, so nested
     * rows are always inflated with the inflater assigned in onCreate.
     */
    private LayoutInflater layoutInflater,layoutInflater1;
    /**
     * widgetContainer is overwritten for every top-level row and every nested child. The click
     * handlers therefore never use this field to find their row; they read the tag of their expand
     * button.
     */
    private View widgetContainer,ChildWidgetContainer;
    private ListView associateListView;
    /**
     * Log tag used by recursiveAdd; onCreate logs through DratevanLogger instead.
     */
    private static String TAG = "AssociateExpandable";
    String dimention;
    /**
     * Static, so every instance of this activity shares it. A top-level expand resets it to 0,
     * each nested expand adds 1, and collapsing never lowers it.
     */
    static int countLevel =-1;
    /**
     * Raw JSON strings of the top-level associates, copied from associatesArrayList. Only the row
     * loop in onCreate reads it, and a nested expand clears it.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Maps a top-level associate's id to their first name. onCreate fills it and the top-level row
     * click reads it.
     */
    HashMap<String,String> nameCodeMap;
    /**
     * Maps a reportee's id to their first name for every level loaded by an expand. Entries are
     * overwritten but never removed, so a row that was collapsed and expanded again still resolves
     * its id.
     */
    HashMap<String,String> nameCodeMap1;
    ArrayList<String> associatesArrayList;
    /**
     * Set by the most recent row tap, just before the result is sent.
     */
    String userName = "";
    ArrayList<String> dataListSecondLevel = new ArrayList<>();
    /**
     * Holds the full names of top-level associates after onCreate; a top-level expand clears it
     * and refills it with the reportees' first names.
     */
    ArrayList<String> associateNamesAl = new ArrayList<>();
    /**
     * Latest reportee list loaded by a top-level expand; each expand replaces the reference.
     */
    ArrayList<String> reporteesArrayList = new ArrayList<>();
    /**
     * Latest reportee list loaded by a nested expand; each nested expand replaces the reference.
     */
    ArrayList<String> reportAl = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any lookup; the expand listeners use the same instance later to fetch
        // reportees.
        defaultReporteeDashboardPersistanceService = new DefaultReporteeDashboardPersistanceService(AssociateExpandableListViewActivity.this);
        setContentView(R.layout.associate_expandable_lv_layout);
        associateListView = (ListView) findViewById(R.id.associateListView);
        txtNodata = (TextView) findViewById(R.id.txtRMNoData);
        llMainLayout = (LinearLayout) findViewById(R.id.llMainLayout);
        linearLayoutList = new ArrayList<View>();
        stringArrayList = new ArrayList<String>();
        nameCodeMap = new HashMap<String,String>();
        nameCodeMap1 = new HashMap<String,String>();

        setToolBar();

        setTitle("Associate/Team");
        setBackArrow(true);

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        // The menu icon closes the screen without calling setResult, so the caller receives
        // RESULT_CANCELED and no extras.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AssociateExpandableListViewActivity.this.finish();

            }
        });


        // A JSON error in any entry jumps to the catch before addAll runs. stringArrayList then
        // stays empty, so no rows are drawn and txtNodata stays hidden.
        try {
            associatesArrayList = defaultReporteeDashboardPersistanceService.getUserData();
            // A null list and an empty list both show the no-data text.
            if (associatesArrayList != null && associatesArrayList.size() > 0) {


                for (int i = 0; i < associatesArrayList.size(); i++) {
                    JSONObject associatesObj = new JSONObject(associatesArrayList.get(i));
                    // The list keeps the full name, but the map keeps only the first name. The
                    // click handlers look up by id. Example:
                    // {"id":"7","firstName":"X","lastName":"Y"} adds "X Y" to the list and 7 ->
                    // "X" to the map.
                    String name = associatesObj.get("firstName").toString() + " " +associatesObj.get("lastName").toString();
                    String name1 = associatesObj.get("firstName").toString();
                    String emp_code = associatesObj.get("id").toString();
                    DratevanLogger.debug("Associate name "+name1+ " emp code " +emp_code);
                    associateNamesAl.add(name);
                    nameCodeMap.put(emp_code,name1);
                }
                DratevanLogger.info("Associate code map"+nameCodeMap.toString());
                DratevanLogger.debug("AssociateExpandableListViewActivity", "associatesDataString-->>: " + associateNamesAl);
                if (associatesArrayList.size()<=0) {
                    txtNodata.setVisibility(View.VISIBLE);
                }
                // Rows are built from the raw JSON strings rather than the parsed names, so each
                // row can read userName and employeeId again.
                stringArrayList.addAll(associatesArrayList);


            } else {
                txtNodata.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stringArrayList != null && stringArrayList.size() >0) {
            for (int i = 0; i < stringArrayList.size(); i++) {
                DratevanLogger.debug("AssociateExpandableListViewActivity init():: stringArrayList:: inside for loop:: " + stringArrayList);
                // Both inflater fields get the same inflater. layoutInflater must be assigned here
                // because recursiveAdd inflates nested rows with it.
                layoutInflater = LayoutInflater.from(AssociateExpandableListViewActivity.this);
                layoutInflater1 = LayoutInflater.from(AssociateExpandableListViewActivity.this);
                // With a null root the view is not attached anywhere; addView at the end of this
                // iteration attaches it to llMainLayout.
                widgetContainer = layoutInflater.inflate(R.layout.main_layout_row_layout, null);
                ChildWidgetContainer = layoutInflater1.inflate(R.layout.child_layout_view, null);
                // The row background is a GradientDrawable, set to white for top-level rows;
                // recursiveAdd gives nested rows R.color.background instead.
                GradientDrawable bgShape = (GradientDrawable)widgetContainer.findViewById(R.id.llMainLayoutNew).getBackground();
                bgShape.setColor(getResources().getColor(R.color.white));


                // Tapping this area selects the associate and finishes the screen.
                final LinearLayout llChildLayout = (LinearLayout) widgetContainer.findViewById(R.id.llChildLayout);
                llChildLayout.setPadding(10, 0, 10, 0);
                final TextView txtTitle =(TextView)widgetContainer.findViewById(R.id.txtTitle);
                final TextView txtUserName = (TextView)widgetContainer.findViewById(R.id.txtUserName);

                try{
                    // Parsed once per row and captured by both listeners, so later clicks still
                    // read this row's own id and employeeId.
                    final JSONObject associatesObj = new JSONObject(stringArrayList.get(i));

                    txtTitle.setText(associatesObj.get("firstName").toString());
                    txtUserName.setText(associatesObj.get("userName").toString());
                    txtTitle.setTag(associatesObj.get("firstName").toString());
                    // The click handler reads the first name from txtTitle's tag and returns it
                    // as the name.
                    llChildLayout.setTag(txtTitle);
                    llChildLayout.setOnClickListener(new View.OnClickListener() {
                        // A field of this listener, so it stays "" when no map key matches the
                        // tapped row's id.
                        String userId = "";
                        @Override
                        public void onClick(View view) {

                            userName = ((TextView) llChildLayout.findViewById(R.id.txtTitle)).getTag() + "";
                            DratevanLogger.info("AssociateExpandableListViewActivity llChildLayout1 userName : "+userName);

                            // Scanning every entry amounts to checking whether this row's id is a
                            // key; userId becomes that id when it is present.
                            Set<Map.Entry<String, String>> entries1 = nameCodeMap.entrySet();
                            for (Map.Entry<String, String> entry : entries1) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                DratevanLogger.info("AssociateExpandableListViewActivity dimentionCodeMap llChildLayout1 Key = " + key + ", Value = " + value);
                                // The match is on this row's own id, so associates that share a
                                // first name are kept apart.
                                if (key.equals(associatesObj.optString("id"))) {
                                    userId = key;
                                    DratevanLogger.info("Associate code llChildLayout1" + userId);
                                }
                            }

                            // Result extras: name is the first name, id is the associate id, and
                            // team "Y" marks a pick from the top level (nested rows send "N").
                            Intent intent = new Intent();
                            intent.putExtra("name", userName);
                            intent.putExtra("id", userId);
                            intent.putExtra("team", "Y");
                            // setResult must come before finish so the extras reach the caller's
                            // onActivityResult.
                            AssociateExpandableListViewActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                    // imgLayout is the expand button. Which of ivDropdown and ivDropdownClose is
                    // visible is the only record of whether this row is expanded.
                    final FrameLayout imageView = (FrameLayout)widgetContainer.findViewById(R.id.imgLayout);
                    final ImageView imgDropdownOpen = (ImageView)widgetContainer.findViewById(R.id.ivDropdown);
                    final ImageView imgDropdownClose = (ImageView)widgetContainer.findViewById(R.id.ivDropdownClose);
                    final LinearLayout llChildViewsToAdd = (LinearLayout) llChildLayout.findViewById(R.id.llChildLayoutToAddViews);
                    // The tag keeps a reference to this row's view, because later iterations and
                    // recursiveAdd reassign widgetContainer. recursiveAdd reads this tag to find
                    // the container for the child rows.
                    imageView.setTag(widgetContainer);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A visible open icon means the row is collapsed, so this branch
                            // expands it.
                            if (imgDropdownOpen.getVisibility() == View.VISIBLE) {
                                imgDropdownOpen.setVisibility(View.GONE);
                                imgDropdownClose.setVisibility(View.VISIBLE);

                                DratevanLogger.debug("AssociateExpandableListViewActivity", "init():: imageView.getTag() if:: " + imageView.getTag());
                                llChildViewsToAdd.setVisibility(View.VISIBLE);
                                // Cleared before reloading so it holds only this expansion's
                                // reportees.
                                associateNamesAl.clear();

                                try {
                                    // Reportees are looked up by employeeId, not by id.
                                    reporteesArrayList = defaultReporteeDashboardPersistanceService.getAssociates(associatesObj.get("employeeId").toString());

                                    if (reporteesArrayList != null && reporteesArrayList.size() > 0) {

                                        for (int i = 0; i < reporteesArrayList.size(); i++) {
                                            JSONObject associatesObj1 = new JSONObject(reporteesArrayList.get(i));
                                            String name = associatesObj1.get("firstName").toString();
                                            String emp_code = associatesObj1.get("id").toString();
                                            DratevanLogger.debug("Associate name " + name + " emp code " + emp_code);
                                            associateNamesAl.add(name);
                                            nameCodeMap1.put(emp_code, name);

                                        }
                                    }
                                    DratevanLogger.info("AssociateExpandableListViewActivity : llChildLayoutToClick name map"+ nameCodeMap1);
                                    // An empty result shows a toast, puts the collapsed icons back
                                    // and hides the expand button. INVISIBLE keeps the button's
                                    // space in the layout, and the child container stays visible
                                    // but empty.
                                    if (reporteesArrayList.size() <= 0) {
                                        Toast.makeText(AssociateExpandableListViewActivity.this, "No reportees found under " +txtTitle.getText(), Toast.LENGTH_SHORT).show();
                                        imgDropdownOpen.setVisibility(View.VISIBLE);
                                        imgDropdownClose.setVisibility(View.GONE);
                                        imageView.setVisibility(View.INVISIBLE);


                                    } else {

                                        // Reset to 0 so recursiveAdd colours these rows as
                                        // first-level children, whatever depth an earlier
                                        // expansion reached.
                                        countLevel = 0;
                                        imageView.setVisibility(View.VISIBLE);
                                        DratevanLogger.debug("AssociateExpandableListViewActivity", "init():: countLevel:: " + countLevel);

                                        recursiveAdd(reporteesArrayList, imageView, countLevel);
                                    }



                                } catch (Exception e) {
                                    // A failure in getAssociates or a JSON error lands here after
                                    // the icons were already swapped, so the row shows the open
                                    // icon with no children.
                                    e.printStackTrace();

                                }


                            } else {
                                // Collapsing removes the child views, so the next expand reloads
                                // reportees from the service instead of reusing the old rows.
                                imgDropdownOpen.setVisibility(View.VISIBLE);
                                imgDropdownClose.setVisibility(View.GONE);
                                llChildViewsToAdd.setVisibility(View.GONE);
                                llChildViewsToAdd.removeAllViews();
                                DratevanLogger.debug("AssociateExpandableListViewActivity", "init():: imageView.getTag() else:: " + imageView.getTag());
                            }
                        }
                    });
                    // The row is recorded and then shown under llMainLayout; a row that threw
                    // before this point is never added.
                    linearLayoutList.add(widgetContainer);
                    llMainLayout.addView(widgetContainer);
                } catch (Exception e) {
                    // Reached when an entry lacks userName, which the first loop does not read.
                    // That row is skipped and the other associates are still shown.
                    e.printStackTrace();
                }

            }

        }

    }


    /**
     * Adds one child row per JSON string in mainDataList to the llChildLayoutToAddViews container
     * of the row stored in imageView's tag. Each child gets its own expand button, tagged with the
     * child's view, so tapping it calls this method again one level down. count is read only by
     * the collapse handler; the colour choice reads the static countLevel.
     */
    private void recursiveAdd(ArrayList<String> mainDataList, final FrameLayout imageView, int count) {
        for (int j = 0; j < mainDataList.size(); j++) {
            // Read inside the loop, but the tag does not change during the loop, so every child
            // goes under the same parent.
            View childView = (View) imageView.getTag();

            // Each child is inflated fresh into the shared widgetContainer field, which is left
            // holding the last child added.
            widgetContainer = layoutInflater.inflate(R.layout.child_layout_view, null);

            // The target container belongs to the parent row, not to the new child.
            final LinearLayout llChildLayout = (LinearLayout) childView.findViewById(R.id.llChildLayoutToAddViews);

            final TextView txtTitle =(TextView)widgetContainer.findViewById(R.id.txtTitle);
            final TextView txtUserName = (TextView)widgetContainer.findViewById(R.id.txtUserName);
            Log.d(TAG, "recursiveAdd():: txtTitle:: " + txtTitle);

            try{
                final JSONObject childAssociatesObj = new JSONObject(mainDataList.get(j));
                txtTitle.setText(childAssociatesObj.get("firstName").toString());
                txtTitle.setTag(childAssociatesObj.get("firstName").toString());
                txtUserName.setText(childAssociatesObj.get("userName").toString());

                LinearLayout llChildLayoutToClick = (LinearLayout) widgetContainer.findViewById(R.id.llChildLayout);
                final FrameLayout llImageView = (FrameLayout) widgetContainer.findViewById(R.id.imgLayout);
                // The child's own background. It is set to R.color.background below, and the
                // parent's is set to white once the parent has children.
                final GradientDrawable bgShape = (GradientDrawable)widgetContainer.findViewById(R.id.llMainChild).getBackground();

                // Tagging the expand button with the child's view lets a later tap on it add
                // grandchildren inside this child.
                llImageView.setTag(widgetContainer);

                // The parent's txtUserName tag stores the parent's colour name, and the child
                // takes the next colour in the cycle.
                TextView textView = (TextView) childView.findViewById(R.id.txtUserName);
                bgShape.setColor(getResources().getColor(R.color.background));

                // imgParent and imgParentView2 belong to the parent row; imgParentView and
                // imgProfile belong to the new child. The child shows its coloured indicator and
                // hides its profile image, while the parent shows its profile image again.
                ImageView imgParent = (ImageView) childView.findViewById(R.id.imgProfile);
                ImageView imgParentView2 = (ImageView) childView.findViewById(R.id.imgProfileView);
                ImageView imgParentView = (ImageView) widgetContainer.findViewById(R.id.imgProfileView);
                LinearLayout.LayoutParams layoutParamsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                );
                ImageView imgProfile = (ImageView) widgetContainer.findViewById(R.id.imgProfile);

                // The parent's colour tag decides the colour of this nesting level
                if (countLevel == 0) {

                    // Nested expansion raises countLevel before recursing, so 0 means the call
                    // came from a top-level row, whose txtUserName has no colour tag. These
                    // children start the cycle at "red".
                    txtUserName.setTag("red");
                    txtUserName.setTextColor(getResources().getColor(R.color.orange_shade));

                    imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.blue));
                    imgParentView.setVisibility(View.VISIBLE);
                    imgProfile.setVisibility(View.GONE);
                    imgParent.setVisibility(View.VISIBLE);

                } else {
                    // Tags cycle blue, red, green, sky, yellow, pink, then back to blue. The
                    // child's indicator uses the drawable that matches the parent's text colour.
                    // Example: a parent tagged "red" (orange_shade text) gives its children the
                    // tag "green", green_shade text and the orange drawable. A null parent tag
                    // leaves the child's colours and images as inflated.
                    if (textView.getTag() != null) {
                        if (textView.getTag().toString().equals("blue")) {
                            txtUserName.setTag("red");
                            txtUserName.setTextColor(getResources().getColor(R.color.orange_shade));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.blue));


                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);

                            // The null check covers a parent whose layout has no llMainChild. When
                            // present, the parent turns white while it shows children, and the
                            // collapse handler sets it back to R.color.background.
                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        } else if (textView.getTag().toString().equals("red")) {
                            txtUserName.setTag("green");
                            txtUserName.setTextColor(getResources().getColor(R.color.green_shade));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.orange));

                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);


                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        } else if (textView.getTag().toString().equals("green")) {
                            txtUserName.setTag("sky");
                            txtUserName.setTextColor(getResources().getColor(R.color.skyblue_shade));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.green));

                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);

                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        } else if (textView.getTag().toString().equals("sky")) {
                            txtUserName.setTag("yellow");
                            txtUserName.setTextColor(getResources().getColor(R.color.yellow_shade));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.light_blue));

                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);

                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        } else if (textView.getTag().toString().equals("yellow")) {
                            txtUserName.setTag("pink");
                            txtUserName.setTextColor(getResources().getColor(R.color.pink_shade));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.yellow));

                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);

                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        } else if (textView.getTag().toString().equals("pink")) {
                            // pink wraps back to blue, so level 6 is blue and level 7 is red
                            // again, repeating level 1's colours.
                            txtUserName.setTag("blue");
                            txtUserName.setTextColor(getResources().getColor(R.color.dark_blue));

                            imgParentView.setImageDrawable(getResources().getDrawable(R.drawable.pink));

                            imgParentView.setVisibility(View.VISIBLE);
                            imgProfile.setVisibility(View.GONE);
                            imgParent.setVisibility(View.VISIBLE);
                            if (imgParentView2 != null)
                                imgParentView2.setVisibility(View.GONE);

                            if (childView.findViewById(R.id.llMainChild) != null) {
                                GradientDrawable bgShapeParent = (GradientDrawable) childView.findViewById(R.id.llMainChild).getBackground();
                                bgShapeParent.setColor(getResources().getColor(R.color.white));
                            }

                        }
                    }
                }

                // Expand and collapse for this child work like the top-level handler; the icons
                // are looked up inside the child's llChildLayout on each tap.
                llImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ImageView imgDropdownOpen = (ImageView)llChildLayoutToClick.findViewById(R.id.ivDropdown);
                        final ImageView imgDropdownClose = (ImageView)llChildLayoutToClick.findViewById(R.id.ivDropdownClose);
                        if (imgDropdownOpen.getVisibility() == View.VISIBLE) {
                            imgDropdownOpen.setVisibility(View.GONE);
                            imgDropdownClose.setVisibility(View.VISIBLE);


                            Log.d(TAG, "recursiveAdd():: llImageView.getTag() if:: " + llImageView.getTag());
                            Log.d(TAG, "recursiveAdd():: mainDataList if:: " + String.valueOf(mainDataList));

                            ((View) llImageView.getTag()).findViewById(R.id.llChildLayoutToAddViews).setVisibility(View.VISIBLE);
                            // Only whether countLevel is 0 affects colouring. Because collapse
                            // never lowers it, it counts expansions since the last top-level
                            // expand, not the current depth.
                            countLevel = countLevel + 1;

                            // Only the row loop in onCreate reads stringArrayList, so clearing it
                            // here changes no visible row.
                            stringArrayList.clear();
                            try {
                                // Looked up by employeeId; the result replaces reportAl.
                                reportAl = defaultReporteeDashboardPersistanceService.getAssociates(childAssociatesObj.get("employeeId").toString());
                                // Nested reportees are named in nameCodeMap1 too, so picking one
                                // returns its id.
                                for (String reportee : reportAl) {
                                    JSONObject reporteeObj = new JSONObject(reportee);
                                    nameCodeMap1.put(reporteeObj.get("id").toString(), reporteeObj.get("firstName").toString());
                                }
                                // Same empty-result handling as the top level: a toast, the
                                // collapsed icons, and a hidden expand button.
                                if (reportAl.size() <= 0) {
                                    Toast.makeText(AssociateExpandableListViewActivity.this, "No reportees found under " +txtTitle.getText(), Toast.LENGTH_SHORT).show();
                                    imgDropdownOpen.setVisibility(View.VISIBLE);
                                    imgDropdownClose.setVisibility(View.GONE);
                                    llImageView.setVisibility(View.INVISIBLE);
                                } else {
                                    llImageView.setVisibility(View.VISIBLE);

                                    // Recursion goes one level per tap: the new children are built
                                    // now, and their own children only when those are expanded.
                                    recursiveAdd(reportAl, llImageView, countLevel);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        } else {
                            imgDropdownOpen.setVisibility(View.VISIBLE);
                            imgDropdownClose.setVisibility(View.GONE);

                            Log.d(TAG, "recursiveAdd():: llImageView.getTag() else:: " + llImageView.getTag());
                            Log.d(TAG, "recursiveAdd():: mainDataList else:: " + String.valueOf(mainDataList));
                            ((View) llImageView.getTag()).findViewById(R.id.llChildLayoutToAddViews).setVisibility(View.GONE);
                            ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llChildLayoutToAddViews)).removeAllViews();


                            // After removing its children, the row restores the look it had before
                            // it was expanded, using the views inside this child.
                            ImageView imgMyParent = (ImageView) ((View) llImageView.getTag()).findViewById(R.id.imgProfile);
                            ImageView imgMyParentView = (ImageView) ((View) llImageView.getTag()).findViewById(R.id.imgProfileView);
                            TextView txtMyParent = (TextView) ((View) llImageView.getTag()).findViewById(R.id.txtUserName);
                            LinearLayout.LayoutParams layoutParamsGone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams layoutParamsVisible = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


                            if (count + 1 == 0) {

                                imgMyParent.setImageDrawable(getResources().getDrawable(R.drawable.profile));

                                imgMyParent.setVisibility(View.VISIBLE);
                                imgMyParentView.setVisibility(View.GONE);

                                if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                    GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                    bgShapeParent.setColor(getResources().getColor(R.color.white));
                                }

                            } else {
                                // The drawable is chosen from the row's own tag to match the one
                                // it got when created. Example: a row tagged "green" was created
                                // under a "red" parent with the orange drawable, and it gets the
                                // orange drawable back here. The indicator is shown again, the
                                // profile image hidden, and the background set back to
                                // R.color.background.
                                if (txtMyParent.getTag() != null) {
                                    if (txtMyParent.getTag().toString().equals("blue")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.pink));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);

                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }

                                    } else if (txtMyParent.getTag().toString().equals("red")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.blue));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);

                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }

                                    } else if (txtMyParent.getTag().toString().equals("green")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.orange));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);


                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }

                                    } else if (txtMyParent.getTag().toString().equals("sky")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.green));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);

                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }
                                        
                                    } else if (txtMyParent.getTag().toString().equals("yellow")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.light_blue));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);

                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }
                                        
                                    } else if (txtMyParent.getTag().toString().equals("pink")) {

                                        imgMyParentView.setImageDrawable(getResources().getDrawable(R.drawable.yellow));

                                        imgMyParent.setVisibility(View.GONE);
                                        imgMyParentView.setVisibility(View.VISIBLE);

                                        if ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild) != null) {
                                            GradientDrawable bgShapeParent = (GradientDrawable) ((LinearLayout) ((View) llImageView.getTag()).findViewById(R.id.llMainChild)).getBackground();
                                            bgShapeParent.setColor(getResources().getColor(R.color.background));
                                        }
                                        
                                    }

                                }
                            }

                        }
                    }
                });

                // Picking a nested row sends team "N"; otherwise the result has the same shape as
                // a top-level pick.
                llChildLayoutToClick.setOnClickListener(new View.OnClickListener() {
                    String userId = "";
                    @Override
                    public void onClick(View view) {
                        // The tag holds the first name set above, which is returned as the
                        // name.
                        userName = txtTitle.getTag() + "";
                        DratevanLogger.info("AssociateExpandableListViewActivity llChildLayoutToClick userName : "+userName);
                        DratevanLogger.info("AssociateExpandableListViewActivity : llChildLayoutToClick : nameCodeMap1 "+ nameCodeMap1);

                        // nameCodeMap1 is filled as rows expand. An id not found there leaves
                        // the id as "".
                        if (nameCodeMap1.size() > 0) {
                            Set<Map.Entry<String, String>> entries1 = nameCodeMap1.entrySet();
                            for (Map.Entry<String, String> entry : entries1) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                DratevanLogger.info("AssociateExpandableListViewActivity llChildLayoutToClick dimentionCodeMap Key = " + key + ", Value = " + value);
                                if (key.equals(childAssociatesObj.optString("id"))) {
                                    userId = key;
                                    DratevanLogger.info("Associate code llChildLayoutToClick" + userId);
                                }
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("name", userName);
                        intent.putExtra("id", userId);
                        intent.putExtra("team", "N");
                        AssociateExpandableListViewActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                // addView throws IllegalStateException if the view already has a parent, so any
                // existing parent is detached first.
                if (widgetContainer.getParent() != null) {
                    ((ViewGroup) widgetContainer.getParent()).removeView(widgetContainer);
                }
                // Ids restart at 0 for each list, so siblings get 0, 1, 2 and so on, and rows in
                // other lists reuse those numbers.
                widgetContainer.setId(j);
                llChildLayout.addView(widgetContainer);
                Log.d(TAG, "recursiveAdd():: after layout added");
            }catch (Exception e) {
                // Caught per entry: a JSON error skips only this child, and the loop goes on with
                // the next one.
                e.printStackTrace();

            }


        }

    }


}

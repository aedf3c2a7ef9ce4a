/*
 * Lets the user send a congratulatory message: pick a template from a list, optionally add text,
 * and submit it for one associate, several associates, a department or no one in particular.
 * onCreate reads the target ids and award ids from the Intent and derives feedbackCategory, while
 * GetDimAndAbusiveData loads the remark size limits, the abusive word set and the message
 * templates in the background and fills the RecyclerView. Tapping a template sets
 * currentConfigurationObject through onItemClick; tapping submit runs the length check and
 * validateInformation, asks for confirmation when abusive words are found, then builds FeedbackBO
 * objects in feedbackList and sends them all in one SubmitFeedbackTask. The response decides
 * whether the screen finishes with RESULT_OK, returns to HomeActivity or shows an error toast.
 */
package com.dratevan.lodha.feedback.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.configuration.IConfiguration;
import com.dratevan.lodha.feedback.Adapter.CongratulatoryMessageAdapter;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.FeedbackBO;
import com.dratevan.lodha.feedback.model.IFeedback;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.feedback.model.IOnItemClickListener;
import com.dratevan.lodha.home.view.HomeActivity;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class CongratulatoryMessageActivity extends BaseActivity implements IOnItemClickListener, View.OnClickListener {


    /**
     * Intent extra keys: the two id keys carry ints and the associate-id array key an int array;
     * the *_STRING_ONLY keys carry single Strings, except the department key, which carries an
     * ArrayList of Strings.
     */
    public static final String KEY_DEPARTMENT_ID = "deptId";
    public static final String KEY_ASSOCIATE_ID = "associateId";
    public static final String KEY_MULTIPLE_ASSOCIATE_ID = "associateIds";
    public static final String KEY_SPOT_AWARD_ID_STRING_ONLY = "spotAwardId";
    public static final String KEY_ASSO_OF_MONTH_STRING_ONLY = "assOfMonthTableId";
    public static final String KEY_AWARED_WINNER_ID_STRING_ONLY = "awaredWinnerId";
    public static final String KEY_AWARED_DEPARTMENT_ID_STRING_ONLY = "departmentId";
    /**
     * Action of the local broadcast sent after a successful submission that has an awaredWinnerId.
     */
    public static final String INTENT_ACTION_REFRESH = "INTENT_ACTION_REFRESH";
    TextView tvExtraMessage;
    JSONArray newJsonArrayId;
    private DefaultConfigurationPersistanceService configurationPersistanceService;
    /**
     * Target associate from the Intent; 0 means none was passed.
     */
    private int associateId = 0;
    /**
     * Department ids as decimal strings, matched by position to associateIds when several
     * associates are congratulated.
     */
    private ArrayList<String> departmentId = new ArrayList<String>();
    private FeedbackBO feedback = null;
    /**
     * Collects the FeedbackBO objects of one submit attempt; this same list instance is handed to
     * SubmitFeedbackTask.
     */
    private List<IFeedback> feedbackList = new ArrayList<>();
    private int deptId = 0;
    private TextView tvMessage;
    private List<IConfiguration> configurationList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Template the user chose; null until one is tapped, which blocks submission.
     */
    private IConfiguration currentConfigurationObject = null;
    private ImageView ivMenu;
    private String feedbackCategory = "";
    private ImageView ivSubmit;
    /**
     * Filled by GetDimAndAbusiveData and compared word by word, case-sensitively, against the
     * extra remark text.
     */
    private HashSet<String> abusiveList = new HashSet<String>();
    private AlertDialogBox alertDialogBox;
    private int associateIds[];
    /**
     * Set by validateInformation and copied into every FeedbackBO as its abusive flag.
     */
    private boolean isAbusiveWordUsed = false;
    /**
     * Configured remark size string, parsed by Utility.getMinMaxVal on submit; null or empty means
     * no length check.
     */
    private String strSize = "";
    private ArrayList<String> sizeArrayList;
    /**
     * Award ids from the Intent; any non-empty one makes a successful submission close this screen
     * with RESULT_OK instead of opening HomeActivity.
     */
    private String spotAwardId = "";
    private String awaredWinnerId = "";
    private String assOfMonthTableId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulatory_message);
        // initialise must run before anything else here, since it binds the views and starts
        // loading the configuration data.
        initialise();
        setToolBar();
        setTitle("Congratulatory Message");

        Intent intent = getIntent();
        associateId = intent.getIntExtra(KEY_ASSOCIATE_ID, 0);
        deptId = intent.getIntExtra(KEY_DEPARTMENT_ID, 0);
        // The hasExtra guards keep the field defaults (null array, empty strings, empty list) when
        // an extra is absent.
        if (intent.hasExtra(KEY_MULTIPLE_ASSOCIATE_ID)) {
            associateIds = intent.getIntArrayExtra(KEY_MULTIPLE_ASSOCIATE_ID);
        }
        if (intent.hasExtra(KEY_SPOT_AWARD_ID_STRING_ONLY)) {
            spotAwardId = intent.getStringExtra(KEY_SPOT_AWARD_ID_STRING_ONLY);
        }
        if (intent.hasExtra(KEY_ASSO_OF_MONTH_STRING_ONLY)) {
            assOfMonthTableId = intent.getStringExtra(KEY_ASSO_OF_MONTH_STRING_ONLY);
        }
        if (intent.hasExtra(KEY_AWARED_WINNER_ID_STRING_ONLY)) {
            awaredWinnerId = intent.getStringExtra(KEY_AWARED_WINNER_ID_STRING_ONLY);
        }
        if (intent.hasExtra(KEY_AWARED_DEPARTMENT_ID_STRING_ONLY))
            departmentId = intent.getStringArrayListExtra(KEY_AWARED_DEPARTMENT_ID_STRING_ONLY);


        // Category depends on whether associates, a department or neither were passed in
        if (associateId != 0 || (associateIds != null && associateIds.length > 0)) {
            // Example: associateId 0 with associateIds {5, 9} still gives ASSOCIATE; only with no
            // associates does a deptId such as 3 give DEPARTMENT.
            feedbackCategory = "ASSOCIATE";
        } else if (deptId != 0) {
            feedbackCategory = "DEPARTMENT";
        } else {
            feedbackCategory = "GENERAL";
        }
    }

    private void initialise() {
        configurationPersistanceService = new DefaultConfigurationPersistanceService(this);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setOnClickListener(this);
        tvExtraMessage = (TextView) findViewById(R.id.tvExtraMessage);
        mRecyclerView = (RecyclerView) findViewById(R.id.reCyclerView);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(CongratulatoryMessageActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        newJsonArrayId = new JSONArray();
        setConfigurationData();
    }

    /**
     * Loads the remark size, abusive words and message templates in the background.
     */
    private void setConfigurationData() {
        // Runs under a processing dialog; the fields it fills are read later by onClick and
        // validateInformation.
        new GetDimAndAbusiveData(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    /**
     * Used to get congratulatory message from the congratulatory dimension and set it in textview
     */
    @Override
    public void onItemClick(Object item) {
        // The item must be an IConfiguration; its value becomes the main message text and its id
        // later becomes the FeedbackBO dimension id.
        currentConfigurationObject = (IConfiguration) item;
        tvMessage.setText(currentConfigurationObject.getConfigurationValue());
    }

    /**
     * Perform submit on click of Submit icon
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSubmit:
                if (currentConfigurationObject == null) {
                    Toast.makeText(this, "Please select a Congratulatory message to Proceed.", Toast.LENGTH_LONG).show();
                    break;
                }
                // The minimum-length check runs only when a remark size is configured.
                if (strSize != null && !strSize.equalsIgnoreCase("")) {
                    sizeArrayList = Utility.getMinMaxVal(strSize);
                    int etLength = tvExtraMessage.getText().toString().length();
                    // Element 1 of the getMinMaxVal result is the minimum length of the extra
                    // text (element 0 is the maximum), as on the create screen.
                    int minEditTextLength = Integer.parseInt(sizeArrayList.get(1));
                    if (currentConfigurationObject == null) {
                        Toast.makeText(this, "Please select a Congratulatory message to Proceed.", Toast.LENGTH_LONG).show();
                        break;
                    } else if (tvExtraMessage.getText().toString().length() != 0 && etLength < minEditTextLength) {
                        Toast.makeText(this, "Please enter minimum 10 characters.", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // validateInformation returns success with code 300 only when abusive words were
                // found; every other response, including its 500 fallback, leads straight to
                // submission.
                final Response validDataResponse = validateInformation();
                if (validDataResponse.isSuccess() && validDataResponse.getStatusCode() == 300) {
                    // Yes submits with isAbusiveWordUsed already set to true; No only closes the
                    // dialog.
                    alertDialogBox = new AlertDialogBox(CongratulatoryMessageActivity.this, new AlertCallBack() {
                        @Override
                        public void yes() {
                            processFeedbackSubmission();
                            alertDialogBox.dismiss();
                        }

                        @Override
                        public void no() {
                            alertDialogBox.dismiss();
                        }

                    });
                    alertDialogBox.show();
                    // Not cancelable, so the user has to answer Yes or No.
                    alertDialogBox.setCancelable(false);
                    alertDialogBox.setMsg(validDataResponse.getMessage(), true, true, "Yes", "No");
                } else
                    processFeedbackSubmission();
                break;
        }
    }

    /**
     * For submitting the feedback to WebService
     */
    private void processFeedbackSubmission() {
        try {
            // Clearing first keeps entries from an earlier failed attempt out of this request.
            feedbackList.clear();
            if (associateIds != null && associateIds.length > 0) {
                //To get the Department id for each associate
                String movieArray[] = new String[departmentId.size()];
                if (departmentId != null && departmentId.size() > 0) {
                    movieArray = departmentId.toArray(movieArray);
                }

                // Feedback for every associate is collected; the request is sent with the last one
                DratevanLogger.info("CongratulatoryMessageActivity : movieArray " + movieArray);
                // Every entry but the last is added only when its id is positive; the last is
                // always added and, with moreValue true, starts the single network task. Example:
                // associateIds {11, 0, 12} with departments {"3", "4", "5"} adds 11 with dept 3,
                // skips 0, adds 12 with dept 5, then sends both.
                for (int i = 0; i < associateIds.length; i++) {
                    if ((associateIds.length - 1) > i) {
                        if (associateIds[i] > 0) {
                            submitFeedback(false, associateIds[i], movieArray[i], i);
                        }
                        DratevanLogger.info("CongratulatoryMessageActivity : jsonarray " + i + " " + associateIds[i] + movieArray[i]);
                    } else {
                        submitFeedback(true, associateIds[i], movieArray[i], i);
                    }

                }
            } else {
                // Single target: the department is the first list entry, or an empty string, which
                // leaves deptId as read from the Intent.
                if (departmentId != null && departmentId.size() > 0) {
                    submitFeedback(true, associateId, departmentId.get(0), 0);
                } else {
                    submitFeedback(true, associateId, "", 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * To set the feedback data to feedbackBO object
     */
    public void submitFeedback(boolean moreValue, int associateId, String deptIdunique, int x) {

        // Builds one FeedbackBO for associateId and appends it to feedbackList; only a call with
        // moreValue true launches SubmitFeedbackTask with the whole list.
        feedback = new FeedbackBO();
        // Overwrites the deptId field, so a later call with an empty deptIdunique reuses the last
        // parsed value; a non-numeric string throws NumberFormatException to the caller.
        if (!deptIdunique.equalsIgnoreCase(""))
            deptId = Integer.parseInt(deptIdunique);
        feedback.setSkillName("");
        feedback.setType("CONG");
        feedback.setFeedbackCategory(feedbackCategory);
        feedback.setFeedbackTo(associateId);
        feedback.setDeptId(deptId);
        feedback.setIsAnonymous(false);
        feedback.setAbusiveFlag(isAbusiveWordUsed);
        feedback.setWioRemark("");
        feedback.setWcbdbRemark("");
        // currentConfigurationObject must be non-null here; onClick returns early while it is
        // null.
        feedback.setDimensionId(currentConfigurationObject.getConfigurationId());
        feedback.setSkillId(0);
        feedback.setEndoRemark("");
        feedback.setAwaredWinnerId(awaredWinnerId);
        feedback.setAssOfMonthTableId(assOfMonthTableId);
        feedback.setSpotAwardId(spotAwardId);
        // Template text and extra text joined by one space, e.g. "Congratulations" and "Great
        // work" give "Congratulations Great work"; an empty extra leaves a trailing space.
        feedback.setCongoRemark(tvMessage.getText().toString() + " " + tvExtraMessage.getText().toString());
        // feedbackList is a field; processFeedbackSubmission clears it before each submit attempt.
        feedbackList.add(feedback);
        if (moreValue) {
            new SubmitFeedbackTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, feedbackList).execute();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation replaces the default exit transition of this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Strips every character other than a-z, A-Z, 0-9 and space from the trimmed extra text,
     * splits it on spaces and intersects the word set with abusiveList; e.g. "Great job!!" becomes
     * "Great job", giving {"Great", "job"}. A match sets isAbusiveWordUsed and returns success
     * with code 300; otherwise the flag is cleared and the method falls through to a failure
     * response with code 500, which onClick treats as a go-ahead.
     */
    private Response validateInformation() {
        try {
            String remarks = tvExtraMessage.getText().toString().trim();
            Pattern pt = Pattern.compile("[^a-zA-Z0-9 ]");
            Matcher match = pt.matcher(remarks);
            while (match.find()) {
                String s = match.group();
                // Escaping the matched character keeps regex symbols such as "." or "?" literal,
                // so all copies of that character go in one pass.
                remarks = remarks.replaceAll("\\" + s, "");
            }
            Set<String> remarkList;
            // Empty text gives an empty word set, so no abusive match is possible.
            if (tvExtraMessage.getText().toString().trim().isEmpty()) {
                remarkList = new HashSet<>();
            } else {
                remarkList = new HashSet<String>(Arrays.asList(remarks.split(" ")));
            }
            if (abusiveList != null) {
                DratevanLogger.info("CongratulatoryMessageActivity validateInformation(): abusiveList  : " + abusiveList.toString());
            }


            if (!tvExtraMessage.getText().toString().trim().isEmpty()) {
                remarkList.addAll(new HashSet<String>(Arrays.asList(remarks.split(" "))));
            }
            DratevanLogger.info("CongratulatoryMessageActivity remarkList : " + remarkList.toString());

            List<String> abusiveRetainList = new ArrayList<String>();


            if (abusiveList != null && abusiveList.size() > 0) {

                abusiveRetainList.addAll(abusiveList);
                // retainAll keeps only abusive words that appear in the remark exactly, letter
                // case included.
                abusiveRetainList.retainAll(remarkList);
                if (abusiveRetainList.size() > 0) {
                    isAbusiveWordUsed = true;
                    DratevanLogger.info("CongratulatoryMessageActivity inside true part :");
                    return new Response("", "You have used abusive words in your remarks, Do you still want to proceed with this feedback?", true, null, 300);
                } else
                    isAbusiveWordUsed = false;
            }

        } catch (Exception e) {
            // Any exception is printed and the 500 response below is returned, which still lets
            // the submission go ahead.
            e.printStackTrace();
        }
        return new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);

    }

    /**
     * GetDimAndAbusiveData loads the remark size, abusive words and message templates from the Configuration table.
     */
    public class GetDimAndAbusiveData extends BaseTask {

        public GetDimAndAbusiveData(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {

            // These assignments run off the UI thread; the fields are read afterwards by
            // onPostExecute and by later clicks.
            strSize = configurationPersistanceService.getConfValRemarkSize();
            abusiveList = configurationPersistanceService.getAbusiveWordList();
            configurationList = configurationPersistanceService.getDimensionsList("Message Template");
            // onPostExecute does not use the returned response.
            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // With no templates, mAdapter stays null and the list shows nothing.
            if (configurationList.size() > 0) {
                mAdapter = new CongratulatoryMessageAdapter(CongratulatoryMessageActivity.this, configurationList, CongratulatoryMessageActivity.this);
            }
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sends the collected FeedbackBO list through DefaultFeedbackFacade.submit on a worker thread
     * and routes the user according to the response.
     */
    public class SubmitFeedbackTask extends BaseTask {
        private Context context;
        IFeedbackFacade feedbackFacade;
        private List<IFeedback> feedbackList;

        public SubmitFeedbackTask(Context context, boolean shouldShowProgressDialog,
                                  SyncDialogType dialogType, List<IFeedback> feedbackList) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            // Keeps the activity's list instance itself, so it holds every entry added before
            // execute.
            this.feedbackList = feedbackList;
            feedbackFacade = new DefaultFeedbackFacade(context, DefaultFeedbackPersistanceService.getInstance(context),
                    DefaultFeedbackCommunicationService.getInstance(context), User.getInstance(context));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {
            super.doInBackground(voids);
            return feedbackFacade.submit(feedbackList);
        }

        /**
         * To display toast on success or failure case
         */
        @Override
        protected void onPostExecute(Response response) {
            // Success with any non-empty award id finishes this screen with RESULT_OK; success
            // without one opens HomeActivity as a new task with the back stack cleared; a failure
            // response shows its message; a null response is left to BaseTask.
            if (response != null && response.isSuccess()) {
                if ((spotAwardId != null && !spotAwardId.trim().equalsIgnoreCase(""))
                        || (assOfMonthTableId != null && !assOfMonthTableId.trim().equalsIgnoreCase(""))
                        || (awaredWinnerId != null && !awaredWinnerId.trim().equalsIgnoreCase(""))) {

                    Toast.makeText(context, response.getMessage() != null ? response.getMessage() : "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();

                    // A congratulated culture winner's list refreshes through its broadcast.
                    if (awaredWinnerId != null && !awaredWinnerId.trim().equalsIgnoreCase("")) {
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(INTENT_ACTION_REFRESH));
                    }
                    CongratulatoryMessageActivity.this.setResult(Activity.RESULT_OK, null);
                    CongratulatoryMessageActivity.this.finish();

                } else {

                    Toast.makeText(context, "Feedback submitted successfully.", Toast.LENGTH_LONG).show();
                    Intent finishResult = new Intent(CongratulatoryMessageActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK discards every activity in the task, so
                    // pressing back in HomeActivity does not return here.
                    finishResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(finishResult);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            } else if (response != null) {
                Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                super.onPostExecute(response);
            }
        }

    }

}

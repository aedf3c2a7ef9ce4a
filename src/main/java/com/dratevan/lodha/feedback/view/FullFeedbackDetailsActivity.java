/*
 * Shows one feedback record passed in through intent extras and lets the viewer agree or disagree
 * with it, or rate it on a number picker. onCreate copies the extras into fields, then init binds
 * the views and formats the date. Based on feedbackType and the origin screen in isFrom, init
 * shows or hides sections, attaches the listeners and embeds a PickerFragment. The picker writes
 * its choice into afdCount through onPikerNumberSelected, and the submit button reads afdCount
 * when it builds the request. Radio changes start SubmitAgreeFeedbackTask and the button starts
 * SubmitRating; both inner tasks read the activity's feedbackId and gson fields.
 */
package com.dratevan.lodha.feedback.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request.AfdScaleSubmission;
import com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request.Data;
import com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request.QueryParameterMap;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.lodha.util.picker.PickerFragment;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements PickerFragment.OnSelectListener so the embedded picker can push the selected number
 * back into this activity.
 */
public class FullFeedbackDetailsActivity extends BaseActivity implements PickerFragment.OnSelectListener{

    private TextView tvName, tvDeptName, tvTime, tvSkillName, tvWioRemark, tvWcbcdRemark, ivProfileHeader, tvWhatIObserved,
            tvWhatCouldBeDoneBetter;
    private LinearLayout layoutMessage;
    /**
     * These string fields start as empty strings, not null, so the later isEmpty, contains,
     * substring and equalsIgnoreCase calls work when an extra is missing.
     */
    private String name = "", wioRemark = "", endoRemark = "", wcbdbRemark = "", deptName = "", skillName = "", feedbackId = "";
    private long time;
    private Gson gson;
    private Button btSubmit;
    DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;
    private RadioGroup rgAggreeDisagg;
    private RadioButton rbAgree, rbDisagree;
    /**
     * isFrom has no default and stays null when the extra is absent; every comparison puts the
     * constant first, so null simply matches nothing.
     */
    private String isAgreeFlag = "", isFrom, feedbackType = "", congoRemark = "", dimensionId = "";
    private String remark = "";
    private ImageView ivMenu;
    private LinearLayout  llRating , layoutRadioAgree;
    private FrameLayout flRatingBar;
    private TextView ftvRatingText;
    View firstBorder, secondBorder;
    /**
     * Rating sent as the scale value. It stays 0 when no scale extra arrived; any non-zero value
     * hides the submit button in init and becomes the picker's starting value.
     */
    private int afdCount= 0;

    /**
     * Each extra is read only when present, so an absent key keeps the field default; init must
     * run last because it renders these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_feedback_details);
        setToolBar();
        DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() : ");

        if( getIntent().getExtras().get("name") != null) {
            name = getIntent().getExtras().get("name").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :name " + name);
        }

        // The time extra is cast directly to long, so the sender is expected to put it as a long
        // holding epoch milliseconds.
        if( getIntent().getExtras().get("time") != null) {
            time = (long)getIntent().getExtras().get("time");

            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :time " + time);
        }


        if( getIntent().getExtras().get("skillName") != null) {
            skillName = getIntent().getExtras().get("skillName").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :skillName " + skillName);
        }
        
        if( getIntent().getExtras().get("wioRemark") != null) {
            wioRemark = getIntent().getExtras().get("wioRemark").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :wioRemark " + wioRemark);
        }

        if( getIntent().getExtras().get("endoRemark") != null) {
            endoRemark = getIntent().getExtras().get("endoRemark").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :endoRemark " + endoRemark);
        }

        if( getIntent().getExtras().get("wcbdbRemark") != null) {
            wcbdbRemark = getIntent().getExtras().get("wcbdbRemark").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :wcbdbRemark " + wcbdbRemark);
        }

        if( getIntent().getExtras().get("deptName") != null) {
            deptName = getIntent().getExtras().get("deptName").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :deptName " + deptName);
        }

        if( getIntent().getExtras().get("feedbackId") != null) {
            feedbackId = getIntent().getExtras().get("feedbackId").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :feedbackId " + feedbackId);
        }

        if( getIntent().getExtras().get("isAgreeFlag") != null) {
            isAgreeFlag = getIntent().getExtras().get("isAgreeFlag").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :isAgreeFlag " + isAgreeFlag);
        }

        if( getIntent().getExtras().get("isFrom") != null) {
            isFrom = getIntent().getExtras().get("isFrom").toString();
            DratevanLogger.info("FullFeedbackDetailsActivity onCreateView() :isFrom " + isFrom);
        }

        if( getIntent().getExtras().get("feedbackType") != null) {
            feedbackType = getIntent().getExtras().get("feedbackType").toString();
        }

        if( getIntent().getExtras().get("congoRemark") != null) {
            congoRemark = getIntent().getExtras().get("congoRemark").toString();
        }

        if( getIntent().getExtras().get("dimensionId") != null) {
            dimensionId = getIntent().getExtras().get("dimensionId").toString();
        }

        // An empty scale string leaves afdCount at 0. A numeric string such as "7" gives 7, and a
        // non-numeric one such as "x" falls back to 4.
        if( getIntent().getExtras().get("scale") != null && !((String)getIntent().getExtras().get("scale")).equalsIgnoreCase("")) {
            try {
                afdCount = Integer.parseInt(getIntent().getExtras().get("scale").toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                afdCount = 4;
            }
        }

        init();
    }

    /**
     * Runs once from onCreate after the extras are read. The order inside matters: checked states
     * are set before the radio listener is attached, and the type blocks run after the isFrom
     * check.
     */
    private void init() {
        defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(this);
        gson = new Gson();
        tvName = (TextView)findViewById(R.id.tvName);
        tvDeptName = (TextView)findViewById(R.id.tvDeptName);
        tvTime = (TextView)findViewById(R.id.tvTime);
        tvSkillName = (TextView)findViewById(R.id.tvSkillName);
        tvWioRemark = (TextView)findViewById(R.id.tvWioRemark);
        tvWcbcdRemark = (TextView)findViewById(R.id.tvWcbdbRemark);
        ivProfileHeader = (TextView)findViewById(R.id.ivProfileHeader);
        rgAggreeDisagg = (RadioGroup)findViewById(R.id.rgAggreeDisagg);
        rbAgree = (RadioButton)findViewById(R.id.rbAgree);
        rbDisagree = (RadioButton)findViewById(R.id.rbDisagree);
        tvWhatIObserved = (TextView)findViewById(R.id.tvWhatIObserved);
        tvWhatCouldBeDoneBetter = (TextView)findViewById(R.id.tvWhatCouldBeDoneBetter);
        layoutMessage = (LinearLayout)findViewById(R.id.layoutMessage);
        layoutRadioAgree = (LinearLayout)findViewById(R.id.layoutRadioAgree);
        firstBorder = findViewById(R.id.viewFirstBorder);
        secondBorder = findViewById(R.id.viewSecondBorder);
        llRating = (LinearLayout) findViewById(R.id.llRating);
        btSubmit = (Button) findViewById(R.id.btSubmit);

        // Shows the first character of the name as an avatar letter; the isEmpty guard avoids
        // substring throwing on an empty name.
        ivProfileHeader.setText(name.isEmpty() ? "" : name.substring(0, 1));
        tvName.setText(name);
        tvDeptName.setText(deptName);
        // time is epoch milliseconds. If the extra was absent it is 0, so the epoch date is shown,
        // formatted in the device's default time zone.
        Timestamp ts=new Timestamp(time);
        Date date=new Date(ts.getTime());
        SimpleDateFormat sfd = new SimpleDateFormat("dd-MM-yyyy");

        // This local variable hides the long field of the same name for the rest of init.
        String time = sfd.format(date);

        tvTime.setText(time);
        tvSkillName.setText(skillName);
        tvWioRemark.setText(wioRemark);
        tvWcbcdRemark.setText(wcbdbRemark);
        String messageTemplate = defaultFeedbackPersistanceService.getMessageValueFromId(dimensionId);

        DratevanLogger.info("FullFeedbackDetailsActivity congoRemark : "+congoRemark);
        // The displayed remark is whatever follows the dimension's message template
        if(congoRemark.contains(messageTemplate)) {
            // The cut is by length alone: with template "Well done" and remark "Well done on the
            // launch", remark becomes " on the launch", leading space kept. If the template is not
            // found, remark stays empty.
            remark = congoRemark.substring(messageTemplate.length());
        }
        DratevanLogger.info("FullFeedbackDetailsActivity remark : "+remark);

        ivMenu = (ImageView)findViewById(R.id.ivMenu);

        // This only hides the radio group for sent items; the AFD block below can make it visible
        // again and instead hides layoutRadioAgree.
        if(SentFragment.class.getSimpleName().equals(isFrom)){
            rgAggreeDisagg.setVisibility(View.GONE);
        }

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // "Y" checks agree and "N" checks disagree; any other value, including empty, leaves both
        // buttons unchecked.
        if(isAgreeFlag.equalsIgnoreCase("Y")) {
            rbAgree.setChecked(true);
        } else {
            rbAgree.setChecked(false);
        }

        if(isAgreeFlag.equalsIgnoreCase("N")) {
            rbDisagree.setChecked(true);
        } else {
            rbDisagree.setChecked(false);
        }

        // Attached after the initial checked states are set, so pre-selecting from isAgreeFlag
        // does not fire a submission.
        rgAggreeDisagg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every user change submits at once, so switching from agree to disagree sends a
                // second request with "N".
                if(rbAgree.getId() == checkedId) {
                    new SubmitAgreeFeedbackTask(FullFeedbackDetailsActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, "Y").execute();

                } else if(rbDisagree.getId() == checkedId) {
                    new SubmitAgreeFeedbackTask(FullFeedbackDetailsActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, "N").execute();
                }
            }
        });

        // The type blocks compare case-insensitively and each one only changes visibility; an
        // unknown type keeps the layout's default visibility.
        if("STRN".equalsIgnoreCase(feedbackType)) {
            tvSkillName.setVisibility(View.VISIBLE);
            tvWhatCouldBeDoneBetter.setVisibility(View.GONE);
            tvWcbcdRemark.setVisibility(View.GONE);
            rgAggreeDisagg.setVisibility(View.GONE);
        }

        if("AFD".equalsIgnoreCase(feedbackType)) {
            tvSkillName.setVisibility(View.VISIBLE);
            tvWhatCouldBeDoneBetter.setVisibility(View.VISIBLE);
            tvWcbcdRemark.setVisibility(View.VISIBLE);
            rgAggreeDisagg.setVisibility(View.VISIBLE);
            // Compares against the literal text "SentFragment" rather than the class name lookup
            // used above.
            if ("SentFragment".equalsIgnoreCase(isFrom)) {
                layoutRadioAgree.setVisibility(View.GONE);
            }

            // Items opened from the AFD reminder screen show the rating row and hide the
            // agree/disagree choice.
            if (AFDReminderFragment.class.getSimpleName().equalsIgnoreCase(isFrom)) {
                llRating.setVisibility(View.VISIBLE);
                layoutRadioAgree.setVisibility(View.GONE);
            }
        }

        // Congratulation items show the trimmed remark in place of the observed heading and drop
        // the borders for a single card look.
        if("CONG".equalsIgnoreCase(feedbackType)) {
            tvWhatIObserved.setVisibility(View.VISIBLE);
            tvWhatIObserved.setText(remark);
            DratevanLogger.info("FullFeedbackDetailsActivity feedbackType remark : "+remark);
            tvWhatCouldBeDoneBetter.setVisibility(View.GONE);
            tvWcbcdRemark.setVisibility(View.GONE);
            rgAggreeDisagg.setVisibility(View.GONE);
            layoutMessage.setBackgroundResource(R.drawable.card_shape);
            firstBorder.setVisibility(View.GONE);
            secondBorder.setVisibility(View.GONE);
        }

        // Endorsements reuse the observed heading as a fixed "Remark" label and put endoRemark
        // into the remark text view.
        if("ENDO".equalsIgnoreCase(feedbackType)) {
            tvWhatIObserved.setVisibility(View.VISIBLE);
            tvSkillName.setVisibility(View.VISIBLE);
            tvWhatIObserved.setText("Remark");
            tvWioRemark.setText(endoRemark);
            tvWhatCouldBeDoneBetter.setVisibility(View.GONE);
            tvWcbcdRemark.setVisibility(View.GONE);
            rgAggreeDisagg.setVisibility(View.GONE);
        }

            // Builds an add request for the AFD scale entity carrying one Data row, then sends it
            // with SubmitRating.
            btSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AfdScaleSubmission afdScaleSubmission = new AfdScaleSubmission();

                    afdScaleSubmission.setAction(com.dratevan.lodha.common.Constants.add);
                    afdScaleSubmission.setEntity(com.dratevan.lodha.common.Constants.afdScaleSubmission);
                    afdScaleSubmission.setQueryParameterMap(new QueryParameterMap());
                    afdScaleSubmission.setType(com.dratevan.lodha.common.Constants.transaction);

                    User user = User.getInstance(FullFeedbackDetailsActivity.this);
                    Type userType = new TypeToken<com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request.User>() {
                    }.getType();
                    // Converts the app User to the request's User type by serializing it to JSON
                    // and parsing that JSON back with Gson.
                    com.dratevan.lodha.feedback.pojo.network_pojo.afdScaleSubmission.set.request.User userNw = gson.fromJson(user.createUserJSON().toString(), userType);
                    userNw.setVersion("4.0.0");

                    afdScaleSubmission.setUser(userNw);

                    // The login facade is fetched from the IOC container by the bean name
                    // "loginFacade".
                    ILoginFacade loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", FullFeedbackDetailsActivity.this);

                    JSONObject userObject = loginFacade.getUserData();

                    // Remains empty when there is no user data, no "id" key, or reading it throws,
                    // so the request is then sent with an empty submitter.
                    String loginUserId = "";

                    if (userObject != null) {

                        try {

                            if (userObject.has("id")) {

                                loginUserId = userObject.getString("id");

                                DratevanLogger.debug("NominationListFragment::defaultListValue()::loginUserId::" + loginUserId);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Declared final because the anonymous ArrayList initializer below captures
                    // it.
                    final Data data = new Data();
                    data.setSubmittedBy(loginUserId);
                    data.setFeedbackTableId(feedbackId);
                    data.setAssociateId(dimensionId);
                    // Read at click time, so it carries the latest value from
                    // onPikerNumberSelected, or the extra's scale if the picker never reported.
                    data.setScale(String.valueOf(afdCount));

                    afdScaleSubmission.setData(new ArrayList<Data>() {{
                        add(data);
                    }});

                    new SubmitRating(FullFeedbackDetailsActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, afdScaleSubmission).execute();
                }
            });

        // When a scale came in with the intent, the button is made invisible, but its click
        // listener stays attached.
        if(afdCount!=0){
            btSubmit.setVisibility(View.INVISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Passes 1, 10 and the current afdCount to the picker; the transaction goes on the back
        // stack, but onBackPressed below finishes the activity directly.
        fragmentTransaction.replace(R.id.flRatingBar, PickerFragment.newInstance(1,10, afdCount));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onPikerNumberSelected(int Number) {
        this.afdCount= Number;
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Sends any request object as Gson JSON through the culture communication service, using the
     * current user's auth value.
     */
    public class SubmitRating extends BaseTask {

        private Context context;
        private Object object;

        public SubmitRating(Context context, boolean shouldShowProgressDialog, SyncDialogType syncDialogType, Object object) {
            super(context, shouldShowProgressDialog, syncDialogType);
            this.context = context;
            this.object = object;
        }

        @Override
        protected Response doInBackground(Void... params) {

            super.doInBackground(params);
            return DefaultCultureCommunicationService.getInstance(this.context).getData(gson.toJson(object), User.getInstance(this.context).getAuthValue());
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            // Any non-null response, successful or not, shows its message (or a fallback) and
            // closes the screen. Only a null response keeps the screen open so the user can try
            // again.
            if (response != null) {
                Toast.makeText(this.context, response.getMessage() != null ? response.getMessage() : "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
                FullFeedbackDetailsActivity.this.finish();
            } else {
                Toast.makeText(this.context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Submits the agree/disagree choice for feedbackId and, on success, records it in local
     * storage.
     */
    public class SubmitAgreeFeedbackTask extends BaseTask {

        private Context context;
        private String isAgree = "";

        public SubmitAgreeFeedbackTask(Context context, boolean shouldShowProgressDialog, SyncDialogType syncDialogType, String isAgree) {
            super(context, shouldShowProgressDialog, syncDialogType);
            this.context = context;
            this.isAgree = isAgree;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            // A new facade is built on every run from the shared persistence and communication
            // service instances and the current user.
            IFeedbackFacade feedbackFacade = new DefaultFeedbackFacade(this.context, DefaultFeedbackPersistanceService.getInstance(this.context),
                    DefaultFeedbackCommunicationService.getInstance(this.context), User.getInstance(this.context));

            // Request body is {"isAgree": "Y" or "N", "id": feedbackId}; a put failure is only
            // printed, and the partly filled object is still submitted.
            JSONObject dataJsonObj = new JSONObject();

            try {
                dataJsonObj.put("isAgree", isAgree);
                dataJsonObj.put("id", feedbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return feedbackFacade.submit(dataJsonObj);
        }

        @Override
        protected void onPostExecute(Response response) {
            // On a null response only the base handling runs, with no toast, and the radio
            // selection stays as the user left it.
            if(response == null) {
                super.onPostExecute(response);
                return;
            } else {

                if(response.isSuccess()) {
                    // Updates the stored isAgree for this feedback so local data matches the
                    // server; the return value only controls a debug log.
                    if(DefaultFeedbackPersistanceService.getInstance(this.context).setIsAgree(feedbackId, isAgree)) {
                        DratevanLogger.debug("Lodha", "SubmitAgreeFeedbackTask---->");
                    }
                    Toast.makeText(context, "Feedback submitted successfully.", Toast.LENGTH_LONG).show();
                } else {
                    // Prepending "" makes a null message show as the text "null" instead of
                    // throwing.
                    Toast.makeText(context, ""+response.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Base post-execute handling runs after the toast on both success and failure.
                super.onPostExecute(response);
            }
        }
    }
}

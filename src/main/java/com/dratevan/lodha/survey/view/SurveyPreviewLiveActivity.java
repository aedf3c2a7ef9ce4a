/*
 * Fetches one survey from the server in either preview or live mode, shows its questions one page
 * at a time in a ViewPager, and records answers in a DraftSurvey that is saved locally and finally
 * submitted. onCreate binds views, wires the buttons and starts a GET_SURVEY BackgroundTask; its
 * onPostExecute restores any saved draft, builds the QuestionsViewPagerAdapter and starts the
 * expiry display. Next, Skip and option changes move through pages, and reaching a question with
 * no follow-up ends the survey: preview mode shows a closing dialog, live mode runs a
 * SUBMIT_SURVEY task that merges answers per template before sending. Drafts are stored under the
 * survey code joined with the UI status string, and onStop writes the draft back on every stop
 * unless a reset flag says otherwise.
 */
package com.dratevan.lodha.survey.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.ConnectionDetector;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.survey.model.DefaultSurveyCommunicationService;
import com.dratevan.lodha.survey.model.SurveyPersistenceService;
import com.dratevan.lodha.survey.pojo.OptionPojo;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.GetSurvey;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.Data;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.QuestionDetail;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.ResponseSurvey;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.SubmitSurvey;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.DraftSurvey;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.QueryParameterMap;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.User;
import com.dratevan.lodha.survey.view.custom_fragments.IOptionChangeListener;
import com.dratevan.lodha.survey.view.custom_fragments.IOptionHandler;
import com.dratevan.lodha.survey.view.custom_fragments.TextViewFragment;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IOptionChangeListener so that question fragments report answer changes through
 * onOptionChange, which can prune later pages and auto-advance.
 */
public class SurveyPreviewLiveActivity extends AppCompatActivity implements IOptionChangeListener {

    private TextView tvTitle, ftvTime;
    /**
     * Shared Gson target type, reassigned before each fromJson in setDraftSurvey and in both the
     * background and post-execute steps of the task.
     */
    private Type type;
    private Context context;
    /**
     * Holds the bundle extra named by bundleForStatus, whose UiStatus entry picks preview or live
     * mode.
     */
    private Bundle bundleStatus;
    private Activity activity;
    private LinearLayout ll_mainLayout;
    private TextView tvmandatory, ftvQNo, ftvQName;
    private Button btnNext, btnBack, btnSkip;
    private ViewPager vpAnswer;
    private List<OptionPojo> tvOptionPojos;
    private TextViewFragment tvFragment;
    private View myLayout;
    private ArrayList<String> listOfOptions;
    private Gson gson;
    private Intent intent;
    private ResponseSurvey responseSurvey;
    /**
     * Possible UiStatus value; it is also appended to the survey code to form the draft key, so
     * preview and live drafts of one survey are stored under different keys.
     */
    public static final String surveyPreviewFlag = "surveyPreviewFlag";
    public static final String surveyLiveFlag = "surveyLiveFlag";
    /**
     * Scratch field written by checkDataInArray on each element it inspects.
     */
    private JSONObject dataObj;
    /**
     * Data array of the submit payload, filled in doInBackground before parseRequest merges it.
     */
    private JSONArray reqData;
    /**
     * Key inside the bundle extra, not a top-level intent extra.
     */
    public static final String UiStatus = "UiStatus";
    public static final String bundleForStatus = "bundleForStatus";
    /**
     * Starts empty, so with no bundle extra it matches neither flag: the title stays SurveyLive,
     * GET_SURVEY asks for LIVE status and endOfSurvey takes the submit route.
     */
    private String statusForUi = "";
    /**
     * Answers collected so far; restored in setDraftSurvey, replaced with the adapter's
     * getCurrentDraftList after a skip or an option change, and read by SUBMIT_SURVEY and onStop.
     */
    private DraftSurvey draftSurvey;
    /**
     * Set once a preview reaches its end; from then on onStop and the dialog store an empty draft
     * instead of the current answers.
     */
    private boolean resetSurveyDraftPreView = false;
    /**
     * Set after a successful or already-submitted submission, so onStop does not write the draft
     * back after its row was deleted.
     */
    private boolean resetSurveyDraftLive = false;
    /**
     * Read from login data in init and sent as the query user id; stays empty when the login data
     * has no non-empty id.
     */
    private String userID = "";
    private ILoginFacade loginFacade;


    /**
     * Only GET_SURVEY and SUBMIT_SURVEY are passed to BackgroundTask here; onPreExecute switches a
     * task to NO_INTERNET when offline.
     */
    private enum Tasks {
        SUBMIT_SURVEY,
        GET_SURVEY,
        NO_INTERNET
    }

    /**
     * Null until the GET_SURVEY response arrives, which is why the button handlers test it before
     * use.
     */
    private QuestionsViewPagerAdapter questionsViewPagerAdapter;
    private QuestionDetail questionDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_live_survey);

        // Must run first: it binds the views and sets activity and context, which every later step
        // uses.
        this.init();

        tvTitle.setText(getResources().getString(R.string.SurveyLive));

        // The title is already SurveyLive, so any exception in reading the bundle leaves that
        // title in place.
        try {
            intent = this.getIntent();
            if (intent.getBundleExtra(bundleForStatus) != null) {
                bundleStatus = intent.getBundleExtra(bundleForStatus);
                if (bundleStatus == null) {
                    bundleStatus = new Bundle();
                }
                statusForUi = bundleStatus.getString(UiStatus);
                // Compared case-insensitively; any value other than the live flag, including the
                // preview flag, gets the preview title.
                if (statusForUi.equalsIgnoreCase(surveyLiveFlag)) {
                    tvTitle.setText(getResources().getString(R.string.SurveyLive));
                } else {
                    tvTitle.setText(getResources().getString(R.string.SurveyPreview));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buttons are wired before the survey loads; next and skip test for a null adapter, while
        // back lands in its catch and finishes.
        this.eventListener();

        // Starts the asynchronous fetch; the adapter, draft and timer are all set up later in
        // onPostExecute.
        setSurvey();

        // On each page change, refreshes the header, the skip and mandatory markers, and the
        // button labels for the new page.
        vpAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ftvQName.setText(questionsViewPagerAdapter.getPageTitle(position));
                // Pager positions are zero-based and the header is one-based, so position 0 shows
                // "Question  1".
                ftvQNo.setText("Question  " + String.valueOf(position + 1));
                // Skip button and mandatory marker are complementary: a skippable page shows Skip
                // and hides the mandatory marker, and the reverse.
                btnSkip.setVisibility((questionsViewPagerAdapter.getSkipVisibility(position)) ? View.VISIBLE : View.INVISIBLE);
                tvmandatory.setVisibility((questionsViewPagerAdapter.getSkipVisibility(position)) ? View.INVISIBLE : View.VISIBLE);

                // Passing -1 makes the label check use the pager's current page.
                checkIfCurrentQuestionIsLast(-1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Binds the views, creates the Gson instance, resolves the login facade from the IOC container
     * by bean name, and reads the user id from its user data.
     */
    public void init() {

        tvTitle = findViewById(R.id.tvTitle);
        ftvQNo = findViewById(R.id.ftvQNo);
        ftvTime = findViewById(R.id.ftvTime);
        ftvQName = findViewById(R.id.ftvQName);
        tvmandatory = findViewById(R.id.tvmandatory);
        btnSkip = findViewById(R.id.btnSkip);
        btnBack = findViewById(R.id.btnBack);
        btnNext = findViewById(R.id.btnNext);
        vpAnswer = findViewById(R.id.vpAnswer);


        ImageView ivMenu = findViewById(R.id.ivMenu);
        // Closing via the menu icon finishes the activity, and onStop then saves the draft.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();

            }
        });

        listOfOptions = new ArrayList<>();
        context = this;
        tvOptionPojos = new ArrayList<>();
        // HTML escaping is disabled so that characters such as < > & in answers and drafts are
        // written to JSON as they are.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        activity = SurveyPreviewLiveActivity.this;
        responseSurvey = new ResponseSurvey();
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", activity);
        JSONObject userData = new JSONObject();

        try {
            userData = loginFacade.getUserData();
            // Only a present, non-empty id replaces the empty default; any exception leaves userID
            // empty.
            if (userData.has("id") && !userData.getString("id").equals("")) {
                userID = userData.getString("id");
                DratevanLogger.debug("SurveyActivity::init()::userID::" + userID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every stored draft row for one whose survey id column equals the first survey's code
     * plus statusForUi, compared case-insensitively; for example, code S1 in preview mode matches
     * the key S1 followed by the preview flag. The first match is parsed into draftSurvey. It
     * needs responseSurvey data, which onPostExecute sets before calling it.
     */
    private void setDraftSurvey() {
        List<HashMap<String, Object>> draft = SurveyPersistenceService.getSurveyPersistenceService(activity)
                .getDraft();

        DratevanLogger.debug("SurveyPreviewLiveActivity::setDraftSurvey()::draft::" + draft);
        type = new TypeToken<DraftSurvey>() {
        }.getType();
        for (HashMap<String, Object> stringObjectHashMap : draft) {

            DratevanLogger.debug("SurveyPreviewLiveActivity::setDraftSurvey::stringObjectHashMap::" + stringObjectHashMap);

            // Without survey data no row can match, so every row is passed over and the fallback
            // below applies.
            if (responseSurvey.getData() != null && responseSurvey.getData().size() > 0) {

                DratevanLogger.debug("SurveyPreviewLiveActivity::setDraftSurvey::responseSurvey.getData()::" + responseSurvey.getData().toString());

                if (stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_SURVEY_ID) != null &&
                        String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_SURVEY_ID)).equalsIgnoreCase(responseSurvey.getData().get(0).getSurveyCode() + statusForUi)) {
                    // The row's draft JSON column is parsed back into a DraftSurvey, and the loop
                    // stops at this first match.
                    draftSurvey = (DraftSurvey) gson.fromJson(String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON)), type);
                    DratevanLogger.debug("SurveyPreviewLiveActivity::setDraftSurvey::draftSurvey::" +draftSurvey);
                    break;
                }
            }
        }
        // No stored draft matched, so a new empty draft is built with the transaction, submission
        // and add constants and an empty answer list.
        if (draftSurvey == null) {
            draftSurvey = new DraftSurvey(Constants.transaction, Constants.surveyDetailsSubmission, Constants.add, new User(), new QueryParameterMap(), new ArrayList<>());
            DratevanLogger.debug("SurveyPreviewLiveActivity::setDraftSurvey::draftSurvey::" + draftSurvey);
        }
    }


    public void eventListener() {

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from next(), such as a non-numeric child question number,
                    // closes the activity.
                    next();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }


            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Back moves one page left; on the first page, or with an empty adapter, it
                    // closes the activity.
                    if (questionsViewPagerAdapter.getCount() > 0 && vpAnswer.getCurrentItem() > 0) {

                        DratevanLogger.debug("SurveyPreviewLiveActivity::vpAnswer.getCurrentItem()::" + vpAnswer.getCurrentItem());
                        vpAnswer.setCurrentItem(vpAnswer.getCurrentItem() - 1);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }


            }
        });

        // Skip records an empty answer for the current question, then jumps to the question number
        // in skipQuestionNo.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionsViewPagerAdapter != null && questionsViewPagerAdapter.getCount() > 0) {
                    Fragment fragment = questionsViewPagerAdapter.getItem(vpAnswer.getCurrentItem());
                    List<OptionPojo> optionPojos = ((IOptionHandler) fragment).getOption();

                    List<String> listOfAnswer = new ArrayList<>();

                    // The entry carries the current question, user id, survey code, template id,
                    // an empty answer list and the next question number; SUBMIT_SURVEY later drops
                    // entries whose answer list is empty.
                    draftSurvey.getData().add(new com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data(optionPojos.get(0).getCurrentQuestions(), String.valueOf(com.dratevan.lodha.user.User.getInstance(activity).getUserId()), optionPojos.get(0).getSurveyCode(), ((QuestionDetail) optionPojos.get(0).getObject()).getSurveyTemplateId(), listOfAnswer, ((QuestionDetail) optionPojos.get(0).getObject()).getNextQuestionNo()));

                    String skipQuestionNo = ((QuestionDetail) optionPojos.get(0).getObject()).getSkipQuestionNo();
                    DratevanLogger.debug("SurveyPreviewLiveActivity::btnskip onclick::skipQuestionNo::" + skipQuestionNo);
                    DratevanLogger.debug("SurveyPreviewLiveActivity::btnskip onclick::getQuestionNo::" + ((QuestionDetail) optionPojos.get(0).getObject()).getQuestionNo());
                    try {

                        // Proceeds when the skip number is null, blank or different from the
                        // current question; a null or blank value then fails parseInt and is
                        // handled as the last question below.
                        if (skipQuestionNo == null || skipQuestionNo.trim().equalsIgnoreCase("") || !skipQuestionNo.equals(((QuestionDetail) optionPojos.get(0).getObject()).getQuestionNo())) {

                            // Skip numbers are one-based and adapter indexes zero-based, so a skip
                            // number of 5 is passed to setQuestionAtIndex as 4.
                            questionsViewPagerAdapter.setQuestionAtIndex(Integer.parseInt(((QuestionDetail) optionPojos.get(0).getObject()).getSkipQuestionNo()) - 1);
                        } else {

                            DratevanLogger.debug("SurveyPreviewLiveActivity::btnskip onclick::skipQuestionNo::" + skipQuestionNo);
                            DratevanLogger.debug("SurveyPreviewLiveActivity::btnskip onclick::getQuestionNo::" + ((QuestionDetail) optionPojos.get(0).getObject()).getQuestionNo());
                            // A skip target equal to the current question would return to the same
                            // page, so only a message is shown.
                            Toast.makeText(context, "Skip question is configured same as current question", Toast.LENGTH_LONG).show();

                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A skip number that is not an integer means there is nothing to skip to,
                        // so the user is told to submit and the pager is left where it is.
                        Toast.makeText(context, Message.This_is_last_question_kindly_submit_the_survey, Toast.LENGTH_LONG).show();
                        return;
                    }


                    // After the adapter receives the target, the pager moves forward one page,
                    // every page past the new current one is removed, and the draft is rebuilt
                    // from the adapter.
                    vpAnswer.setCurrentItem(vpAnswer.getCurrentItem() + 1);
                    questionsViewPagerAdapter.removeFrom(vpAnswer.getCurrentItem() + 1);
                    draftSurvey = questionsViewPagerAdapter.getCurrentDraftList(draftSurvey);
                }
            }
        });
    }

    /**
     * Uses the current page's selected options to decide the step: no selection, a selection with
     * a child question, or a selection without one, which ends the survey.
     */
    private void next() throws Exception {
        if (questionsViewPagerAdapter != null && questionsViewPagerAdapter.getCount() > 0) {
            Fragment fragment = questionsViewPagerAdapter.getItem(vpAnswer.getCurrentItem());


            DratevanLogger.debug("SurveyPreviewLiveActivity::vpAnswer.getCurrentItem()::" + vpAnswer.getCurrentItem());
            DratevanLogger.debug("SurveyPreviewLiveActivity::next()::fragment::" + fragment);

            List<OptionPojo> optionPojos = ((IOptionHandler) fragment).getSelectedOption();


            // With no selection: move forward if later pages exist, else act as Skip when Skip is
            // visible, else ask the user to choose.
            if (optionPojos.size() == 0 || optionPojos.get(0) == null) {
                if (questionsViewPagerAdapter.getCount() - 1 > vpAnswer.getCurrentItem()) {
                    vpAnswer.setCurrentItem(vpAnswer.getCurrentItem() + 1);
                } else if (btnSkip.getVisibility() == View.VISIBLE) {
                    btnSkip.performClick();
                } else {
                    Toast.makeText(activity, Message.Kindly_select_options, Toast.LENGTH_SHORT).show();

                }

            } else if (optionPojos.size() > 0 && optionPojos.get(0) != null && optionPojos.get(0).getChildQuestions() != null && !optionPojos.get(0).getChildQuestions().trim().equalsIgnoreCase("")) {


                if (questionsViewPagerAdapter != null && QuestionsViewPagerAdapter.FragmentsQuestionsMapping.getQuestionDetail() != null) {

                    String questionNo = QuestionsViewPagerAdapter.FragmentsQuestionsMapping.getQuestionDetail().getQuestionNo();
                    String skipQuestionNo = QuestionsViewPagerAdapter.FragmentsQuestionsMapping.getQuestionDetail().getSkipQuestionNo();
                    String nextQuestionNo = QuestionsViewPagerAdapter.FragmentsQuestionsMapping.getQuestionDetail().getNextQuestionNo();
                }


                // A child question equal to the current question would loop back to the same page,
                // so only a message is shown.
                if ((optionPojos.get(0).getCurrentQuestions() != null && !optionPojos.get(0).getCurrentQuestions().trim().equals("")) && optionPojos.get(0).getChildQuestions().equalsIgnoreCase(optionPojos.get(0).getCurrentQuestions())) {

                    Toast.makeText(this, "Next question configured is same as the current question", Toast.LENGTH_SHORT).show();

                } else if (questionsViewPagerAdapter.getCount() - 1 > vpAnswer.getCurrentItem()) {
                    // Pages already exist past the current one, for instance from a restored
                    // draft, so the pager just moves forward without asking for a new question.
                    vpAnswer.setCurrentItem(vpAnswer.getCurrentItem() + 1);
                } else {
                    // Child numbers are one-based, so child 3 is passed to setQuestionAtIndex as 2
                    // before the pager advances; a non-numeric child throws to the caller, which
                    // finishes the activity.
                    questionsViewPagerAdapter.setQuestionAtIndex(Integer.parseInt(optionPojos.get(0).getChildQuestions()) - 1);

                    DratevanLogger.debug("SurveyPreviewLiveActivity::next()::(Integer.parseInt(optionPojos.get(0).getChildQuestions()))::" + Integer.parseInt(optionPojos.get(0).getChildQuestions()));
                    DratevanLogger.debug("SurveyPreviewLiveActivity::next()::vpAnswer.getCurrentItem()::" + vpAnswer.getCurrentItem());

                    vpAnswer.setCurrentItem(vpAnswer.getCurrentItem() + 1);
                }
            } else {
                // A selection with no child question marks the last question.
                endOfSurvey();
            }
        }
    }

    /**
     * Preview mode shows the closing dialog and marks the draft for reset; live mode submits
     * unless the time view shows the Expired string, which onPostExecute and the countdown write
     * there.
     */
    private void endOfSurvey() {


        if (statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {
            showDialog();
            resetSurveyDraftPreView = true;

        } else {
            if (!ftvTime.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.Expired))) {
                new BackgroundTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.SUBMIT_SURVEY).execute();
            } else {
                Toast.makeText(activity, Message.Survey_has_expired, Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Static, so it is shared by all instances; it is 1 while the closing dialog is up, and back
     * presses are ignored during that time.
     */
    static int flagDialog = 0;

    @Override
    public void onBackPressed() {

        if (flagDialog == 0) {
            super.onBackPressed();
        } else if (flagDialog == 1) {

        }
    }

    /**
     * Builds a title-less dialog with a transparent background, sized to 80% of the visible
     * frame's width and 45% of its height; a 1080x1920 frame gives 864x864. Only a tap on the
     * overlay image closes it, and that tap also finishes the activity.
     */
    public void showDialog() {
        flagDialog = 1;

        DratevanLogger.debug("SurveyActivity::showDialog::");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.survey_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        ImageView ivOverlapImage = dialog.findViewById(R.id.ivOverlapImage);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_mainlayout_survey_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();


        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.80f), (int) (displayRectangle.height() * 0.45f));

        ivOverlapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In preview mode, tapping stores an empty draft under the survey's key, so the
                // next preview starts fresh.
                if (resetSurveyDraftPreView && statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {
                    DraftSurvey draftSurvey = new DraftSurvey(Constants.transaction, Constants.surveyDetailsSubmission, Constants.add, new User(), new QueryParameterMap(), new ArrayList<>());
                    DratevanLogger.debug("SurveyPreviewLiveActivity::showDialog()::draftSurvey::" + draftSurvey);
                    SurveyPersistenceService.getSurveyPersistenceService(activity).setDraftSurvey(responseSurvey.getData().get(0).getSurveyCode() + statusForUi, gson.toJson(draftSurvey), gson.toJson(responseSurvey), responseSurvey.getData().get(0).getExpireyDate());
                }

                flagDialog = 0;
                dialog.dismiss();
                activity.finish();
            }
        });


        // Outside touches do not close the dialog, and back is blocked by flagDialog, so the
        // overlay image is the way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the flag on every dismissal re-enables the back button.
                flagDialog = 0;
            }
        });
    }


    /**
     * Runs the GET_SURVEY task with a processing dialog; everything that depends on the survey
     * continues in onPostExecute.
     */
    private void setSurvey() {

        new BackgroundTask(activity, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.GET_SURVEY).execute();
    }

    /**
     * Creates and attaches a new adapter for each Data entry, so with several entries the last one
     * ends up in the pager. The adapter receives the restored draft, and when it has more than one
     * page the pager jumps to the last page to resume there.
     */
    private void addToList(ResponseSurvey responseSurvey) {
        Data data;

        DratevanLogger.debug("SurveyPreviewLiveActivity::addToList()::responseSurvey.getData()::" + responseSurvey.getData());
        for (Data data1 : responseSurvey.getData()) {
            data = data1;
            questionsViewPagerAdapter = new QuestionsViewPagerAdapter(activity, getSupportFragmentManager(), data.getQuestionDetails(), draftSurvey, data1.getSurveyCode());
            vpAnswer.setAdapter(questionsViewPagerAdapter);

            // With a single page the pager stays on page 0, which is already the last page.
            if (questionsViewPagerAdapter.getCount() > 1) {
                vpAnswer.setCurrentItem(questionsViewPagerAdapter.getCount() - 1);
                Handler handler = new Handler();
                // Refresh the button labels for the restored last page after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfCurrentQuestionIsLast(questionsViewPagerAdapter.getCount() - 1);
                    }
                }, 1000);
            }

            try {
                // Skip and mandatory markers follow the last page, which is the current page after
                // the jump above; an exception leaves them unchanged.
                btnSkip.setVisibility((questionsViewPagerAdapter.getSkipVisibility(questionsViewPagerAdapter.getCount() - 1)) ? View.VISIBLE : View.INVISIBLE);
                tvmandatory.setVisibility((questionsViewPagerAdapter.getSkipVisibility(questionsViewPagerAdapter.getCount() - 1)) ? View.INVISIBLE : View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Header text is taken from whatever page the pager ended on.
        ftvQNo.setText("Question  " + String.valueOf(vpAnswer.getCurrentItem() + 1));
        ftvQName.setText(questionsViewPagerAdapter.getPageTitle(vpAnswer.getCurrentItem()));


    }


    /**
     * Any change of an RB, DD, CB or TB answer discards the pages after the current one, since the
     * next question depends on the selection, then rebuilds the draft and refreshes the labels. RB
     * and DD changes also advance at once through next(); other option types are ignored.
     */
    @Override
    public void onOptionChange(List<OptionPojo> optionPojos, String questionNo, String optionType) {

        if (optionType != null && (optionType.equalsIgnoreCase("RB") || optionType.equalsIgnoreCase("DD") || optionType.equalsIgnoreCase("CB") || optionType.equalsIgnoreCase("TB"))) {
            questionsViewPagerAdapter.removeFrom(vpAnswer.getCurrentItem() + 1);
            draftSurvey = questionsViewPagerAdapter.getCurrentDraftList(draftSurvey);
            checkIfCurrentQuestionIsLast(-1);
            if ("RB".equalsIgnoreCase(optionType) || "DD".equalsIgnoreCase(optionType)) {
                try {
                    next();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        }

    }

    /**
     * Sets the Next and Skip labels for the given page, or for the current page when pageNo is -1.
     * Next reads Next when the selected option has a child question and Submit otherwise; Skip
     * reads Skip when the skip number parses as an integer and Submit otherwise.
     */
    private void checkIfCurrentQuestionIsLast(Integer pageNo) {


        /*For Next*/
        try {
            if (questionsViewPagerAdapter.getCount() > 0 && questionsViewPagerAdapter != null) {
                try {
                    Fragment fragment;
                    if (pageNo == -1) {
                        fragment = questionsViewPagerAdapter.getItem(vpAnswer.getCurrentItem());
                    } else {
                        fragment = questionsViewPagerAdapter.getItem(pageNo);
                    }

                    List<OptionPojo> optionPojos = ((IOptionHandler) fragment).getSelectedOption();


                    if (optionPojos == null || optionPojos.size() == 0 || optionPojos.get(0) == null) {
                        // With nothing selected the method returns here, so neither label changes,
                        // including the Skip label set further down.
                        return;

                    } else if (optionPojos.size() > 0 && optionPojos.get(0) != null && optionPojos.get(0).getChildQuestions() != null && !optionPojos.get(0).getChildQuestions().trim().equalsIgnoreCase("")) {
                        btnNext.setText(activity.getResources().getString(R.string.Next));
                    } else {
                        btnNext.setText(activity.getResources().getString(R.string.submit));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

            if (questionsViewPagerAdapter.getCount() > 0 && questionsViewPagerAdapter != null) {
                try {
                    Fragment fragment;
                    if (pageNo == -1) {
                        fragment = questionsViewPagerAdapter.getItem(vpAnswer.getCurrentItem());
                    } else {
                        fragment = questionsViewPagerAdapter.getItem(pageNo);
                    }

                    List<OptionPojo> optionPojos = ((IOptionHandler) fragment).getOption();

                    String skipQuestionNo = ((QuestionDetail) optionPojos.get(0).getObject()).getSkipQuestionNo();


                    try {
                        // Only whether the value parses matters; a null or blank skip number also
                        // fails and gives the Submit label.
                        Integer.parseInt(skipQuestionNo);
                    } catch (NumberFormatException e) {
                        btnSkip.setText(activity.getResources().getString(R.string.submit));
                        return;
                    }
                    btnSkip.setText(activity.getResources().getString(R.string.skip));


                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Merges request entries that share a surveyTemplateId into one, appending their answers in
     * order. For example, template 1 with answer x, template 2 with y, then template 1 with z
     * gives template 1 with x and z, and template 2 with y. surveyCode and associateId come from
     * the last entry seen for each template. An exception stops the loop and returns what has been
     * merged so far.
     */
    public JSONArray parseRequest(JSONArray reqData) {
        JSONArray reqData1 = new JSONArray();

        JSONObject dataParse = new JSONObject();
        JSONObject newJsonObj = new JSONObject();
        JSONObject oldDataObj;
        JSONObject newDataObj;
        JSONArray oldAnswer;
        JSONArray newAnswer;
        try {

            for (int i = 0; i < reqData.length(); i++) {
                oldDataObj = reqData.getJSONObject(i);

                // Returns the entry already in reqData1 when the template was seen, so changes to
                // newDataObj update that entry in place.
                newDataObj = checkDataInArray(reqData1, oldDataObj.getString("surveyTemplateId"));

                if (newDataObj.has("surveyTemplateId")) {
                    oldAnswer = oldDataObj.getJSONArray("answer");
                    newAnswer = newDataObj.getJSONArray("answer");

                    for (int j = 0; j < oldAnswer.length(); j++) {
                        newAnswer.put(oldAnswer.getString(j));
                    }

                    newDataObj.put("answer", newAnswer);


                } else {

                    newDataObj.put("surveyTemplateId", oldDataObj.getString("surveyTemplateId"));
                    // The first answer list is parsed into a new JSONArray, so later merges append
                    // to that array and not to the source request.
                    newDataObj.put("answer", new JSONArray(oldDataObj.getString("answer")));
                    // Only a question not seen before adds an entry; a merged one is already in.
                    reqData1.put(newDataObj);

                }
                newDataObj.put("surveyCode", oldDataObj.getString("surveyCode"));
                newDataObj.put("associateId", oldDataObj.getString("associateId"));

            }
            DratevanLogger.debug("******parseRequest*::reqData1" + reqData1.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return reqData1;
    }

    /**
     * Linear search by surveyTemplateId, compared case-insensitively; returns the matching object
     * itself, or a new empty object when none matches, which parseRequest treats as not seen.
     */
    public JSONObject checkDataInArray(JSONArray reqData, String surveyTempId) {
        try {

            for (int i = 0; i < reqData.length(); i++) {
                dataObj = reqData.getJSONObject(i);
                if (dataObj.has("surveyTemplateId") && dataObj.getString("surveyTemplateId").equalsIgnoreCase(surveyTempId)) {
                    DratevanLogger.debug("**checkDataInArray**::" + dataObj.toString());
                    return dataObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
    /**
     * Runs on every stop, including when the app goes to the background. A finished preview stores
     * an empty draft; otherwise, unless a live submission cleared it, the current draft is stored
     * with the survey JSON and expiry date under code plus status.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (resetSurveyDraftPreView && statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {


                DraftSurvey draftSurvey = new DraftSurvey(Constants.transaction, Constants.surveyDetailsSubmission, Constants.add, new User(), new QueryParameterMap(), new ArrayList<>());
                SurveyPersistenceService.getSurveyPersistenceService(activity).setDraftSurvey(responseSurvey.getData().get(0).getSurveyCode() + statusForUi, gson.toJson(draftSurvey), gson.toJson(responseSurvey), responseSurvey.getData().get(0).getExpireyDate());

            } else if (!resetSurveyDraftLive && responseSurvey.getData() != null && responseSurvey.getData().size() > 0) {
                SurveyPersistenceService.getSurveyPersistenceService(activity).setDraftSurvey(responseSurvey.getData().get(0).getSurveyCode() + statusForUi, gson.toJson(draftSurvey), gson.toJson(responseSurvey), responseSurvey.getData().get(0).getExpireyDate());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // The countdown timer is kept as the time view's tag; cancelling it here stops ticks after
        // the activity is gone.
        Object timer = ftvTime != null ? ftvTime.getTag() : null;
        if (timer instanceof CountDownTimer) {
            ((CountDownTimer) timer).cancel();
        }
        super.onDestroy();
    }

    /**
     * The task kind is fixed at construction and can only change to NO_INTERNET in onPreExecute;
     * the task reads and writes the activity's fields, such as gson, type, draftSurvey and
     * responseSurvey.
     */
    private class BackgroundTask extends BaseTask {
        private Tasks tasks;
        private Object data;
        private Context context;

        public BackgroundTask(Context applicationContext, boolean showDialog, SyncDialogType syncDialogType, Tasks task) {
            super(applicationContext, showDialog, syncDialogType);
            this.tasks = task;
            this.data = data;
            this.context = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, the kind becomes NO_INTERNET, so doInBackground takes the default
            // branch and onPostExecute shows the network message.
            if (!ConnectionDetector.isConnectedToInternet(context)) {
                tasks = Tasks.NO_INTERNET;

            }
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            Response dataResponse = null;
            SubmitSurvey submitSurvey = null;
            switch (tasks) {
                // Builds the survey details request: the user pojo converted from the stored user
                // JSON, action get, transaction type, and a query map with the user id and
                // PREVIEWSENT in preview mode or LIVE otherwise.
                case GET_SURVEY:
                    GetSurvey getSurvey = new GetSurvey();
                    getSurvey.setEntity(Constants.surveyDetails);
                    getSurvey.setIdentifier(Constants.getSurveyDetails);
                    type = new TypeToken<com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.User>() {
                    }.getType();

                    com.dratevan.lodha.user.User user = com.dratevan.lodha.user.User.getInstance(context);
                    com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.User userGetPojo = gson.fromJson(user.createUserJSON().toString(), type);
                    userGetPojo.setVersion("4.0.0");


                    getSurvey.setUser(userGetPojo);
                    getSurvey.setAction(Constants.get);
                    getSurvey.setType(Constants.transaction);
                    com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.QueryParameterMap queryParameterMap = new com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.QueryParameterMap();
                    if (statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {
                        queryParameterMap.setStatus(Constants.PREVIEWSENT);
                    } else {
                        queryParameterMap.setStatus(Constants.LIVE);
                    }
                    queryParameterMap.setUserID(userID);
                    getSurvey.setData(new ArrayList<>());
                    getSurvey.setQueryParameterMap(queryParameterMap);

                    // Sent together with the user's auth value; a null result is handled in
                    // onPostExecute with a generic message.
                    dataResponse = DefaultSurveyCommunicationService.getInstance(context).getData(gson.toJson(getSurvey), user.getAuthValue());
                    break;

                // Builds the submission from the draft, keeping only entries with a non-empty
                // answer list, so skipped questions are not sent.
                case SUBMIT_SURVEY:

                    submitSurvey = new SubmitSurvey();
                    submitSurvey.setType(Constants.transaction);
                    submitSurvey.setEntity(Constants.surveyDetailsSubmission);
                    submitSurvey.setAction(Constants.add);
                    com.dratevan.lodha.user.User user2 = com.dratevan.lodha.user.User.getInstance(context);

                    Type type = new TypeToken<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.User>() {
                    }.getType();

                    com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.User userPojo = gson.fromJson(user2.createUserJSON().toString(), type);
                    userPojo.setVersion("4.0.0");
                    List<com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data> draftData = draftSurvey.getData();
                    List<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data> dataList = new ArrayList<>();
                    com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data submitData;
                    for (com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data data : draftData) {
                        submitData = new com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data();
                        if (data.getAnswer() != null && !data.getAnswer().isEmpty()) {
                            submitData.setAssociateId(data.getAssociateId());
                            submitData.setSurveyCode(data.getSurveyCode());
                            submitData.setSurveyTemplateId(data.getSurveyTemplateId());
                            submitData.setAnswer(data.getAnswer());


                            dataList.add(submitData);
                        }
                    }

                    submitSurvey.setUser(userPojo);
                    submitSurvey.setQueryParameterMap(new com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.QueryParameterMap());
                    submitSurvey.setData(dataList);
                    DratevanLogger.debug(" ****dataList**:" + dataList);

                    try {
                        // The payload is serialised and its data array read back as org.json
                        // objects, so parseRequest can merge entries by template.
                        JSONObject request = new JSONObject(gson.toJson(submitSurvey).toString());
                        reqData = request.getJSONArray("data");
                        DratevanLogger.debug("**reqData Array**::" + reqData.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Type type1 = new TypeToken<List<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data>>() {
                    }.getType();
                    // The merged array is converted back into request Data objects and replaces
                    // the unmerged list before sending.
                    List<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data> data = new Gson().fromJson(parseRequest(reqData).toString(), type1);
                    DratevanLogger.debug("***submitSurvey.getData()***" + submitSurvey.getData().toString());

                    submitSurvey.setData(data);
                    dataResponse = DefaultSurveyCommunicationService.getInstance(context).getData(gson.toJson(submitSurvey), user2.getAuthValue());
                    break;
                default:
                    // Reached only for NO_INTERNET, which uses the base task's result.
                    dataResponse = super.doInBackground(params);
            }
            return dataResponse;
        }


        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            // Checked before the response, so offline runs show the network message whatever the
            // response is.
            if (tasks == Tasks.NO_INTERNET) {
                Toast.makeText(activity, Message.Network_unavailable, Toast.LENGTH_SHORT).show();
            } else if (response != null) {
                switch (tasks) {

                    case GET_SURVEY:
                        responseSurvey = new ResponseSurvey();
                        responseSurvey.setMessage(response.getMessage());
                        responseSurvey.setStatus(response.getStatus());

                        Toast.makeText(context, responseSurvey.getMessage(), Toast.LENGTH_LONG);

                        type = new TypeToken<List<Data>>() {
                        }.getType();

                        List<Data> dataGetSurveyPojos = new ArrayList<>();
                        // A Failure status, compared case-insensitively, shows the server message
                        // and closes the activity.
                        if (response.getStatus().equalsIgnoreCase("Failure")) {
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                            break;
                        }
                        // Data is parsed only when its string form is non-empty; otherwise the
                        // empty list stays.
                        if (response.getData() != null && !response.getData().toString().equalsIgnoreCase("")) {
                            dataGetSurveyPojos = gson.fromJson(String.valueOf(response.getData()), type);
                        }


                        if (dataGetSurveyPojos != null && dataGetSurveyPojos.size() > 0) {
                            responseSurvey.setData(dataGetSurveyPojos);
                        }

                        if (dataGetSurveyPojos != null && dataGetSurveyPojos.size() > 0) {
                            // The draft must be restored before addToList, because the new adapter
                            // is built with draftSurvey.
                            setDraftSurvey();
                            addToList(responseSurvey);
                            DratevanLogger.info("SurveyPreviewLiveActivity : response " + responseSurvey.toString());
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                try {
                                    // The text after the first dot is dropped, so a value with
                                    // fractional seconds fits the yyyy-MM-dd HH:mm:ss pattern.
                                    String newDate = responseSurvey.getData().get(0).getExpireyDate().split("\\.")[0];
                                    Date event_date = (Date) format.parse(newDate);
                                    String event_date11 = (String) sdf.format(event_date);

                                    Date cDate = new Date();
                                    String fDate = new SimpleDateFormat("dd MMM yyyy").format(cDate);
                                    Date current_date = new Date();
                                    DratevanLogger.debug("SurveyPreviewLiveActivity::Task(GET_SURVEY)::newCurrent::" + fDate);
                                    DratevanLogger.debug("SurveyPreviewLiveActivity::Task(GET_SURVEY)::event_date11::" + event_date11);
                                    if (!current_date.after(event_date)) {

                                        long diff = event_date.getTime() - current_date.getTime();
                                        DratevanLogger.debug("SurveyPreviewLiveActivity::Task(GET_SURVEY)::event_date.getTime()::" + event_date.getTime());
                                        DratevanLogger.debug("SurveyPreviewLiveActivity::Task(GET_SURVEY)::current_date.getTime()::" + current_date.getTime());
                                        // Whole days by integer division by 86,400,000 ms; 36
                                        // hours left gives 1 and the singular Day label, and under
                                        // 24 hours gives 0 and the live countdown.
                                        long Days = diff / (24 * 60 * 60 * 1000);

                                        if (Days > 0) {
                                            if (Days == 1) {

                                                // The %2d format pads to two places, so 1 is shown
                                                // as " 1".
                                                ftvTime.setText(String.format("%2d", Days) + " Day left");
                                            } else {
                                                ftvTime.setText(String.format("%2d", Days) + " Days left");
                                            }
                                        } else {

                                            final Date finalEvent_date = event_date;
                                            // Ticks every second; each tick works out the
                                            // remaining time from the wall clock, not from
                                            // millisUntilFinished.
                                            CountDownTimer countDownTimer = new CountDownTimer(finalEvent_date.getTime(), 1000) {

                                                public void onTick(long millisUntilFinished) {

                                                    Date current_date = new Date();
                                                    long diff = finalEvent_date.getTime() - current_date.getTime();
                                                    if (diff > 0) {
                                                        long Days = diff / (24 * 60 * 60 * 1000);
                                                        // Remaining time is split with integer division and
                                                        // modulo; 3,725,000 ms shows 1 hrs 02 mins 05 sec.
                                                        long Hours = diff / (60 * 60 * 1000) % 24;
                                                        long Minutes = diff / (60 * 1000) % 60;
                                                        long Seconds = diff / 1000 % 60;
                                                        ftvTime.setText(String.format("%2d", Hours) + " hrs " + String.format("%02d", Minutes) + " mins " + String.format("%02d", Seconds) + " sec Left");
                                                    } else {
                                                        // Once time runs out, the Expired text is shown and
                                                        // the timer stops; endOfSurvey reads this text to
                                                        // refuse submission.
                                                        ftvTime.setText(context.getResources().getString(R.string.Expired));
                                                        cancel();
                                                    }


                                                }

                                                public void onFinish() {
                                                }
                                            }.start();
                                            // Stored on the view so onDestroy can cancel it.
                                            ftvTime.setTag(countDownTimer);
                                        }
                                    } else {
                                        ftvTime.setText(context.getResources().getString(R.string.Expired));
                                    }

                                } catch (Exception e) {

                                    // An unparseable expiry hides the time view without setting
                                    // Expired, so endOfSurvey still allows submission.
                                    ftvTime.setVisibility(View.INVISIBLE);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                ftvTime.setVisibility(View.INVISIBLE);
                            }

                        } else if (dataGetSurveyPojos != null && dataGetSurveyPojos.size() == 0) {
                            Toast.makeText(activity, responseSurvey.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(activity, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SUBMIT_SURVEY:
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("message", response.getMessage());
                            jsonObject.put("status", response.getStatus());

                            // On SUCCESS, compared case-insensitively, the closing dialog is shown
                            // and the draft row keyed by the first draft entry's code plus status
                            // is deleted.
                            if (response.getStatus().equalsIgnoreCase("SUCCESS")) {

                                showDialog();


                                try {
                                    // Set before the delete, so even if reading the first draft
                                    // entry throws, onStop will not write the draft back.
                                    resetSurveyDraftLive = true;

                                    SurveyPersistenceService.getSurveyPersistenceService(context).deleteDraftRow(draftSurvey.getData().get(0).getSurveyCode() + statusForUi);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (response.getMessage().equalsIgnoreCase(Constants.Survey_Already_Submitted)
                            ) {
                                // An already-submitted reply also clears the local draft, but
                                // shows no dialog.
                                resetSurveyDraftLive = true;

                                SurveyPersistenceService.getSurveyPersistenceService(context).deleteDraftRow(draftSurvey.getData().get(0).getSurveyCode() + statusForUi);
                            }
                            // The server message is shown for every submission outcome, including
                            // failures.
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            try {
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                        break;

                }
            } else {
                // A null response on a connected device gets a generic message, and the activity
                // stays open.
                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_LONG).show();
            }
        }
    }
}

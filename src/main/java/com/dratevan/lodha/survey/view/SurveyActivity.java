/*
 * Shows a survey screen with two entries, preview and live, each visible only when the logged-in
 * user's profile list contains the matching name, and each showing a stored notification count.
 * init() must run before isToSurveyPreviewIcon(), because it loads the profile array that decides
 * visibility. Tapping an entry starts a BackgroundTask tagged with that entry's flag, which
 * requests surveys with the matching status. When the request returns surveys, the task clears
 * that entry's notification count and opens SurveyPreviewLiveActivity, passing the flag under
 * "UiStatus". Back and the menu icon both return to the home screen and close this one.
 */
package com.dratevan.lodha.survey.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.ConnectionDetector;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.survey.model.DefaultSurveyCommunicationService;
import com.dratevan.lodha.survey.model.SurveyPersistenceService;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.GetSurvey;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.QueryParameterMap;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.request.User;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.Data;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.get.response.ResponseSurvey;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ImageView ivMenu;
    private LinearLayout llSurveyPreviewLayout, llSurveyLiveLayout;
    private Activity activity;
    private ILoginFacade loginFacade;
    /**
     * Null until init() finds a usable "profiles" entry; while null, both entries stay hidden.
     */
    private JSONArray profileArray;
    /**
     * One bundle is reused for every launch; each launch overwrites its "UiStatus" key with the
     * current flag.
     */
    private Bundle bundleSurveyStatus;
    /**
     * Holds "true" once a matching profile is found, and "" otherwise; it is never reset to "".
     */
    String surveyPreview = "";
    String surveyLive = "";
    private TextView tvSurveyPreviewCount, tvSurveyLiveCount;
    /**
     * These two flags serve two purposes: they identify which entry was tapped, and they are the
     * "UiStatus" value passed to SurveyPreviewLiveActivity.
     */
    public static final String surveyPreviewFlag = "surveyPreviewFlag";
    public static final String surveyLiveFlag = "surveyLiveFlag";
    private String surveyPreviewCount = "";
    private String surveyLiveCount = "";
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // init() must run first, because isToSurveyPreviewIcon() reads the profile array it fills
        // and sets visibility on the views it binds.
        init();
        tvTitle.setText("Survey");
        isToSurveyPreviewIcon();
        // Counts are read from persistent storage on each creation, so they show the values left
        // after the last reset in onPostExecute.
        surveyPreviewCount = SurveyPersistenceService.getSurveyPersistenceService(activity).getNotificationCountForSurveyPreview();
        surveyLiveCount = SurveyPersistenceService.getSurveyPersistenceService(activity).getNotificationCountForSurveyLive();
        DratevanLogger.debug("SurveyActivity::onCreate()::surveyPreviewCount::"+surveyPreviewCount);
        DratevanLogger.debug("SurveyActivity::onCreate()::surveyLiveCount::"+surveyLiveCount);
        tvSurveyPreviewCount.setText(surveyPreviewCount);
        tvSurveyLiveCount.setText(surveyLiveCount);
        eventListener();
    }

    public void eventListener() {

        llSurveyPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shouldShowProgressDialog = true;
                // Each tap creates a new task; the flag later selects both the request status and
                // which count is reset.
                new BackgroundTask(activity, shouldShowProgressDialog, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.GET_SURVEY, surveyPreviewFlag).execute();
            }
        });

        llSurveyLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shouldShowProgressDialog = true;
                new BackgroundTask(activity, shouldShowProgressDialog, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.GET_SURVEY, surveyLiveFlag).execute();
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DratevanLogger.debug("SurveyActivity::eventListener::ivMenu::");
                // The menu icon reuses the back behaviour, so it also opens the home screen and
                // finishes this activity.
                onBackPressed();
            }

        });
    }

    public void init() {
        activity = this;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        llSurveyPreviewLayout = (LinearLayout) findViewById(R.id.llSurveyPreviewLayout);
        llSurveyLiveLayout = (LinearLayout) findViewById(R.id.llSurveyLiveLayout);
        bundleSurveyStatus = new Bundle();
        // The facade comes from the shared container by name; the background task looks it up
        // again rather than using this field.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", SurveyActivity.this);
        tvSurveyPreviewCount = (TextView) findViewById(R.id.tvSurveyPreviewCount);
        tvSurveyLiveCount = (TextView) findViewById(R.id.tvSurveyLiveCount);


        JSONObject userObject = new JSONObject();
        try {
            userObject = loginFacade.getUserData();
            // getString on a JSON array returns its text, so this only skips an empty-string
            // value; an empty string would make getJSONArray throw. Any failure leaves
            // profileArray null, which hides both entries.
            if (userObject.has("profiles") && !userObject.getString("profiles").equals("")) {
                profileArray = userObject.getJSONArray("profiles");
                DratevanLogger.debug("SurveyActivity::init()::profileArray::"+profileArray);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void isToSurveyPreviewIcon() {
        try {
            if (profileArray != null) {
                for (int i = 0; i < profileArray.length(); i++) {
                    // Matching ignores case and checks every element. For example,
                    // ["surveypreview", "Admin"] shows only the preview entry, and ["SurveyLive",
                    // "SurveyPreview"] shows both.
                    if (profileArray.get(i) != null && profileArray.get(i).toString().equalsIgnoreCase("SurveyPreview")) {
                        DratevanLogger.debug("SurveyActivity::isToSurveyPreviewAndLiveIcon()::SurveyPreview Visible");
                        surveyPreview = "true";
                    }
                    if (profileArray.get(i) != null && profileArray.get(i).toString().equalsIgnoreCase("SurveyLive")) {
                        DratevanLogger.debug("SurveyActivity::isToSurveyPreviewAndLiveIcon()::SurveyLive Visible");
                        surveyLive = "true";
                    }
                }
            }

            // Any value other than "true" hides the layout with GONE, so a hidden entry takes no
            // space and cannot be tapped.
            if(surveyPreview != null && surveyPreview.equalsIgnoreCase("true")){
                llSurveyPreviewLayout.setVisibility(View.VISIBLE);
            }else {
                llSurveyPreviewLayout.setVisibility(View.GONE);
            }
            if(surveyLive != null && surveyLive.equalsIgnoreCase("true")){
                llSurveyLiveLayout.setVisibility(View.VISIBLE);
            }else {
                llSurveyLiveLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this opens the home screen explicitly and then
        // finishes, so this activity is not left on the back stack.
        Intent intent = new Intent(SurveyActivity.this , MainHomeScreenActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs one survey fetch. onPreExecute may swap the task to NO_INTERNET, doInBackground builds
     * and sends the request, and onPostExecute reads the result on the UI thread.
     */
    private class BackgroundTask extends BaseTask {

        private Tasks tasks ;
        private Object data ;
        private Context context ;
        private Gson gson ;
        private Type type ;
        private ResponseSurvey responseSurvey;
        /**
         * Holds either surveyPreviewFlag or surveyLiveFlag. Any value other than surveyPreviewFlag
         * is treated as live.
         */
        private String statusForUi;

        public BackgroundTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, Tasks tasks, String statusForUi) {
            super(context, shouldShowProgressDialog, dialogType);
            this.tasks = tasks;
            this.data = data;
            this.context = context;
            this.statusForUi = statusForUi;
            this.gson = new Gson();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, switching the task makes doInBackground use the default branch and
            // makes onPostExecute show the network toast instead of sending a request.
            if(!ConnectionDetector.isConnectedToInternet(context)){
                tasks = Tasks.NO_INTERNET ;
            }
        }

        @Override
        protected Response doInBackground(Void... voids) {
            super.doInBackground(voids);
            Response response = null ;
            switch(tasks){

                case GET_SURVEY :
                    GetSurvey getSurvey = new GetSurvey();
                    getSurvey.setEntity(Constants.surveyDetails);
                    getSurvey.setIdentifier(Constants.getSurveyDetails);
                    // The app-wide user is converted to JSON and parsed back into the request's
                    // User type with Gson, so only fields whose names match are carried over.
                    type = new TypeToken<User>(){}.getType();
                    com.dratevan.lodha.user.User user = com.dratevan.lodha.user.User.getInstance(context);
                    User userGetPojo = gson.fromJson(user.createUserJSON().toString(), type);
                    // The version sent with the request is overwritten with this fixed string,
                    // whatever the user JSON held.
                    userGetPojo.setVersion("4.0.0");
                    getSurvey.setUser(userGetPojo);
                    getSurvey.setAction(Constants.get);
                    getSurvey.setType(Constants.transaction);
                    QueryParameterMap queryParameterMap = new QueryParameterMap();
                    // The preview flag requests PREVIEWSENT surveys; every other flag requests
                    // LIVE ones.
                    if(statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {
                        queryParameterMap.setStatus(Constants.PREVIEWSENT);
                    }else {
                        queryParameterMap.setStatus(Constants.LIVE);
                    }
                    JSONObject userObject = new JSONObject();
                    // Defaults to "", so the request is still sent with an empty user ID when the
                    // user data has no "id".
                    String loginUserId = "";
                    userObject = ((ILoginFacade)IOCContainer.getInstance().getBean("loginFacade", activity)).getUserData();
                    try {
                        if(userObject != null){
                            if(userObject.has("id")){
                                loginUserId = userObject.getString("id");
                                DratevanLogger.debug("NominationListFragment::defaultListValue()::loginUserId::"+loginUserId);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    queryParameterMap.setUserID(loginUserId);
                    // The request carries an empty data list; only the query map selects which
                    // surveys are returned.
                    getSurvey.setData(new ArrayList<>());
                    getSurvey.setQueryParameterMap(queryParameterMap);
                    // The serialized request is sent with the user's auth value. The response may
                    // be null, and onPostExecute handles that case separately.
                    response = DefaultSurveyCommunicationService.getInstance(context).getData(gson.toJson(getSurvey), user.getAuthValue());
                    break;

                default :
                    response = super.doInBackground(voids);
                    break;

            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            List<Data> dataGetSurveyPojos = new ArrayList<>();
            // The offline check comes first because a NO_INTERNET task has no survey response to
            // read.
            if(tasks == Tasks.NO_INTERNET){
                Toast.makeText(activity, Message.Network_unavailable,Toast.LENGTH_SHORT ).show();
            }
            else if(response != null){
                switch(tasks){
                    case GET_SURVEY:
                        responseSurvey = new ResponseSurvey();
                        responseSurvey.setMessage(response.getMessage());
                        responseSurvey.setStatus(response.getStatus());
                        Toast.makeText(context, responseSurvey.getMessage(), Toast.LENGTH_LONG);
                        type = new TypeToken<List<Data>>(){}.getType();
                        // A status of "Failure", matched without regard to case, shows the server
                        // message and skips parsing completely.
                        if(response.getStatus().equalsIgnoreCase("Failure")){
                            Toast.makeText(context,response.getMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            // When the data is null or its text is empty, the list stays the empty
                            // ArrayList, so the flow reaches the size-0 branch below.
                            if(response.getData() != null && !response.getData().toString().equalsIgnoreCase("")) {
                                dataGetSurveyPojos = gson.fromJson(String.valueOf(response.getData()), type);
                            }
                            if(dataGetSurveyPojos != null && dataGetSurveyPojos.size() > 0){
                                responseSurvey.setData(dataGetSurveyPojos);
                            }
                            // Only a non-empty list opens the next screen. For example, two
                            // returned surveys on the preview entry reset the preview count and
                            // launch SurveyPreviewLiveActivity with UiStatus set to
                            // surveyPreviewFlag.
                            if(dataGetSurveyPojos != null && dataGetSurveyPojos.size() > 0){
                                if(statusForUi.equalsIgnoreCase(surveyPreviewFlag)) {
                                    // The count is reset only after surveys were actually
                                    // returned, so an empty or failed fetch leaves the badge value
                                    // stored.
                                    SurveyPersistenceService.getSurveyPersistenceService(activity).resetCountOfNotificationForSurveyPreview();
                                    bundleSurveyStatus.putString("UiStatus", surveyPreviewFlag);
                                    Intent intent = new Intent(SurveyActivity.this, SurveyPreviewLiveActivity.class);
                                    intent.putExtra("bundleForStatus", bundleSurveyStatus);
                                    startActivity(intent);
                                }else {
                                    SurveyPersistenceService.getSurveyPersistenceService(activity).resetCountOfNotificationForSurveyLive();
                                    bundleSurveyStatus.putString("UiStatus", surveyLiveFlag);
                                    Intent intent = new Intent(SurveyActivity.this, SurveyPreviewLiveActivity.class);
                                    intent.putExtra("bundleForStatus",bundleSurveyStatus);
                                    startActivity(intent);
                                }


                            }else if(dataGetSurveyPojos != null && dataGetSurveyPojos.size() == 0){
                                if(response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")){
                                    Toast.makeText(activity,responseSurvey.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else{
                                // Reached only when parsing produced a null list.
                                Toast.makeText(activity,"Something Went Wrong, Please try again after some time.",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }else{
                // A null response from the service ends in this generic message.
                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * NO_INTERNET is never passed in; onPreExecute assigns it when the device is offline.
     */
    private enum Tasks {GET_SURVEY, NO_INTERNET}
}

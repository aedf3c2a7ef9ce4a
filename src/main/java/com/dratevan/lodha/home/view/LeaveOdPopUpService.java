/*
 * Runs as a start-only background service that fetches the employee's leave/OD history and stores
 * a successful response locally. onCreate resolves the facades from the IOC container and builds
 * the persistence service. Each onStartCommand then starts its own worker thread. That thread
 * assembles a request from the optional "employeeCode" extra plus client and version metadata,
 * calls getLeaveHistoryData, and passes a successful payload to addLeaveOdData.
 */
package com.dratevan.lodha.home.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.login.model.getLeaveRequestBuilder;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveOdPopUpService extends Service {

    public static Context context;

    private IFeedbackFacade feedbackFacade;
    private ILeaveFacade leaveFacade;
    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService clients get no binder, so the service can only be used
        // through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The casts assume the bean registered under each name implements the interface; if it
        // does not, a ClassCastException is thrown as the service is created.
        this.feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance()
                .getBean("feedbackFacade", this);
        defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(getApplicationContext());

        this.leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", this);
        DratevanLogger.debug("leaveFacade:: leaveFacade:: leaveFacade::leaveFacade:: " + leaveFacade);

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // The fetch runs on its own thread: Android refuses network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject queryParameterMap = new JSONObject();
                    // A missing extra still sends the employeeCode key, with an empty string as
                    // its value.
                    queryParameterMap.put("employeeCode", intent.hasExtra("employeeCode") ? intent
                            .getStringExtra("employeeCode") : "");

                    queryParameterMap.put("profile", "");

                    String versionAp = DratevanUtilityManager.getApplicationVersion(LeaveOdPopUpService.this);

                    JSONObject userJson = new JSONObject();
                    userJson.put("client", "android");
                    userJson.put("checkVersion", "true");
                    userJson.put("version", versionAp);

                    JSONObject jsonRequest = new JSONObject();
                    // If building the request throws, the exception is only printed and the empty
                    // JSONObject created above is sent to the facade instead.
                    try {
                        // The builder's output is turned into a string and parsed back into a new
                        // JSONObject.
                        String request = new getLeaveRequestBuilder(userJson, queryParameterMap).build().toString();
                        jsonRequest = new JSONObject(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The call blocks this worker thread until the facade returns.
                    Response response = leaveFacade.getLeaveHistoryData(jsonRequest);
                    // A response that is not a success is dropped: nothing is stored and nothing
                    // is retried.
                    if (response.isSuccess()) {
                        // store the leave/OD data locally
                        try {
                            DratevanLogger.verbose("Leave OD response -> " + response.toString());

                            // getData() is turned into a string and parsed as a JSON array, so an
                            // object or non-JSON payload throws JSONException into the catch below
                            // and nothing is stored.
                            JSONArray responseData = new JSONArray(response.getData().toString());

                            defaultFeedbackPersistenceService.addLeaveOdData(responseData);
                        } catch (Exception e) {
                            String where = e.getStackTrace()[0].getMethodName() + "";
                            // The log takes the method name from the exception's top frame and a
                            // line number from frame 2 of the current thread's stack.
                            Utility.writeLogs(e.toString(), "LoginActivity", where, Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // This returns at once, while the worker thread may still be running.
        return super.onStartCommand(intent, flags, startId);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

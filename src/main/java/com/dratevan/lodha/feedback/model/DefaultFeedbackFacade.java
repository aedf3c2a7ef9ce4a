/*
 * Turns app actions into authenticated JSON requests and hands them, with the stored user's auth
 * value, to the injected communication service. These actions include feedback, consent, leave or
 * OD applications, check-in and check-out, time-management queries, tile counts and mood-meter
 * answers. Methods built on AuthenticatedRequestBuilder wrap their data in an array and call the
 * service directly, and return null if building fails. The other methods take JSON from a
 * purpose-built request builder and send it through doLeadSubmit, returning an "In Catch" Response
 * on failure. The User supplies both the user JSON object and the auth value.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.ManualCheckInCheckOut.CheckInOutRequestBuilder;
import com.dratevan.lodha.R;
import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.home.model.MoodMeterReqBuilder;
import com.dratevan.lodha.home.model.SubmitAwareUnawareReqBuilder;
import com.dratevan.lodha.login.model.getLeaveRequestBuilder;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.timeManagement.model.GetCountForTileRequestHeader;
import com.dratevan.lodha.timeManagement.model.TimeMngtDataRequestBuilder;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultFeedbackFacade implements IFeedbackFacade {

    private final String TAG = getClass().getSimpleName();
    private IFeedbackPersistanceService feedbackPersistanceService;
    private IFeedbackCommunicationService feedbackCommunicationService;
    private User user;
    private android.content.Context context;

    /**
     * Only the communication service is checked for null later, in doLeadSubmit; a null user or
     * context fails inside the request methods instead.
     */
    public DefaultFeedbackFacade(android.content.Context context, IFeedbackPersistanceService feedbackPersistanceService, IFeedbackCommunicationService feedbackCommunicationService, User user) {
        this.feedbackCommunicationService = feedbackCommunicationService;
        this.feedbackPersistanceService = feedbackPersistanceService;
        this.user = user;
        this.context = context;
    }


    @Override
    public Response submit(List<IFeedback> feedbackBOList) {
        AuthenticatedRequestBuilder authenticatedRequestBuilder = null;
        Response response = null;
        try {

            String user_Name = "";
            JSONObject queryParamObject = new JSONObject();
            JSONObject userJson = user.getUserObject();
            if (userJson != null && context != null && userJson.has(context.getString(R.string.user_name))) {
                user_Name = userJson.getString(context.getString(R.string.user_name));
            }
            queryParamObject.put(context.getString(R.string.user_name), user_Name);

            JSONArray dataArray = new JSONArray();
            // Each feedback serializes itself with toJSON(context) and the results keep list order
            // in one array, so three records give a three-element array and an empty list still
            // sends a request with an empty array.
            for (IFeedback feedbackBO : feedbackBOList) {
                JSONObject feedbackJSON = feedbackBO.toJSON(context);
                dataArray.put(feedbackJSON);
            }

            // The request is labelled transaction, submitFeedback and add, and carries the user
            // JSON and the feedback array, with null in the fifth position.
            authenticatedRequestBuilder = new AuthenticatedRequestBuilder("transaction", "submitFeedback", "add", userJson, null, dataArray);
            // An exception from serialization or building lands in the catch and leaves response
            // null, so callers must handle a null result as well as a failed Response.
            response = feedbackCommunicationService.submit(authenticatedRequestBuilder.build(), user.getAuthValue());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return response;
    }

    @Override
    public Response submit(JSONObject jsonObject) {
        AuthenticatedRequestBuilder authenticatedRequestBuilder = null;
        Response response = null;
        try {

            String user_Name = "";
            JSONObject queryParamObject = new JSONObject();
            JSONObject userJson = user.getUserObject();
            if (userJson != null && context != null && userJson.has(context.getString(R.string.user_name))) {
                user_Name = userJson.getString(context.getString(R.string.user_name));
            }
            queryParamObject.put(context.getString(R.string.user_name), user_Name);

            JSONArray dataArray = new JSONArray();
            // A null jsonObject is not an error here: the consent request then goes out with an
            // empty data array.
            if (jsonObject != null) {
                JSONObject feedbackJSON = jsonObject;
                dataArray.put(feedbackJSON);
            }

            // Same request form as the list submit, but labelled feedbackConsent and modify.
            authenticatedRequestBuilder = new AuthenticatedRequestBuilder("transaction", "feedbackConsent", "modify", userJson, null, dataArray);
            response = feedbackCommunicationService.submit(authenticatedRequestBuilder.build(), user.getAuthValue());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return response;
    }

    public Response checkInOutRequest(String useCase, JSONObject userJSON, JSONArray dataArray) {
        Response responseLead = null;
        try {

            // The builder output is turned into text and parsed back, so doLeadSubmit gets a fresh
            // JSONObject; a build or parse failure becomes a Response with "In Catch", false and
            // 0.
            String leadHeader = new CheckInOutRequestBuilder(useCase, "add", userJSON, dataArray, null).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);
            responseLead = doLeadSubmit(leadHeaderrJSONObject);

        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }

    /**
     * Shared sender for the builder-based requests. With no communication service it returns an
     * empty failure Response and makes no network call; otherwise it logs the request, POSTs it
     * with the user's auth value and logs the reply.
     */
    private Response doLeadSubmit(JSONObject leadHeaderrJSONObject) {

        Response response;

        if (feedbackCommunicationService == null) {
            response = new Response("", "", false, "", 0);
        } else {
            DratevanLogger.info("DefaultFeedbackFacade doLeadSubmit request :" + leadHeaderrJSONObject);
            response = feedbackCommunicationService.submit(leadHeaderrJSONObject, user.getAuthValue());
            // A null reply from the service makes this toString throw; callers that wrap this call
            // in a try turn that into their "In Catch" response.
            DratevanLogger.info("DefaultFeedbackFacade doLeadSubmit response :" + response.toString());
        }

        return response;
    }


    @Override
    public Response validateLeave(JSONObject userJson, JSONObject queryParameterMap) {
        Response responseLead = null;
        try {

            // The caller's user JSON and query parameters go straight into the leave request
            // builder, and the result is sent like every other builder-based request.
            String leadHeader = new getLeaveRequestBuilder(userJson, queryParameterMap).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);
            responseLead = doLeadSubmit(leadHeaderrJSONObject);

            return responseLead;

        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }


    @Override
    public Response submitOdLeave(String flag, JSONObject jsonObject) {
        AuthenticatedRequestBuilder authenticatedRequestBuilder = null;
        Response response = null;
        try {

            String user_Name = "";
            JSONObject userJson = user.getUserObject();
            if (userJson != null && context != null && userJson.has(context.getString(R.string.user_name))) {
                user_Name = userJson.getString(context.getString(R.string.user_name));
            }


            JSONArray dataArray = new JSONArray();
            // As in the consent submit, a null jsonObject leaves the data array empty instead of
            // failing.
            if (jsonObject != null) {
                JSONObject feedbackJSON = jsonObject;
                dataArray.put(feedbackJSON);
            }

            // The flag picks the operation, ignoring case. The OLD_LEAVE or APPROVER edit flags
            // send applyLeave as modify, while NEW_LEAVE, HOME_SCREEN_LEAVE or an empty string
            // send it as add; for example, flag "" builds an add request. Both branches pass an
            // empty JSONObject in the fifth position.
            if (flag.equalsIgnoreCase(ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.OLD_LEAVE)) || flag.equalsIgnoreCase(ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.APPROVER))) {
                authenticatedRequestBuilder = new AuthenticatedRequestBuilder("transaction", "applyLeave", "modify", userJson, new JSONObject(), dataArray);
            } else if (flag.equalsIgnoreCase(ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.NEW_LEAVE)) || flag.equalsIgnoreCase("") || flag.equalsIgnoreCase(ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE))) {
                authenticatedRequestBuilder = new AuthenticatedRequestBuilder("transaction", "applyLeave", "add", userJson, new JSONObject(), dataArray);
            }


            response = feedbackCommunicationService.submit(authenticatedRequestBuilder.build(), user.getAuthValue());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return response;
    }

    @Override
    public Response getTimeMngtData(JSONObject userJson, JSONObject queryParameterMap) {
        Response responseLead = null;
        try {
            String leadHeader = new TimeMngtDataRequestBuilder(userJson,
                    queryParameterMap).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);

            // The request is logged before it is sent, so the outgoing JSON is in the log even
            // when sending fails.
            DratevanLogger.info("TimeManagement Request " + leadHeaderrJSONObject);

            responseLead = doLeadSubmit(leadHeaderrJSONObject);

            return responseLead;

        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }


    @Override
    public Response submitAwareUnawareResp(JSONObject userJson, JSONArray dataArray) {
        Response responseLead = null;
        try {

            // This builder takes the caller's user JSON and data array, not those of the stored
            // User.
            String leadHeader = new SubmitAwareUnawareReqBuilder(userJson, dataArray).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);
            responseLead = doLeadSubmit(leadHeaderrJSONObject);

            return responseLead;

        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }

    @Override
    public Response submit(JSONObject jsonObject, String empCode, String startDate, String endDate) {
        try {
            String user_Name = "";
            JSONObject queryParamObject = new JSONObject();
            JSONObject userJson = user.getUserObject();
            if (userJson != null && context != null && userJson.has(context.getString(R.string.user_name))) {
                user_Name = userJson.getString(context.getString(R.string.user_name));
            }
            queryParamObject.put(context.getString(R.string.user_name), user_Name);

            JSONArray dataArray = new JSONArray();
            if (jsonObject != null) {
                JSONObject feedbackJSON = jsonObject;
                dataArray.put(feedbackJSON);
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // The caller's jsonObject is sent as given, without a request builder; this call sits
        // outside the try, so an exception here reaches the caller.
        return feedbackCommunicationService.submit(jsonObject, user.getAuthValue());
    }

    @Override
    public Response GetCountForTileRequest(JSONObject queryParameterMap) {
        Response responseLead = null;
        try {


            // Unlike the other builder-based methods, the user JSON comes from the stored User,
            // not from a parameter.
            JSONObject userJson = user.getUserObject();
            String leadHeader = new GetCountForTileRequestHeader(userJson, queryParameterMap).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);
            responseLead = doLeadSubmit(leadHeaderrJSONObject);
        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }

    @Override
    public Response submitMoodMeterResp(JSONObject userJson, JSONArray dataArray) {
        Response responseLead = null;
        try {
            // Same flow as the aware/unaware submit, using the mood-meter builder with the
            // caller's user JSON and data array.
            String leadHeader = new MoodMeterReqBuilder(userJson, dataArray).build().toString();
            JSONObject leadHeaderrJSONObject = new JSONObject(leadHeader);
            responseLead = doLeadSubmit(leadHeaderrJSONObject);

            return responseLead;

        } catch (Exception exp) {
            exp.printStackTrace();
            responseLead = new Response("", "In Catch", false, "", 0);
        }

        return responseLead;
    }

    private Response doReporteeSubmit(JSONObject leadHeaderrJSONObject) {

        Response response;

        if (feedbackCommunicationService == null) {
            response = new Response("", "", false, "", 0);
        } else {
            DratevanLogger.info("DefaultFeedbackFacade doLeadSubmit request :" + leadHeaderrJSONObject);
            response = feedbackCommunicationService.submitGet(leadHeaderrJSONObject, user.getAuthValue());
            DratevanLogger.info("DefaultFeedbackFacade doLeadSubmit response :" + response.toString());
        }

        return response;
    }

    @Override
    public Response reporteeDashboardRequest(JSONObject leadHeaderrJSONObject) {
        // The caller's object is POSTed unchanged through doLeadSubmit, with no builder and no
        // catch here, so an exception raised there reaches the caller.
        return doLeadSubmit(leadHeaderrJSONObject);
    }

}

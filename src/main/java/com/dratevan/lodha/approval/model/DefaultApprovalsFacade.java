/*
 * Turns approval actions into authenticated request JSON and hands them to the communication
 * service. Each method reads the user's JSON object and wraps it with the request parameters in an
 * AuthenticatedRequestBuilder. It then builds the JSON and sends it with the user's stored auth
 * value.
 */
package com.dratevan.lodha.approval.model;

import android.content.Context;

import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultApprovalsFacade implements IApprovalsFacade {
    private final String TAG = this.getClass().getSimpleName();
    private User user;
    private IApprovalsCommunicationService iApprovalsCommunicationService;
    private Context context;

    public DefaultApprovalsFacade(Context context, IApprovalsCommunicationService iApprovalsCommunicationService, User user) {
        this.iApprovalsCommunicationService = iApprovalsCommunicationService;
        this.user = user;
        this.context = context;
    }

    /**
     * The given array is used as the request data as it is, with an empty query-parameter object.
     * Any exception, including one from building the request, is swallowed and null is returned.
     */
    @Override
    public Response submitOdAndLeave(JSONArray body) {
        Response response = null;
        try {
            JSONObject userJson = user.getUserObject();

            AuthenticatedRequestBuilder authenticatedRequestBuilder = new AuthenticatedRequestBuilder(
                    "transaction", "applyLeave", "add", userJson, new JSONObject(), body);

            response = iApprovalsCommunicationService.submitOdLeave(authenticatedRequestBuilder.build(), user.getAuthValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Response getOdAndLeave(JSONObject body, JSONObject queryParameter) {
        Response response = null;
        try {
            JSONObject userJson = user.getUserObject();

            JSONArray dataArray = new JSONArray();
            // A null body leaves the data array empty, so the request still goes out carrying only
            // the query parameters.
            if (body != null) {
                JSONObject feedbackJSON = body;
                dataArray.put(feedbackJSON);
            }

            // Uses the seven-argument builder form, which passes one more string than the submit
            // call does.
            AuthenticatedRequestBuilder authenticatedRequestBuilder = new AuthenticatedRequestBuilder(
                    "transaction", "getLeaveHistory", "leaveHistory", "get", userJson, queryParameter, dataArray);

            response = iApprovalsCommunicationService.getOdLeaveHistory(authenticatedRequestBuilder.build(), user.getAuthValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}

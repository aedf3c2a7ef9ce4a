/*
 * Sends approval-related JSON requests to the server as HTTP POSTs and wraps the reply in a
 * Response. Each call builds a fresh NetworkManager, sets the given authorization value and JSON
 * accept and content-type headers, and posts the JSON body. The URL comes from the SERVER_URL
 * string resource, so both methods hit the same endpoint and only the body's contents tell the
 * requests apart. The two methods differ only in how they report a failure.
 */
package com.dratevan.lodha.approval.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public class DefaultApprovalsCommunicationService implements IApprovalsCommunicationService {


    /**
     * Shared by getInstance, which creates it once with the first context passed. Later calls
     * return that same instance even if they are given a different context.
     */
    private static IApprovalsCommunicationService instance;
    private final String TAG = this.getClass().getSimpleName();
    private Context context;


    public DefaultApprovalsCommunicationService(Context context) {
        this.context = context;
    }

    public static IApprovalsCommunicationService getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultApprovalsCommunicationService(context);
        }
        return instance;
    }

    /**
     * On any exception this returns a substitute failed Response with status 500 and a message for
     * the user, so callers never receive null from this method.
     */
    @Override
    public Response getOdLeaveHistory(JSONObject jsonObject, String basicAuth) {
        Response response;

        try {

            DratevanLogger.info("FeedbackCommunication", "Inside Submit: " + jsonObject);

            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);

            RequestHeader requestHeader = new RequestHeader();

            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);

            DratevanLogger.info("Feedback Communication", "Response: " + response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response("", "Something Went Wrong, Please try again after some time.", false,
                    null, 500);
        }

        return response;
    }

    /**
     * Unlike getOdLeaveHistory, a failure here leaves the response null, so callers must check for
     * null before using it.
     */
    @Override
    public Response submitOdLeave(JSONObject jsonObject, String basicAuth) {
        Response response = null;
        try {
            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);

            RequestHeader requestHeader = new RequestHeader();

            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}

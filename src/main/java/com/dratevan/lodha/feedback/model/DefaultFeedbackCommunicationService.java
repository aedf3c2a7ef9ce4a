/*
 * Sends JSON request bodies to the one server address held in the SERVER_URL string resource, by
 * POST through submit or by GET through submitGet. Each call carries the caller's authorization
 * value and JSON Accept and Content-Type headers. Each call builds its own NetworkManager with
 * logging on, so calls share only the Context and the static instance. An exception during a call
 * is caught and turned into a fallback Response rather than thrown.
 */
package com.dratevan.lodha.feedback.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public class DefaultFeedbackCommunicationService implements IFeedbackCommunicationService {

    private final String TAG = getClass().getSimpleName();
    private android.content.Context context;
    private static IFeedbackCommunicationService instance;

    public DefaultFeedbackCommunicationService(android.content.Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards,
     * keeping the first call's Context; objects made with the public constructor are separate from
     * it.
     */
    public static IFeedbackCommunicationService getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultFeedbackCommunicationService(context);
        }
        return instance;
    }

    @Override
    public Response submit(JSONObject jsonObject, String basicAuth) { //Authentication
        Response response = null;

        try {

            DratevanLogger.info("FeedbackCommunication", "Inside Submit: " + jsonObject);

            INetworkManager networkManager = new NetworkManager(context);

            networkManager.setIsLogEnabled(true);

            RequestHeader requestHeader = new RequestHeader();
            // The whole JSON object becomes the body text, and the caller's value is set unchanged
            // as the Authorization header.
            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            // The URL is read from resources on every call, so changing SERVER_URL redirects every
            // request this class sends.
            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);

            // If the network layer returns null, this toString throws and the catch below replaces
            // the result with the fallback response.
            DratevanLogger.info("Feedback Communication", "Response: " + response.toString());

        } catch (Exception exp) {
            exp.printStackTrace();
            // Fallback for any failure, including a null jsonObject: a Response built with an
            // empty first field, a retry message, false and 500.
            response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
        }

        return response;
    }

    @Override
    public Response submit(JSONObject jsonObject, String empCode, String startDate, String endDate) {
        // TODO Auto-generated method stub
        return null;
    }

    @Override
    public Response submitGet(JSONObject jsonObject, String basicAuth) {
        Response response = null;

        try {

            DratevanLogger.info("FeedbackCommunication", "Inside Submit: " + jsonObject);

            INetworkManager networkManager = new NetworkManager(context);

            networkManager.setIsLogEnabled(true);

            RequestHeader requestHeader = new RequestHeader();
            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            // Same request shape as submit, only sent with sendGetRequest; the JSON still goes in
            // as the request body.
            response = networkManager.sendGetRequest(context.getString(R.string.SERVER_URL), requestHeader);

            DratevanLogger.info("Feedback Communication", "Response: " + response.toString());

        } catch (Exception exp) {
            exp.printStackTrace();
            response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
        }

        return response;
    }
}

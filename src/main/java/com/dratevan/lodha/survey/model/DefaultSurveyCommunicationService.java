/*
 * Sends survey requests to the server as JSON POSTs and returns the network layer's Response.
 * getInstance lazily creates one shared instance and keeps the Context from its first call.
 * getData builds a new NetworkManager for each request and turns any failure into a fallback
 * Response instead of throwing.
 */
package com.dratevan.lodha.survey.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

public class DefaultSurveyCommunicationService implements ISurveyCommunicationService {

    private static ISurveyCommunicationService instance;
    private final String TAG = getClass().getSimpleName();

    private Context context;

    /**
     * Public, so callers can also create instances outside the shared one from getInstance.
     */
    public DefaultSurveyCommunicationService(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; contexts passed on
     * later calls are ignored.
     */
    public static synchronized ISurveyCommunicationService getInstance(Context context) {
        if (null == instance) {
            instance = new DefaultSurveyCommunicationService(context);
        }

        return instance;
    }

    @Override
    public Response getData(String body, String authencationString) {
        Response response;
        INetworkManager communicationManager = null;
        try {
            communicationManager = new NetworkManager(context);
            communicationManager.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();
            // The full body is logged at debug level. A null body throws at body.toString() and so
            // ends in the fallback response.
            requestHeader.setRequestBody(body.toString());
            DratevanLogger.debug("DefaultSurveyCommunicationService::getData::body.toString()::" + body.toString());
            // The caller's authorization value goes into the header unchanged; accept and content
            // type are both fixed to JSON.
            requestHeader.setHeaderValueForFieldAuthorization(authencationString);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");
            response = communicationManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether from building the request or sending it, becomes this
            // fallback with a retry message, false and 500, so callers get a Response instead of
            // an exception.
            response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
        }
        return response;
    }
}

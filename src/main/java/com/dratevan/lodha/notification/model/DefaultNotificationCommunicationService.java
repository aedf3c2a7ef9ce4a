/*
 * Sends a JSON body as an HTTP POST to the server address kept in the app's string resources, with
 * a caller-supplied Authorization value and JSON Accept and Content-Type headers. A shared
 * instance comes from getInstance, though the public constructor still allows separate ones. Any
 * exception is caught and turned into a fallback Response with a 500 code, so submit never returns
 * null.
 */
package com.dratevan.lodha.notification.model;

import android.content.Context;
import android.util.Log;

import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public class DefaultNotificationCommunicationService implements INotificationCommunicationService {
    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private static INotificationCommunicationService instance;

    public DefaultNotificationCommunicationService(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance on the first call; later calls return that instance and ignore
     * their context argument.
     */
    public static INotificationCommunicationService getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultNotificationCommunicationService(context);
        }
        return instance;
    }

    @Override
    public Response submit(JSONObject jsonObject, String basicAuth) {
        Response response = null;

        try {
            Log.e("NotiCommunication","Inside Submit: "+jsonObject);
            // A new manager is built on every call, so no connection state carries over between
            // submissions.
            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);

            RequestHeader requestHeader = new RequestHeader();
            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);

            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
            Log.e("Noti Communication", "Response: " + response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces whatever the request produced, so the caller still receives a Response when
            // sending or logging throws.
            response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
        }

        return response;
    }
}

/*
 * Sends leave history and leave overview requests to the server and returns its Response. Each
 * call reads the stored user name, password and IMEI from secure preferences and builds a Basic
 * Authorization header from them. It then posts the request JSON to the SERVER_URL string resource
 * with JSON Accept and Content-Type headers. Both public methods follow the same steps and differ
 * only in the request body the caller builds. On any exception they print it and return null, so
 * callers must check for null.
 */
package com.dratevan.lodha.odleave.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.Base64;
import com.dratevan.lodha.common.model.CommunicationChannel;
import com.dratevan.lodha.odleave.interfaces.ILeaveCommunicationService;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class LeaveCommunicationService implements ILeaveCommunicationService {

    private Context context;
    CommunicationChannel communicationChannel;

    public LeaveCommunicationService(Context context) {

        this.context = context;
        // The channel is obtained from the context as a shared instance when the service is built.
        communicationChannel = CommunicationChannel.getInstance(context);
    }

    @Override
    public Response getLeaveHistoryData(JSONObject requestData) {
        // Stays null unless sendPostRequest returns, so a failure anywhere in the try block yields
        // null.
        Response response = null;

        try {

            // The secure preferences are opened again on every call, so credentials saved after
            // this service was built are still picked up.
            DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "SECURE_PREFERENCES_PASSWORD", true);
            // The three values default to empty strings, so a missing key still produces a header,
            // built from empty parts.
            String user_name = "";
            String password = "";
            String imei = "";

            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.user_name)))
                user_name = dratevanSecurePreferences.getString(context.getResources().getString(R.string.user_name));
            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.password)))
                password = dratevanSecurePreferences.getString(context.getResources().getString(R.string.password));
            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.imei)))
                imei = dratevanSecurePreferences.getString(context.getResources().getString(R.string.imei));

            DratevanLogger.debug("LeaveCommunicationService", "Inside getLeaveHistoryData: " + requestData);


            // A new NetworkManager is created per request, with logging turned on.
            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();

            // The request JSON is sent as the raw body text; requestData must not be null, or
            // toString throws and the method returns null.
            requestHeader.setRequestBody(requestData.toString());
            requestHeader.setHeaderValueForFieldAuthorization(getAuthValue(user_name, password, imei));
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");
            // History and overview go to the same URL; the server tells them apart by the entity,
            // action and identifier inside the body.
            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return response;
    }

    @Override
    public Response getLeaveOverviewData(JSONObject requestData) {
        // Same flow as getLeaveHistoryData: credentials, header, POST to SERVER_URL, null on any
        // exception.
        Response response = null;

        try {

            DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "SECURE_PREFERENCES_PASSWORD", true);
            String user_name = "";
            String password = "";
            String imei = "";

            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.user_name)))
                user_name = dratevanSecurePreferences.getString(context.getResources().getString(R.string.user_name));
            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.password)))
                password = dratevanSecurePreferences.getString(context.getResources().getString(R.string.password));
            if (dratevanSecurePreferences.containsKey(context.getResources().getString(R.string.imei)))
                imei = dratevanSecurePreferences.getString(context.getResources().getString(R.string.imei));

            DratevanLogger.debug("LeaveCommunicationService", "Inside getLeaveHistoryData: " + requestData);


            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();

            requestHeader.setRequestBody(requestData.toString());
            requestHeader.setHeaderValueForFieldAuthorization(getAuthValue(user_name, password, imei));
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");
            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return response;
    }


    /**
     * Builds the Authorization value. For user "u", password "p" and IMEI "i", it joins
     * AES.encrypt("u") and AES.encrypt("p:i") with a colon. It then Base64-encodes the bytes of
     * that joined string and prefixes "Basic ".
     */
    private String getAuthValue(String userName, String pwd, String imei) {

        // encrypted user name : encrypted (password:imei)
        String userNameEncripted = AES.encrypt(userName);
        String pwdEncripted = AES.encrypt(pwd + ":" + imei);

        String str = userNameEncripted + ":" + pwdEncripted;
        // getBytes uses the platform default charset.
        byte[] data = str.getBytes();

        return "Basic " + Base64.encode(data, 0, data.length);
    }

}

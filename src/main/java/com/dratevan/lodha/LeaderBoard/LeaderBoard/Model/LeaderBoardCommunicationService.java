/*
 * Posts a leaderboard JSON request to the server URL taken from string resources, with a Basic
 * authorization header built from the stored user name, password and device identifier. submit
 * reads those three values from secure preferences on each call, so updated credentials take
 * effect on the next request. Any failure along the way, including a null payload or a null
 * response, yields an error Response instead of an exception.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.Base64;
import com.dratevan.lodha.common.model.CommunicationChannel;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import java.net.HttpURLConnection;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

public class LeaderBoardCommunicationService implements ILeaderBoardCommunicationService{


    private static ILeaderBoardCommunicationService instance;

    private Context context = null;
    CommunicationChannel communicationChannel;

    public LeaderBoardCommunicationService(Context context){
        this.context=context;
        communicationChannel = CommunicationChannel.getInstance(context);
    }

    /**
     * Lazily creates one shared instance. The context given on the first call is kept and later
     * contexts are ignored, though the public constructor can still build separate instances.
     */
    public static ILeaderBoardCommunicationService getInstance(Context context){
        if (instance == null){
            instance = new LeaderBoardCommunicationService(context);
        }
        return instance;
    }

    @Override
    public Response submit(JSONObject requestData) {

        Response response=null;
        try
        {
            DratevanSecurePreferences lodhaPreference = new DratevanSecurePreferences(context, "lodhaPreference", "<PREFERENCES_PASSWORD>", true);
            String userName = "";
            String password = "";
            String imei  = "";

            // A missing key leaves that value as an empty string, so the header is still built,
            // from encrypted empty text.
            if (lodhaPreference.containsKey(context.getResources().getString(R.string.user_name))) {
                userName = lodhaPreference.getString(context.getResources().getString(R.string.user_name));
            }
            if (lodhaPreference.containsKey(context.getResources().getString(R.string.password))) {
                password = lodhaPreference.getString(context.getResources().getString(R.string.password));
            }
            if (lodhaPreference.containsKey(context.getResources().getString(R.string.imei))) {
                imei = lodhaPreference.getString(context.getResources().getString(R.string.imei));
            }


            DratevanLogger.info("Attendance Communication","Inside Submit: "+requestData);
            INetworkManager nm = new NetworkManager(context);
            nm.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();

            requestHeader.setRequestBody(requestData.toString());
            requestHeader.setHeaderValueForFieldAuthorization(getAuthValue(userName, password, imei));
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");
            response = nm.sendPostRequest(this.context.getString(R.string.SERVER_URL),requestHeader);
            DratevanLogger.info("LeaderBoard Communication","Response: "+response.toString());

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Whatever the cause, callers get this fallback with HTTP 500 and a retry message.
            response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        return response;
    }

    private String getAuthValue(String userName, String password,String imei)
    {
        // The user name and the "password:imei" pair are encrypted separately and joined with a
        // colon. For example, user "u", password "p" and imei "i" give AES("u") + ":" +
        // AES("p:i"), which is then Base64 encoded after "Basic ".
        String encryUser = AES.encrypt(userName);
        String encryPassword = AES.encrypt(password+":"+imei);
        String combineForm = encryUser + ":" + encryPassword;
        String auth = null;
        // getBytes uses the platform default charset.
        byte[] data = combineForm.getBytes();
        auth = "Basic " + Base64.encode(data, 0, data.length);
        return auth;
    }


}

/*
 * Sends a JSON request body as a POST to the server URL held in the app's string resources, with
 * JSON accept and content types and the given value as the Authorization header. Any exception is
 * caught and turned into a fixed failure Response, so exceptions do not escape submit. getInstance
 * shares one object built with the first context passed to it.
 */
package com.dratevan.lodha.monthlyAttendance.Model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public class DefaultAttendanceCommunicationService implements IAttendanceCommunicationService {

    private static IAttendanceCommunicationService instance;

    private Context context;

    public DefaultAttendanceCommunicationService(Context context) {
        this.context = context;
    }



    public static IAttendanceCommunicationService getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultAttendanceCommunicationService(context);
        }

        return instance;
    }

    @Override
    public Response submit(JSONObject jsonObject, String basicAuth) {
        try {
            DratevanLogger.info("Attendance Communication", "Inside Submit: " + jsonObject);
            // A new network manager with logging enabled is made on every call, and nothing is
            // kept between calls.
            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.setRequestBody(jsonObject.toString());
            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");

            final Response response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
            DratevanLogger.info("Attendance Communication", "Response: " + response.toString());
            return  response;


        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any exception, including a null jsonObject at its toString call or a null
            // response at the log line; the last argument is 500.
            Response response = new Response("", "Something Went Wrong, Please try again after some time.", false, null, 500);
            return response;
        }
    }
}

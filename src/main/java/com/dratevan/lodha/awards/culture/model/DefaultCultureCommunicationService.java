/*
 * Sends one JSON POST to the server address from string resources, with the given body and
 * Authorization value, and returns the network layer's Response. Any exception while building or
 * sending, including a null body, is printed and replaced by a failed Response with a retry
 * message and code 500, so callers check the Response instead of catching. getInstance keeps one
 * shared instance in a static field, though the public constructor can still build others.
 */
package com.dratevan.lodha.awards.culture.model;

import android.content.Context;

import com.dratevan.lodha.R;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

public class DefaultCultureCommunicationService implements ICultureCommunicationService{

    private final String TAG = getClass().getSimpleName();

    private static ICultureCommunicationService instance;
    private Context context;

    public DefaultCultureCommunicationService(Context context){

        this.context = context;
    }
    public static synchronized ICultureCommunicationService getInstance(Context context){
        if(instance == null){
            instance = new DefaultCultureCommunicationService(context);
        }
        return instance;
    }
    @Override
    public Response getData(String body ,String basicAuth){
        Response response;
        try{
            INetworkManager networkManager = new NetworkManager(context);
            networkManager.setIsLogEnabled(true);
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.setRequestBody(body.toString());

            requestHeader.setHeaderValueForFieldAuthorization(basicAuth);
            requestHeader.setHeaderValueForFieldAccept("application/json");
            requestHeader.setHeaderValueForFieldContentType("application/json");
            response = networkManager.sendPostRequest(context.getString(R.string.SERVER_URL), requestHeader);
        }catch (Exception e){
            e.printStackTrace();
            response =  new Response("", "Something Went Wrong, Please try again after some time.", false, null , 500);
        }
        return response;

    }
}

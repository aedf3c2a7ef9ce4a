/*
 * Process-wide sender of JSON POST requests. getInstance builds one channel on first call and
 * reuses it. sendRequest fills the caller's header with the body and JSON content headers and
 * posts it through a new NetworkManager. When a request must be authorized, call
 * getAuthorizedHeader on the header first.
 */
package com.dratevan.lodha.common.model;

import android.content.Context;

import com.dratevan.lodha.R;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONObject;

/**
 * Posts the app's JSON requests to the server named by R.string.SERVER_URL.
 */
public class CommunicationChannel {

	private static CommunicationChannel instance;
	private final Context context;

	private CommunicationChannel(Context context) {
		// Keeping the application context stops the singleton from holding on to whichever
		// Activity asked for it first.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CommunicationChannel getInstance(Context context) {
		if (instance == null) {
			instance = new CommunicationChannel(context);
		}
		return instance;
	}

	public Response sendRequest(JSONObject request, RequestHeader header) {
		header.setRequestBody(request.toString());
		header.setHeaderValueForFieldContentType("application/json");
		header.setHeaderValueForFieldAccept("application/json");
		return new NetworkManager(context).sendPostRequest(context.getString(R.string.SERVER_URL), header);
	}

	/** Adds the signed-in user's Authorization to the header. */
	public RequestHeader getAuthorizedHeader(RequestHeader header) {
		header.setHeaderValueForFieldAuthorization(User.getInstance(context).getAuthValue());
		return header;
	}
}

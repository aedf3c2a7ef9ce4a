package com.dratevan.android.component.communication;

import android.content.Context;

import com.dratevan.android.component.logging.LoggerConfigurationManager;
import com.dratevan.android.component.logging.RemoteLoggerRequestBuilder;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONArray;

/**
 * The Class DratevanCommunicationService : This class will communicate the
 * server to get the server time.
 * 
 */
public class DratevanCommunicationService {

	/** The network manager. */
	private INetworkManager		networkManager;

	/** The request builder. */
	private RemoteLoggerRequestBuilder	requestBuilder;

	private LoggerConfigurationManager configurationManager = LoggerConfigurationManager.getInstance();

	/**
	 * Instantiates a new dratevan communication service.
	 * 
	 * @param context
	 *            the context
	 */
	public DratevanCommunicationService(Context context) {
		// The field has no initializer, so this check always passes and every instance creates its
		// own NetworkManager from the given context.
		if (networkManager == null) {
			networkManager = new NetworkManager(context);
		}
	}

	/**
	 * Gets the server time.
	 * 
	 * @return the server time
	 */
	public String getServerTime() {
		// The url comes from the shared logger configuration. Until configureRemoteLogging sets
		// it, it is the empty string set in the LoggerConfigurationManager constructor.
		String url = configurationManager.getUrl();
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setHeaderValueForFieldContentType("application/json");
		requestBuilder = new RemoteLoggerRequestBuilder("transaction", "getTimestamp", "gettime");
		requestBuilder.putDataJsonEmpty();
		String request = requestBuilder.build().toString();
		requestHeader.setRequestBody(request);
		Response timeResponse = networkManager.sendPostRequest(url, requestHeader);
		// Only a status of SUCCESS, in any letter case, is parsed. Any other status, or a parse
		// failure, ends in null.
		if (timeResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
			try {
				JSONArray dataArray = new JSONArray(timeResponse.getData().toString());
				// Returns currentTime from the first element only. An empty array falls through to
				// null.
				for (int i = 0; i < dataArray.length(); i++) {
					return dataArray.getJSONObject(i).getString("currentTime");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}

package com.dratevan.lodha.common.model;

import android.content.Context;

import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.Response;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Whether the device is online, and whether the server answers at all.
 */
public class ConnectionDetector {

	public static boolean isConnectedToInternet(Context context) {
		return new NetworkManager(context).checkNetworkConnectivity();
	}

	/** Succeeds when the server at url answers with any HTTP status. */
	public static Response checkServerConnectivity(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return new Response("SUCCESS", "Server reachable", true, "", code);
		} catch (Exception e) {
			return new Response("FAILURE", String.valueOf(e.getMessage()), false, "", 0);
		}
	}
}

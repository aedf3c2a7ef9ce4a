/*
 * Builds JSON requests for login, device-change login, OTP generation and OTP validation, and
 * sends each through the shared CommunicationChannel with an Authorization header. Each public
 * method fills an envelope with "type", "action" and "entity", a "user" object from getLoinJson
 * and a "data" array, then calls sendRequest. The header is rebuilt on every call by
 * getAuthorizedHeader and getAuthValue from the username, password and imei, using AES and then
 * Base64. Any exception is printed and the method returns null, so callers must handle a null
 * Response.
 */
package com.dratevan.lodha.login.model;

import android.content.Context;

import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.Base64;
import com.dratevan.lodha.common.model.CommunicationChannel;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultLoginCommunicationService implements ILoginCommunicationService {

	/**
	 * Used only to obtain the CommunicationChannel instance when a request is sent.
	 */
	private Context context = null;

	public DefaultLoginCommunicationService(Context context) {

		this.context = context;
	}

	@Override
	public Response submit(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion) {
		// Stays null if building the JSON or sending it throws.
		Response response = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "login");
			jsonObject.put("action", "");
			jsonObject.put("entity", "");

			JSONObject jsonObjLogin = getLoinJson(userName, password, imei, appVersion, client, isCheckVersion);
			jsonObject.put("user", jsonObjLogin);

			// Plain login sends an empty data array, unlike submitForChangeImei.
			jsonObject.put("data", new JSONArray());
			CommunicationChannel communicationChannel = CommunicationChannel.getInstance(context);

			response = communicationChannel.sendRequest(jsonObject, getAuthorizedHeader(userName, password, imei));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}
	
	@Override
	public Response submitForChangeImei(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion) {
		Response response = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "login");
			jsonObject.put("action", "");
			jsonObject.put("entity", "");

			jsonObject.put("user", getLoinJson(userName, password, imei, appVersion, client, isCheckVersion));
			JSONArray dataArray = new JSONArray();
			JSONObject dataOblect = new JSONObject();
			// This marker is what sets the device-change request apart from submit: the data array
			// becomes [{"changeDevice":"Y"}] and the rest of the envelope is identical.
			dataOblect.put("changeDevice", "Y");
			dataArray.put(dataOblect);
			jsonObject.put("data", dataArray);
			CommunicationChannel communicationChannel = CommunicationChannel.getInstance(context);

			response = communicationChannel.sendRequest(jsonObject, getAuthorizedHeader(userName, password, imei));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	public Response getOtp(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion, long reqId) {
		Response response = null;
		try {
			JSONObject dataJson = new JSONObject();
			// The caller-supplied reqId ties this OTP generation to the later validateOtp call
			// made with the same reqId.
			dataJson.put("reqId", reqId);
			dataJson.put("reqType", "authOTP");

			JSONArray dataJsonArray = new JSONArray();
			dataJsonArray.put(dataJson);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "transaction");
			jsonObject.put("action", "add");
			jsonObject.put("entity", "generateOTP");

			jsonObject.put("user", getLoinJson(userName, password, imei, appVersion, client, isCheckVersion));
			jsonObject.put("data", dataJsonArray);

			CommunicationChannel communicationChannel = CommunicationChannel.getInstance(context);
			response = communicationChannel.sendRequest(jsonObject, getAuthorizedHeader(userName, password, imei));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	public Response validateOtp(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion, String otp, long reqId) {
		Response response = null;
		try {

			// For validation, reqId and otp go into "queryParameterMap" rather than into "data",
			// which is sent empty.
			JSONObject dataJson = new JSONObject();
			dataJson.put("reqId", reqId);
			dataJson.put("otp", otp);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "transaction");
			jsonObject.put("action", "get");
			// This is the only request in this class that adds an "identifier" key.
			jsonObject.put("identifier", "validateOTP");
			jsonObject.put("entity", "validateOTP");

			jsonObject.put("user", getLoinJson(userName, password, imei, appVersion, client, isCheckVersion));
			jsonObject.put("data", new JSONArray());
			jsonObject.put("queryParameterMap", dataJson);

			CommunicationChannel communicationChannel = CommunicationChannel.getInstance(context);
			response = communicationChannel.sendRequest(jsonObject, getAuthorizedHeader(userName, password, imei));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * The password is AES-encrypted while the other fields go as plain values. If a put throws,
	 * the partly filled object is still returned and the request is still sent.
	 */
	private JSONObject getLoinJson(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion) {
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("client", client);
			loginJson.put("login", userName);
			loginJson.put("password", AES.encrypt(password));
			loginJson.put("checkVersion", isCheckVersion);
			loginJson.put("version", appVersion);
			loginJson.put("imei", imei);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginJson;
	}

	private RequestHeader getAuthorizedHeader(String userName, String password, String imei) {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setHeaderValueForFieldAuthorization(getAuthValue(userName, password, imei));
		return requestHeader;
	}

	/**
	 * Example: user "u", password "p", imei "i" gives AES("u") + ":" + AES("p:i"), Base64-encoded
	 * and prefixed with "Basic ". The imei is therefore bound into the encrypted password part.
	 */
	private String getAuthValue(String userName, String password, String imei) {
		String aesEncryptedUserName = AES.encrypt(userName);
		String aesEncryptedPwd = AES.encrypt(password + ":" + imei);
		String combineStr = aesEncryptedUserName + ":" + aesEncryptedPwd;
		// getBytes() without an argument uses the platform default charset.
		final byte[] data = combineStr.getBytes();
		return "Basic " + Base64.encode(data, 0, data.length);
	}

}

/*
 * Entry point for the login flow, combining ILoginCommunicationService's network calls with
 * ILoginPersistanceService's stored-data reads. Unlike the persistence service, toShowLeaveDialog
 * here returns a boolean, and submit takes a timeStamp string and no IMEI.
 */
package com.dratevan.lodha.login.model;

import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ILoginFacade {

	public Response getOtp(String userName, String userPassword, String imeiNumber, String deviceId, String appVersionName, boolean resetFlag, long latestLogTimestamp);

	public Response validateOtp(String userName, String userPassword, String imeiNumber, String deviceId, String appVersionName, boolean resetFlag, String otp,
			long latestLogTimestamp);

	public Response submit(String username, String pass, String strDeviceId, String appversionname, String timeStamp, boolean b);

	public Response submitForChangeImei(String username, String pass, String deviceId, String appversionName, String timeStamp, boolean remember);

	public ArrayList<String> getProfileData();

	public String getUserName();

	public Object getProfileImage();

	public String getLoginFirstName();

	public boolean toShowLeaveDialog(String userTableID);

	public boolean toShowOdDialog(String userTableID);

	public JSONObject getUserData();

	public String getLoggedInUserDeptId(String depName);

	public JSONArray getLoggedInUserActivityArray();
}

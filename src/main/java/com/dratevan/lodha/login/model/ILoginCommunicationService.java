/*
 * Declares the login network calls: plain and IMEI-change submission, plus requesting and
 * validating an OTP. Each returns a Response, and the OTP calls also carry a latestLogTimestamp of
 * type long.
 */
package com.dratevan.lodha.login.model;

import com.dratevan.network.communication.Response;

public interface ILoginCommunicationService {

	public Response submit(String userName, String userPassword, String imeiNumber, String deviceId, String appVersionName, boolean resetFlag);

	public Response submitForChangeImei(String userName, String userPassword, String imeiNumber, String deviceId, String appVersionName, boolean resetFlag);

	public Response getOtp(String userName, String userPassword,  String imeiNumber, String deviceId, String appVersionName, boolean resetFlag,
			long latestLogTimestamp);

	public Response validateOtp(String userName, String userPassword, String imeiNumber, String deviceId, String appVersionName,boolean resetFlag, String otp,
			long latestLogTimestamp);

}

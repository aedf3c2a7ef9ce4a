/*
 * Validates login input, decides whether to check credentials stored on the device or call the
 * login communication service, and forwards profile and user queries to the persistence service.
 * submit and submitForChangeImei share one flow. isValidData runs first. Then, if isOfflineLogin
 * finds the last login date is today and offlineLoginCount is below 3, checkOfflineDetails
 * compares the input with values in secure preferences. In that branch the online call happens
 * only after a local failure whose message is empty or do_online_login, and only when the imei
 * equals the device IMEI. Otherwise the online call is made directly. offlineLoginCount is
 * per-instance state shared by both flows.
 */
package com.dratevan.lodha.login.model;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultLoginFacade implements ILoginFacade {

	private Context context = null;
	private ILoginCommunicationService loginCommunicationService = null;
	private ILoginPersistanceService  loginPersistanceService = null;
	private static ILoginFacade instance = null;
	/**
	 * Incremented by checkOfflineDetails on a username or password mismatch. Once it reaches 3,
	 * both submit flows stop trying the local check for this instance and go online.
	 */
	private int offlineLoginCount = 0;

	public DefaultLoginFacade(Context context, ILoginPersistanceService  loginPersistanceService,
			ILoginCommunicationService loginCommunicationService) {
		super();
		this.context = context;
		this.loginCommunicationService = loginCommunicationService;
		this.loginPersistanceService = loginPersistanceService;
	}

	/**
	 * Checks run in this order: both blank gives enter_email_pwd, then a blank username gives
	 * enter_email, then a blank password gives enter_pwd. Whitespace-only counts as blank, so
	 * ("a", " ") yields enter_pwd. Success carries an empty message.
	 */
	private Response isValidData(String userName, String password) {
		if (((userName != null) && (!"".equals(userName.trim()))) || ((password != null) && (!"".equals(password.trim())))) {
			if ((userName != null) && (!"".equals(userName.trim()))) {
				if ((password != null) && (!"".equals(password.trim()))) {
					return new Response("", "", true, null, 0);

				} else {
					return new Response("", context.getResources().getString(R.string.enter_pwd), false, null, 0);
				}
			} else {
				return new Response("", context.getResources().getString(R.string.enter_email), false, null, 0);
			}
		} else {
			return new Response("", context.getResources().getString(R.string.enter_email_pwd), false, null, 0);
		}

	}

	@Override
	public Response submit(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion) {
		Response response = null;
		try {
			response = isValidData(userName, password);
			DratevanLogger.debug("DefaultLoginFacade:: submit 11:: "+response.getMessage());
			// Invalid input returns the validation Response unchanged, so its message can be shown
			// directly.
			if (response.isSuccess()) {		
				// Try offline login first, fall back to online login
				DratevanLogger.debug("DefaultLoginFacade:: submit 12:: "+response.getMessage());
				DratevanLogger.debug("DefaultLoginFacade:: submit offlineLoginCount:: " +offlineLoginCount+ " " + isOfflineLogin());
				// The local check applies only when the last login was today and fewer than three
				// local mismatches have occurred.
				if(isOfflineLogin() && (offlineLoginCount < 3)){
					response = checkOfflineDetails(userName, password, imei);
			           DratevanLogger.debug("DefaultLoginFacade:: submit 1:: "+response.getMessage());
					// A successful local check (message goto_otp_screen or goto_home) is returned
					// as is, with no network call.
					if (!(response.isSuccess()) ){
						DratevanLogger.debug("DefaultLoginFacade:: submit 2:: "+response.getMessage());

						
						String message = response.getMessage();
						// Only an empty message (credentials match but the device differs) or
						// do_online_login (nothing stored) goes online. Username and password
						// mismatch messages are returned to the caller.
						if (("".equals(message))
								|| (context.getResources().getString(R.string.do_online_login).equals(message)) ){
							DratevanLogger.debug("DefaultLoginFacade:: submit 3:: "+response.getMessage());

							// Online login is allowed only from the same device
							
							if(isStoredAndLoggedInIMEISame(imei)){
								DratevanLogger.debug("DefaultLoginFacade:: submit 4:: "+response.getMessage());


								
								response = loginCommunicationService.submit(userName,
										password, imei, appVersion, client, isCheckVersion);
							}else{
								// The fourth Response argument "Show Alert" accompanies the
								// different-device message.
								response = new Response ("", context.getResources().getString(R.string.different_imei_msg), false, 
										"Show Alert", 0);
							}					
							
						}						
					}
				}else{
					DratevanLogger.debug("DefaultLoginFacade:: submit 13:: "+response.getMessage());
					DratevanLogger.debug("DefaultLoginFacade:: submit 13:: " +isStoredAndLoggedInIMEISame(imei));
					// Both branches make the same call, so outside the local-check path the online
					// login is sent whatever the IMEI. The check only changes which log line is
					// written.
					if(isStoredAndLoggedInIMEISame(imei)){
						DratevanLogger.debug("DefaultLoginFacade:: submit 14:: "+response.getMessage());

						response = loginCommunicationService.submit(userName,
								password, imei, appVersion, client, isCheckVersion);
					}else{
						DratevanLogger.debug("DefaultLoginFacade:: submit 15:: "+response.getMessage());

						response = loginCommunicationService.submit(userName,
								password, imei, appVersion, client, isCheckVersion);
					}	
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public Response getOtp(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion, long reqId) {
		// OTP requests skip isValidData and the local checks and go straight to the communication
		// service.
		return loginCommunicationService.getOtp(userName, password, imei, appVersion, client, isCheckVersion, reqId);
	}

	@Override
	public Response validateOtp(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion, String otp, long reqId) {
		return loginCommunicationService.validateOtp(userName, password, imei, appVersion, client,
				isCheckVersion, otp, reqId);
	}

	// Offline login is possible only when the last login happened today
	private boolean isOfflineLogin(){
		// The same preference store and construction are used in checkOfflineDetails, so both
		// methods read the same saved login data.
		DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(context, 
                "lodhaPreference", "PREFERENCE_SECRET_PLACEHOLDER", 
                true);
		boolean isOffline = true;
		if(securePreferences != null && securePreferences
				.containsKey(context.getResources().getString(R.string.lastLoginDate))){
			// True only when the stored string exactly equals today's date formatted as
			// dd-MM-yyyy. A missing key or a value saved in any other pattern returns false.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String todaysDate = simpleDateFormat.format(new Date());
			
			
			String lastLoginDate = securePreferences.getString(context
					.getResources().getString(R.string.lastLoginDate));
			
			if(todaysDate.equals(lastLoginDate)){
				return isOffline;
			}
			
			return false;
		}
		
		return false;
	}
	/**
	 * Compares the input with the username and password saved in secure preferences and returns a
	 * Response whose message tells the caller where to go next. A success message selects the OTP
	 * or home screen, while a failure message tells submit whether to go online.
	 */
	private Response checkOfflineDetails(String name, String pwd,
			String imei) {
		Response response = null;
		DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(context, 
                "lodhaPreference", "PREFERENCE_SECRET_PLACEHOLDER", 
                true);
		String userName = null, password = null;
		if (securePreferences == null) {
			response = new Response("", "", false, null, 0);
		} else {

			if (securePreferences.containsKey(context.getResources()
					.getString(R.string.user_name))) {
				userName = securePreferences.getString(context.getResources()
						.getString(R.string.user_name));
			}

			if (securePreferences.containsKey(context.getResources()
					.getString(R.string.password))) {
				password = securePreferences.getString(context.getResources()
						.getString(R.string.password));
			}
			
			// toggle bit for verify otp
			boolean isOtpVerified = false;
			// With no stored flag the OTP counts as unverified, so matching credentials lead to
			// the OTP screen.
			if (securePreferences.containsKey(context.getResources()
					.getString(R.string.isVerifiedOtp))) {
				isOtpVerified = securePreferences.getBoolean(context.getResources()
						.getString(R.string.isVerifiedOtp));
			}

			// If either stored value is missing, do_online_login is returned, which submit treats
			// as permission to try online.
			if ((userName != null) && (password != null)) {
				// comparing user name and pwd
				if ((name.equals(userName)) && (pwd.equals(password))
						&& (isStoredAndLoggedInIMEISame(imei))
						&& (!isOtpVerified)) {
					// Credentials and device match but OTP is not yet verified. This is a success
					// whose message, goto_otp_screen, routes the caller.
					response = new Response("", context.getResources()
							.getString(R.string.goto_otp_screen), true, null,
							0);
				} else if ((name.equals(userName)) && (pwd.equals(password))
						&& (isStoredAndLoggedInIMEISame(imei))
						&& (isOtpVerified)) {
					response = new Response("", context.getResources()
							.getString(R.string.goto_home), true, null, 0);

				} else if (!(name.equals(userName))) {

					// The username is checked before the password, so when both are wrong only
					// valid_user_id is returned and the count rises by one.
					offlineLoginCount = offlineLoginCount + 1;

					response = new Response("", context.getResources()
							.getString(R.string.valid_user_id), false, null, 0);
				} else if (!(pwd.equals(password))) {

					offlineLoginCount = offlineLoginCount + 1;
					response = new Response("", context.getResources()
							.getString(R.string.valid_login_details), false,
							null, 0);
				} else {
					// Credentials match but the device differs
					DratevanLogger.debug("DefaultLoginFacade:: submit():: 12345678:: ");

					// The empty message here sends submit toward online login, where the IMEI
					// check fails again and yields different_imei_msg.
					response = new Response("", "", false, null, 0);
				}
			} else {
				response = new Response("", context.getResources().getString(
						R.string.do_online_login), false, null, 0);
			}
		}

		return response;
	}
	
	private boolean isStoredAndLoggedInIMEISame(String imei){
		String deviceImei = DratevanUtilityManager.getDeviceIMEINo(context);
		
		// True only when the passed imei exactly equals the value reported for this device.
		if(deviceImei.equals(imei)){
			return true;
		}
		
			return false;
	}

	@Override
	public ArrayList<String> getProfileData() {
		return loginPersistanceService.getProfileData();
	}
	
	@Override
	public String getUserName() {
		return loginPersistanceService.getUserName();
	}
	
	@Override
	public String getLoginFirstName() {
		return loginPersistanceService.getLoginFirstName();
	}
	
	@Override
	public Object getProfileImage() {
		return loginPersistanceService.getProfileImage();
	}
	
	@Override
	public Response submitForChangeImei(String userName, String password, String imei, String appVersion, String client,
			boolean isCheckVersion) {
		Response response = null;
		try {
			// This mirrors submit, but online calls use submitForChangeImei, which sends the
			// changeDevice flag, and a device mismatch in the local-check path returns
			// different_imei_msg_offline.
			response = isValidData(userName, password);
			DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 1:: "+response.getMessage());
			if (response.isSuccess()) {		
				// Try offline login first, fall back to online login
				DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 2:: "+response.getMessage());
				// This uses the same shared offlineLoginCount, so mismatches made in either flow
				// count toward the limit of three.
				if(isOfflineLogin() && offlineLoginCount < 3){
					response = checkOfflineDetails(userName, password, imei);
					DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 3:: "+response.getMessage());
					if (!(response.isSuccess()) ){
						DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 4:: "+response.getMessage());
						
						String message = response.getMessage();
						if (("".equals(message))
								|| (context.getResources().getString(R.string.do_online_login).equals(message)) ){
							DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 5:: "+response.getMessage());
							
							// Online login is allowed only from the same device
							if(isStoredAndLoggedInIMEISame(imei)){
								DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 6:: "+response.getMessage());
								response = loginCommunicationService.submitForChangeImei(userName,
										password, imei, appVersion, client, isCheckVersion);
							}else{
								response = new Response ("", context.getResources().getString(R.string.different_imei_msg_offline), false, 
										"Show Alert", 0);
								DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 7:: "+response.getMessage());
							}							
						}						
					}
				}else{
					DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 8:: "+response.getMessage());
					
					// As in submit, both branches send the same device-change request, so outside
					// the local-check path the IMEI comparison does not change the outcome.
					if(isStoredAndLoggedInIMEISame(imei)){ // imei for user logged in this device
						DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 9:: "+response.getMessage());
						response = loginCommunicationService.submitForChangeImei(userName,
								password, imei, appVersion, client, isCheckVersion);
					}else{// imei for the new imei
						response = loginCommunicationService.submitForChangeImei(userName,
								password, imei, appVersion, client, isCheckVersion);
						DratevanLogger.debug("DefaultLoginFacade:: submitForChangeImei:: response 10:: "+response.getMessage());
					}	
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public boolean toShowLeaveDialog(String userId) {
		// Returns false for every userId without consulting persistence.
		return false;
	}

	@Override
	public boolean toShowOdDialog(String usertableId) {
		return loginPersistanceService.toShowOdDialog(usertableId);
	}

	
	@Override
	public JSONObject getUserData() {
		return loginPersistanceService.getUserData();
	}
	
	@Override
	public String getLoggedInUserDeptId(String deptName) {
		return loginPersistanceService.getLoggedInUserDeptId(deptName);
	}
	
	@Override
	public JSONArray getLoggedInUserActivityArray() {
		return loginPersistanceService.getLoggedInUserActivityArray();
	}
}

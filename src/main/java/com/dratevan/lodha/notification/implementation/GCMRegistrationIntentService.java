package com.dratevan.lodha.notification.implementation;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.network.communication.Response;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * IntentService that obtains a fresh GCM token on every start and saves it under "DeviceToken".
 */
public class GCMRegistrationIntentService extends IntentService {

	private GoogleCloudMessaging gcm;
	
	private DratevanSecurePreferences securePreferences;

	Response res ;

	public GCMRegistrationIntentService() {
		super(GCMRegistrationIntentService.class.getName());

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		registerGCM();

	}

	private void registerGCM() {

		try {

			gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

			// The old registration is dropped before a new token is requested, and its saved token
			// with it, so a failed request leaves no token and the login screen registers again.
			gcm.unregister();
			securePreferences=new DratevanSecurePreferences(getApplicationContext(), "lodhaPreference", "<secure-preferences-key>",true);
			securePreferences.removeValue("DeviceToken");

			String token = gcm.register("<gcm-sender-id>");
			
			DratevanLogger.info("GCMRegIntentService","token received");
			securePreferences.put("DeviceToken", token);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			DratevanLogger.info("GCMRegIntentService","Registration error");
		}

	}
}

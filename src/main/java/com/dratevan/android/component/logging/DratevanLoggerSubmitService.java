/*
 * Uploads stored log records in batches from a background IntentService. onCreate builds the
 * persistence, network and preference helpers once per service instance, and onHandleIntent uses
 * them. It returns early if a shared-preference flag marks a run as active. Otherwise it sets the
 * flag, reads up to the configured page size of records, wraps their JSON in one request and posts
 * it. On success it deletes the sent rows and expired rows. Only onDestroy clears the flag, so a
 * later start can upload again.
 */
package com.dratevan.android.component.logging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dratevan.android.component.logging.persistence.DratevanLoggerPersistence;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

/**
 * Service for uploading the logged information to server
 *
 *
 */
public class DratevanLoggerSubmitService extends IntentService {

	private DratevanLoggerPersistence loggerPersistent;

	private RemoteLoggerRequestBuilder requestBuilder;

	private INetworkManager networkManager;

	private Context _context;

	private static final String IS_RUNNING = "ISRUNNING";

	private boolean isServiceRunning;

	private String url;

	private int limit;

	private DratevanLoggerUtility loggerUtility;

	/**
	 * <p>
	 * Constructor for DratevanLoggerSubmitService
	 * </p>
	 *
	 */
	public DratevanLoggerSubmitService() {
		super(DratevanLoggerSubmitService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		_context = this.getApplicationContext();
		if (loggerPersistent == null) {
			loggerPersistent = new DratevanLoggerPersistence(_context);
		}

		if (networkManager == null) {
			networkManager = new NetworkManager(_context);
		}

		if (loggerUtility == null) {
			loggerUtility = DratevanLoggerUtility.getInstance(_context);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			// The flag lives in default SharedPreferences and reads false when the key was never
			// written, so the first start proceeds.
			isServiceRunning = loggerUtility.getSharedPreferences(IS_RUNNING);

			final RequestHeader requestHeader = new RequestHeader();
			requestHeader.setHeaderValueForFieldContentType("application/json");

			final LoggerConfigurationManager configurationManager = LoggerConfigurationManager
					.getInstance();

			url = configurationManager.getUrl();
			limit = configurationManager.getPageSize();
			// These network settings are applied on every intent, before the flag check, so they
			// are set even when the run is then skipped.
			networkManager.enableRequestCompression(true);
			networkManager.setConnectionTimeout(180);
            networkManager.setIsSSLPinningEnable(false);

			if (isServiceRunning) {
				return;
			} else {

				// Writing the flag before reading rows lets a start that arrives during this run
				// see it and return early.
				loggerUtility.setSharedPreferences(IS_RUNNING, true);
				isServiceRunning = true;
				
				final ArrayList<LoggerModel> loggerModels = loggerPersistent.getLoggedData(limit);

				if (loggerModels.size() > 0) {
					requestBuilder = new RemoteLoggerRequestBuilder(RemoteLoggerRequestBuilder.TYPE_VALUE,
							RemoteLoggerRequestBuilder.ENTITY_VALUE, RemoteLoggerRequestBuilder.ACTION_VALUE);

					for (final LoggerModel loggerModel : loggerModels) {
						requestBuilder.put(loggerModel.getData());
					}

					final String request = requestBuilder.build().toString();
					requestHeader.setRequestBody(request);
					final Response response = networkManager.sendPostRequest(url, requestHeader);

					// Sent rows are deleted only when the call succeeds and the status reads
					// SUCCESS in any letter case; expired rows are pruned whenever the call
					// succeeds.
					if (response.isSuccess()) {
						if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
							loggerPersistent.deleteEntityWithRowids(loggerModels);
						}
						loggerPersistent.deleteOlderRecords();
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed; the flag stays set until onDestroy clears
			// it.
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loggerUtility.setSharedPreferences(IS_RUNNING, false);
		this.stopSelf();

	}
}

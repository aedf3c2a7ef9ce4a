/*
 * Runs the app's data sync against the server URL from resources and reports progress and results
 * back to the screen that started it. A configuration step builds the login payload, an authorized
 * JSON request header, network and persistence services and a custom sync facade with one queued
 * module of entities, and registers this object as the facade's observer. startSync launches a
 * background task that runs the facade's syncAll, while the facade's update, exit and cancel
 * callbacks change the shared flags and the progress dialog. When the task ends it dismisses the
 * dialog, broadcasts a refresh and either shows a failure toast or calls the completion callback.
 */
package com.dratevan.lodha.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.CommunicationChannel;
import com.dratevan.lodha.common.view.CustomSyncProgressDialog;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.NetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.synccore.sync.DefaultSyncFacade;
import com.dratevan.synccore.sync.ISyncObserver;
import com.dratevan.synccore.sync.communication.DefaultSyncCommunication;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.sync.persistance.DefaultSyncPersistenceService;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.DefaultSyncRequestBuilder;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;
import com.dratevan.synccore.sync.state.ISyncState;

import java.util.ArrayList;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the facade's observer so progress, exit and cancel events land in the flags that
 * startSync and the task's post-execute step read.
 */
public class SyncWraper implements ISyncObserver {

	public static final int PAGE_SIZE = 2000;
	public static final int PAGE_SIZE_USER = 2000;
	/**
	 * The wrapper built by the last getInstance call; it is replaced on every call.
	 */
	private static SyncWraper instance;
	private ISyncRequestBuilder syncRequestBuilder;
	private ISyncCommunicationService syncCommunicationService;
	private DefaultSyncFacade syncFacade;
	private ISyncConfig synConfigurationManager;
	private ISyncPersistenceService syncPersistenceService;
	private JSONObject userjson;
	private JSONObject queryMap;
	public String strModule = "";
	private String reason;
	/**
	 * Sync state list declared here but not read or written by the methods shown.
	 */
	private List<ISyncState> state;
	private String userName = "";
	private List<String> entityNames = new ArrayList<String>();

	/**
	 * Static, so the dialog shown by one wrapper's task is the one later wrappers update and
	 * dismiss.
	 */
	private static CustomSyncProgressDialog pSyncDialog;
	private Handler progressHandler;
	/**
	 * True when no sync is running from this wrapper's point of view; startSync starts a task only
	 * while it is true, and it begins true.
	 */
	private boolean isSyncStop = true;
	private boolean isSyncCancelled = false;
	private Context activityContext;
	/**
	 * An empty value selects the full attendance sync; any other value selects the feedback-only
	 * sync and its three-flag callback.
	 */
	private String feedbackEntity = "";
	private boolean isFeedbackAdded = false;
	private boolean isFeedbackModified = false;
	private boolean isFeedbackDeleted = false;
	private boolean isSyncCompleted = false;
	
	/**
	 * Set to "true" after a feedback sync finishes, for other code to read.
	 */
	public static String checkSync = "";

	SyncCompletionCallBack syncCompletionCallBack;

	/**
	 * activityContext must be assigned before loadConfiguration, which reads resources and
	 * preferences through it.
	 */
	private SyncWraper(Context context, SyncCompletionCallBack pSyncCompletionCallBack) {
		activityContext = context;
		syncCompletionCallBack = pSyncCompletionCallBack;
		loadConfiguration();
	}

	/**
	 * strModule is set before loadConfiguration so its debug log there shows the module.
	 */
	private SyncWraper(Context context, SyncCompletionCallBack pSyncCompletionCallBack, String pModule) {
		activityContext = context;
		syncCompletionCallBack = pSyncCompletionCallBack;
		strModule = pModule;
		loadConfiguration();
		DratevanLogger.debug("SyncWraper:: SyncWraper():: strModule:: " + strModule);
	}

	/**
	 * Always builds a new wrapper, which also reloads the whole configuration; earlier wrappers
	 * keep their own facades.
	 */
	public static SyncWraper getInstance(Context context, SyncCompletionCallBack pSyncCompletionCallBack) {
		instance = new SyncWraper(context, pSyncCompletionCallBack);
		return instance;
	}

	public static SyncWraper getInstance(Context context, SyncCompletionCallBack pSyncCompletionCallBack, String pModule) {
		instance = new SyncWraper(context, pSyncCompletionCallBack, pModule);
		return instance;
	}

	public void loadConfiguration() {
		synConfigurationManager = SyncConfigurationManager.getInstance();
		synConfigurationManager.setSyncLogsEnabled(true);

		// Each string in this resource array is used as an entity name for the single module
		// queued below.
		String attendanceModules[] = activityContext.getResources().getStringArray(R.array.Attendance_Module);

		DratevanLogger.debug("SyncWraper:: loadConfiguration():: strModule:: " + strModule);

		// entities of the module to sync
		List<String> list_of_entity_for_module_one = new ArrayList<String>();
		String entityUser = "";

		for (int i = 0; i < attendanceModules.length; i++) {
			list_of_entity_for_module_one.add(attendanceModules[i]);
		}

		DratevanLogger.info("SyncWraper : entityUser " + entityUser);

		// Must run before the facade is built, because it sets syncRequestBuilder and userName
		// that the facade constructor receives.
		initializeUserJson();

		ArrayList<String> exitCases = new ArrayList<String>();
		// A sync that meets either of these server messages is ended by the sync core and reported
		// through syncExitFor.
		exitCases.add("There is a new version available. Please upgrade your application.");
		exitCases.add("Authentication Failed");
		synConfigurationManager.setSyncExitCases(exitCases);
		RequestHeader requestHeader = new RequestHeader();
		CommunicationChannel communicationChannel = CommunicationChannel.getInstance(activityContext);

		// Get authorized header from Communication channel.
		requestHeader = communicationChannel.getAuthorizedHeader(requestHeader);

		requestHeader.setHeaderValueForFieldContentType("application/json");

		// Initialization of network manager
		INetworkManager networkManager = new NetworkManager(activityContext);

		// Enable/Disable logs
		networkManager.setIsLogEnabled(true);

		// Set sync url, request header and network manager to sync communication service
		syncCommunicationService = new DefaultSyncCommunication();
		syncCommunicationService.setSyncUrl(activityContext.getResources().getString(R.string.SERVER_URL));
		syncCommunicationService.setRequestHeader(requestHeader);
		syncCommunicationService.setNetworkManager(networkManager);

		// persistent service to store the sync data / information from server
		syncPersistenceService = DefaultSyncPersistenceService.getPersistenceService(activityContext);

		// Building a new facade here drops observers added to any earlier facade; only this
		// wrapper is registered again below.
		syncFacade = new CustomDefaultSyncFacade(syncPersistenceService, syncCommunicationService, syncRequestBuilder,userName,activityContext);

		// Entity states are fetched for the listed names, grouped into one module and queued, so
		// syncAll processes these entities as one unit.
		List<ISyncState> entitystate = syncFacade.getEntitySyncStatesFor(list_of_entity_for_module_one);
		ISyncState modulesyncstate = syncFacade.createModuleWithEntities(entitystate);
		syncFacade.addModuleInSyncQueue(modulesyncstate);

		syncFacade.addObserver(this);
	}
	
	

	// Loads a partial configuration to sync only the feedback entity
	public void loadConfigurationForFeedback() {
		synConfigurationManager = SyncConfigurationManager.getInstance();
		synConfigurationManager.setSyncLogsEnabled(true);

		initializeUserJson();

		ArrayList<String> exitCases = new ArrayList<String>();
		exitCases.add("There is a new version available. Please upgrade your application.");
		exitCases.add("Authentication Failed");
		synConfigurationManager.setSyncExitCases(exitCases);
		RequestHeader requestHeader = new RequestHeader();
		CommunicationChannel communicationChannel = CommunicationChannel.getInstance(activityContext);

		// Get authorized header from Communication channel.
		requestHeader = communicationChannel.getAuthorizedHeader(requestHeader);
		
		requestHeader.setHeaderValueForFieldContentType("application/json");

		// Initialization of network manager
		INetworkManager networkManager = new NetworkManager(activityContext);

		// Enable/Disable logs
		networkManager.setIsLogEnabled(true);

		// Set sync url, request header and network manager to sync communication service
		syncCommunicationService = new DefaultSyncCommunication();
		syncCommunicationService.setSyncUrl(activityContext.getResources().getString(R.string.SERVER_URL));
		syncCommunicationService.setRequestHeader(requestHeader);
		syncCommunicationService.setNetworkManager(networkManager);

		// persistent service to store the sync data / information from server
		syncPersistenceService = DefaultSyncPersistenceService.getPersistenceService(activityContext);

		// Replaces the facade built by loadConfiguration, so observers added earlier through
		// addObserver must be added again.
		syncFacade = new CustomDefaultSyncFacade(syncPersistenceService, syncCommunicationService, syncRequestBuilder,userName,activityContext);

		List<String> list_of_entity_for_module_one = new ArrayList<String>();
		// Only the feedback entity is queued, which is why update sees feedback substates on this
		// path.
		list_of_entity_for_module_one.add(activityContext.getResources().getString(R.string.entity_feedbacks));
		List<ISyncState> entitystate = syncFacade.getEntitySyncStatesFor(list_of_entity_for_module_one);
		ISyncState modulesyncstate = syncFacade.createModuleWithEntities(entitystate);
		syncFacade.addModuleInSyncQueue(modulesyncstate);

		syncFacade.addObserver(this);
	}

	/**
	 * Builds the login payload the request builder attaches to requests: client type, the stored
	 * password passed through AES.encrypt, login name, a version-check flag, app version and
	 * stored IMEI.
	 */
	private void initializeUserJson() {
		// creating userdata for user func
		userjson = new JSONObject();
		try {
			DratevanSecurePreferences dratevanSecurePreferences = new DratevanSecurePreferences(activityContext,
					"lodhaPreference", "go4it*1", true);
			userjson.put("client", "android");
			userjson.put("password", AES.encrypt(dratevanSecurePreferences.getString(activityContext.getResources().getString(R.string.password))));
			userName = dratevanSecurePreferences.getString(activityContext.getResources().getString(R.string.user_name));
			userjson.put("login", userName);
			userjson.put("checkVersion", true);
			userjson.put("version", DratevanUtilityManager.getApplicationVersion(activityContext));
			userjson.put("imei", dratevanSecurePreferences.getString(activityContext.getResources().getString(R.string.imei)));

			queryMap = new JSONObject();
			queryMap.put("userName", dratevanSecurePreferences.getString(activityContext.getResources().getString(R.string.user_name)));
			// Requests are paged with PAGE_SIZE_USER records per page, 2000 at present.
			syncRequestBuilder = new DefaultSyncRequestBuilder(PAGE_SIZE_USER, userjson);
		} catch (JSONException e) {
			// On a JSON error the stack trace is printed and the builder keeps its previous value,
			// which is null on the first configuration.
			e.printStackTrace();
		}
	}

	/**
	 * Marks the sync as stopped and cancelled before telling the facade, so startSync can run
	 * again and a feedback run skips its completion callback.
	 */
	@Override
	public void currentSyncCancelled() {
		isSyncStop = true;
		isSyncCancelled = true;
		syncFacade.cancelCurrentSync();
	}

	/**
	 * Stores the exit reason; a non-empty reason makes the post-execute step show a failure toast
	 * instead of calling the completion callback.
	 */
	@Override
	public void syncExitFor(String reason, Object state) {
		isSyncStop = true;
		this.reason = reason;
	}

	/**
	 * Called by the facade with the entity being synced, its stage and a progress percentage.
	 */
	@Override
	public void update(String entity, String substate, float progress) {
		DratevanLogger.debug(" entity " + substate);
		// Feedback flags change only for the feedback entity, each on its own stage's outcome:
		// "Added" sets the added flag and "No Records Added" clears it, and so on for modified and
		// deleted. Other substates leave them. The values reported later come from the last
		// feedback sync.
		if (activityContext.getResources().getString(R.string.entity_feedbacks).equalsIgnoreCase(entity)) {
			if (substate.equalsIgnoreCase("No Records Added"))
				isFeedbackAdded = false;
			else if (substate.equalsIgnoreCase("Added"))
				isFeedbackAdded = true;

			if (substate.equalsIgnoreCase("No Records Modified"))
				isFeedbackModified = false;
			else if (substate.equalsIgnoreCase("Modified"))
				isFeedbackModified = true;

			if (substate.equalsIgnoreCase("No Records Deleted"))
				isFeedbackDeleted = false;
			else if (substate.equalsIgnoreCase("Deleted"))
				isFeedbackDeleted = true;
		}
		// Progress is shown only if a dialog is open and a handler exists; posting to the
		// main-looper handler keeps dialog changes on the UI thread.
		if (pSyncDialog != null && pSyncDialog.isShowing() && progressHandler != null) {
			progressHandler.post(new Runnable() {
				public void run() {

					// The float is truncated, so 45.7 shows as 45.
					pSyncDialog.setProgress((int) progress);
					pSyncDialog.setMessage("Please wait, Sync is in progress.\n Currently Syncing : " + entity);
				}
			});
		}
		// Above 99 percent the run counts as finished, so the next startSync call is accepted even
		// before the task's post-execute step runs.
		if (progress > 99.0) {
			isSyncStop = true;
		}
	}

	/**
	 * Starts the full sync. A call while isSyncStop is false does nothing, and nothing here resets
	 * it when the task ends; only update, syncExitFor, currentSyncCancelled and stopSync do.
	 */
	public void startSync() {
		try {
			if (isSyncStop) {
				{
					isSyncStop = false;
					isSyncCancelled = false;
					// From API 11 the task runs on the shared thread pool, so it does not wait
					// behind other AsyncTasks on the default serial executor.
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new SyncTask().execute();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the entity before checking isSyncStop, so a refused call still switches later runs to
	 * the feedback path.
	 */
	public void startSync(String feedbackEntity) {
		try {
			this.feedbackEntity = feedbackEntity;
			if (isSyncStop) {
				{
					isSyncStop = false;
					isSyncCancelled = false;
					// Clears the three feedback flags so the callback reports only this run's
					// results.
					isFeedbackAdded = false;
					isFeedbackModified = false;
					isFeedbackDeleted = false;
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new SyncTask().execute();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts only while a sync is marked running; the facade is cancelled first and the flag is then
	 * set so startSync can start again.
	 */
	public void stopSync() {
		if (!isSyncStop) {
			DratevanLogger.debug("Lodha", "Stopping Sync");
			syncFacade.cancelCurrentSync();
			isSyncStop = true;
		}
	}

	/**
	 * Delegates to the current facade, so observers must be added after any call that rebuilds it.
	 */
	public void addObserver(ISyncObserver currentobserver) {
		this.syncFacade.addObserver(currentobserver);
	}

	public void removeObserver(ISyncObserver currentobserver) {
		this.syncFacade.removeObserver(currentobserver);
	}

	class SyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shows a non-cancelable 0 to 100 progress dialog only for a full sync that is not a
		 * background sync and has a context; the handler created here is what lets update post
		 * progress.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			DratevanLogger.debug("SyncWraper:: SyncTask onPreExecute:: " + Constants.FROM_SYNC_BACKGROUND_FLAG);
			try {
				if ("".equalsIgnoreCase(feedbackEntity) && Constants.FROM_SYNC_BACKGROUND_FLAG.equals("false")
						&& activityContext != null) {
					progressHandler = new Handler(Looper.getMainLooper());

					progressHandler.post(new Runnable() {
						public void run() {

							pSyncDialog = new CustomSyncProgressDialog(activityContext, "Syncing", "Syncing ...",
									ProgressDialog.STYLE_HORIZONTAL, "");

							pSyncDialog.setProgress(0);
							pSyncDialog.setMax(100);
							pSyncDialog.setCancelable(false);
							pSyncDialog.show();
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The constructor already loads the configuration, so the full path reloads only
				// when the facade is null; the feedback path rebuilds the facade each time one
				// already exists.
				if(feedbackEntity.equalsIgnoreCase("")){
					if (syncFacade == null) {
						loadConfiguration();
					}
				}else{
					DratevanLogger.info("SyncTask feedbackEntity : "+feedbackEntity);
					if(syncFacade != null){
						DratevanLogger.info("SyncTask loadConfigurationForFeedback  : "+feedbackEntity);
						loadConfigurationForFeedback();
					}
				}
				// If the facade is still null this call throws; the catch stores the exception
				// text in reason so the post-execute step reports it as a failure.
				syncFacade.syncAll();
			} catch (Exception e) {
				DratevanLogger.error(e);
				reason = e.toString();
				Utility.writeLogs(e.toString(), "SyncWraper", " Sync Task doInBackground ", "" + Thread.currentThread().getStackTrace()[2].getLineNumber());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The dialog is dismissed first, and the refresh broadcast is sent on both the
				// success and failure paths.
				if (pSyncDialog != null && pSyncDialog.isShowing()) {
					pSyncDialog.dismiss();
				}
				 
				Intent iChannel = new Intent("com.dratevan.lodha.home.view.HomeActivity");
				iChannel.putExtra("Message", "refresh");
				activityContext.sendBroadcast(iChannel);
				
				
				// The full sync reports failure as a toast and success through the no-argument
				// callback.
				if(feedbackEntity.equalsIgnoreCase("")){
					// reason is set by syncExitFor or a failed syncAll and is not cleared when a sync starts.
					if (reason != null && !"".equals(reason)) {
						// The toast reads "Sync failed, " followed by the reason, for example
						// "Sync failed, Authentication Failed".
						if (activityContext != null) {
							Toast.makeText(activityContext,
									"Sync failed " + (reason == null ? "." : ", " + reason), Toast.LENGTH_LONG).show();
						}
					} else {
						if (activityContext != null) {
							DratevanLogger.debug("syncCompletionCallBack:: "+syncCompletionCallBack);
						}
						if (syncCompletionCallBack != null) {
							syncCompletionCallBack.isSyncCompletionCallBack();
						}
					}
				
				}else{
					checkSync = "true"; 
					// The callback is skipped for a cancelled run; setting the flag afterwards
					// stops a second report until startSync clears it again.
					if (syncCompletionCallBack != null && !isSyncCancelled) {
						syncCompletionCallBack.isSyncCompletionCallBack(isFeedbackAdded, isFeedbackModified, isFeedbackDeleted);
						isSyncCancelled = true;
					}

				}
				
				} catch (Exception e) {
				// Errors here are logged and written to the app log with the caller's line number,
				// and are not passed on.
				e.printStackTrace();
				DratevanLogger.info("SyncWraper  printStackTrace : ", "printStackTrace");
				Utility.writeLogs(e.toString(), "SyncWraper", "Sync Task Post Execute", "" + Thread.currentThread().getStackTrace()[2].getLineNumber());
			}
		}
	}

}

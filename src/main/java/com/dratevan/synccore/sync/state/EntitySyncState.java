/*
 * Pulls one entity's changes from a server in a fixed sequence: an init request that returns page
 * counts per change kind, then every add, modify and delete page, each saved through the
 * persistence service, then a completion request whose reply is stored as the new last sync date.
 * Fields such as the current change kind, page counters and progress are shared across these
 * steps, so they must run in doSync's order after clearValues. Every server reply passes through
 * validateResponse, which can set the cancel flag and tell the observer to stop. Progress is
 * reported to the observer as a value from 0 to 100.
 */
package com.dratevan.synccore.sync.state;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.network.communication.Response;
import com.dratevan.synccore.sync.ISyncProgress;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntitySyncState extends GenericSyncState implements ISyncProgress {

	/** The Constant ADD. */
	protected static final int ADD = 0;

	/** The Constant MODIFY. */
	protected static final int MODIFY = 1;

	/** The Constant DELETE. */
	protected static final int DELETE = 2;

	/** The Constant COMPLETE. */
	protected static final int COMPLETE = 3;

	/** The total page count. */
	private int totalPageCount;

	/** The current page number. */
	private int currentPageNumber;

	/**
	 * Starts as "0" after clearValues and is replaced by the persisted value in initSync; every
	 * request of one run sends it unchanged.
	 */
	String lastSyncDate;

	float progressValue;

	/**
	 * Holds one of the int constants, not an enum ordinal; it picks the page-count slot, the
	 * action string and the persistence call, and in validateResponse it selects the completion
	 * branch.
	 */
	int currentEntityState;

	protected IJSONParser jsonParser = JSONParser.getInstance();

	/**
	 * Five enum phases, so each finished phase is worth 20 percent; the int constants ADD=0,
	 * MODIFY=1, DELETE=2 index pageCountArray, while the enum ordinals for the same phases are one
	 * higher because INIT comes first.
	 */
	private static final int TOTAL_ENTITY_STATES = SyncState.values().length;

	int noOfPagesAdded;

	int noOfPagesUpdate;

	int noOfPagesDeleted;

	/**
	 * Page counts per change kind, indexed by ADD, MODIFY, DELETE; clearValues resets them to
	 * zeros, so each phase loops zero times when the init reply is unusable.
	 */
	private int[] pageCountArray;

	private JSONObject queryParameterMap;

	public EntitySyncState(String entityState, ISyncPersistenceService syncPersistenceService, ISyncCommunicationService syncCommunicationService,
			ISyncRequestBuilder syncRequestBuilder) {
		super(entityState, syncPersistenceService, syncCommunicationService, syncRequestBuilder);

	}

	public enum SyncState {
		INIT, ADD, MODIFY, DELETE, COMPLETE;
	}

	@Override
	public void clearValues() {
		// reset all values before a sync
		this.totalPageCount = 0;
		this.currentPageNumber = 0;
		this.lastSyncDate = "0";
		this.progressValue = 0f;
		this.currentEntityState = ADD;
		this.noOfPagesAdded = 0;
		this.noOfPagesUpdate = 0;
		this.noOfPagesDeleted = 0;
		this.pageCountArray = new int[] { noOfPagesAdded, noOfPagesUpdate, noOfPagesDeleted };
		// Clearing the flag here lets an instance that was cancelled run again on the next sync
		// call.
		isSyncCancelled = false;

	}

	@Override
	public void doSync() {

		if (!isSyncCancelled) {
			initSync();
			syncEntityState(ADD);
			syncEntityState(MODIFY);
			syncEntityState(DELETE);
			completeSync(COMPLETE);
		}

	}

	/**
	 * Inits the sync.
	 */
	protected void initSync() {
		if (!isSyncCancelled) {
			syncPersistenceService.createTable(entityName);
			// Fetched once per run from the observer and reused in the init, page and completion
			// requests.
			queryParameterMap = observer.getQueryParameterMap(entityName);

			this.lastSyncDate = this.syncPersistenceService.getLastSyncDate(this.entityName);

			String syncRequest = this.syncRequestBuilder.createSyncInitRequest(this.entityName, this.lastSyncDate, this.queryParameterMap);

			// The observer computes a digest over the exact request string, and the digest is sent
			// alongside it.
			String requestDigest = observer.getRequestDigest(syncRequest);

			Response response = this.syncCommunicationService.sendSyncRequest(syncRequest, requestDigest);
			Object syncResponse = validateResponse(response);

			// Progress becomes 20 (INIT ordinal 0: (0+1)*100/5) whether or not the reply was
			// usable.
			updateProgressValue(SyncState.INIT.ordinal());
			if (syncResponse != null) {
				this.jsonParser.setJson(syncResponse.toString());

				notifyObserver(this.entityName, "Intitiated", this.progressValue);

				// A missing count leaves the field at 0 from clearValues; a non-numeric count
				// throws NumberFormatException, which is not caught here.
				String addPages = this.jsonParser.getValue("add");
				if (addPages != null) {
					noOfPagesAdded = Integer.parseInt(addPages);

				}

				String modifyPages = this.jsonParser.getValue("modify");
				if (modifyPages != null) {
					noOfPagesUpdate = Integer.parseInt(modifyPages);
				}

				String deletePages = this.jsonParser.getValue("delete");
				if (deletePages != null) {
					noOfPagesDeleted = Integer.parseInt(deletePages);
				}
				// Rebuilt from the parsed counts because the array holds copies of the int values,
				// not references to the fields.
				pageCountArray = new int[] { noOfPagesAdded, noOfPagesUpdate, noOfPagesDeleted };
			}
		}
	}

	/**
	 * Syncs all pages of one entity state.
	 *
	 * @param entityState
	 *            the entity state (ADD or MODIFY or DELETE)
	 */
	protected void syncEntityState(int entityState) {
		String notificationMsg = "";
		if (!isSyncCancelled) {
			// entityState must be ADD, MODIFY or DELETE here, since the array has only three
			// slots.
			this.totalPageCount = pageCountArray[entityState];
			this.currentEntityState = entityState;
			String progressDetailing = "";
			if (entityState == ADD)
				progressDetailing = "Adding";
			if (entityState == MODIFY)
				progressDetailing = "Modifying";
			if (entityState == DELETE)
				progressDetailing = "Deleting";
			this.currentPageNumber = 0;

			// The cancel flag is checked before each page, so a cancel takes effect between pages,
			// not in the middle of a request.
			while (currentPageNumber < totalPageCount) {
				if (isSyncCancelled) {
					return;
				} else {
					// Progress is raised before the page is fetched: with 4 add pages after init
					// at 20, each step is 100/(5*4)=5, giving 25, 30, 35 and 40 for pages 1 to 4.
					updateProgressValueCalculater(progressValue);

					// The label is 1-based, e.g. "Adding [ 2/4 ] ".
					String progressDetailing_temp = progressDetailing + " [ " + (currentPageNumber + 1) + "/" + totalPageCount + " ] ";
					syncCurrentPage();
					notifyObserver(this.entityName, progressDetailing_temp, this.progressValue);
					this.currentPageNumber++;
				}
			}

			if (entityState == ADD) {
				// Snaps progress to the end of the phase (ADD ordinal 1 gives 40, MODIFY 60,
				// DELETE 80), even when the phase had no pages.
				updateProgressValue(SyncState.ADD.ordinal());
				notificationMsg = "Added";
			}
			if (entityState == MODIFY) {
				updateProgressValue(SyncState.MODIFY.ordinal());
				notificationMsg = "Modified";
			}
			if (entityState == DELETE) {
				updateProgressValue(SyncState.DELETE.ordinal());
				notificationMsg = "Deleted";
			}

			if (totalPageCount > 0) {

				notifyObserver(this.entityName, notificationMsg, this.progressValue);
			} else {

				notifyObserver(this.entityName, "No Records " + notificationMsg, this.progressValue);
			}
		}
	}

	/**
	 * Complete sync.
	 */
	protected void completeSync(int entityState) {

		if (!isSyncCancelled) {
			// Must be set before the request so that validateResponse returns the reply message,
			// which carries the new sync date, instead of the data array.
			this.currentEntityState = entityState;

			updateProgressValue(SyncState.COMPLETE.ordinal());

			// With no pages of any kind, no completion request is sent and the stored last sync
			// date stays as it was.
			if (noOfPagesAdded == 0 && noOfPagesUpdate == 0 && noOfPagesDeleted == 0) {

				notifyObserver(this.entityName, "Completed", this.progressValue);
			} else {
				String syncCompleteRequest = this.syncRequestBuilder
						.createSyncCompletionRequest(this.entityName, this.lastSyncDate, this.queryParameterMap);
				String requestDigest = observer.getRequestDigest(syncCompleteRequest);

				Response response = this.syncCommunicationService.sendSyncRequest(syncCompleteRequest, requestDigest);
				Object syncCompleteResponse = validateResponse(response);
				if (syncCompleteResponse != null) {
					notifyObserver(this.entityName, "Completed", this.progressValue);
					// This local variable shadows the field, so only persistence gets the new
					// date; the field keeps the date used for this run.
					String lastSyncDate = syncCompleteResponse.toString();
					if (lastSyncDate != null) {
						this.syncPersistenceService.setLastSyncDate(this.entityName, lastSyncDate);
					}
				}
			}
		}
	}

	/**
	 * Sync current page.
	 *
	 */
	public void syncCurrentPage() {

		// The action string is "add", "modify" or "delete" for the current phase, and page numbers
		// start at 0.
		String syncPageRequest = this.syncRequestBuilder.createSyncPageRequest(this.entityName, getEntityState(currentEntityState),
				this.currentPageNumber, this.lastSyncDate, this.queryParameterMap);
		String requestDigest = observer.getRequestDigest(syncPageRequest);
		Response response = this.syncCommunicationService.sendSyncRequest(syncPageRequest, requestDigest);
		Object syncPageResponse = validateResponse(response);
		if (syncPageResponse != null) {
			// The reply data is wrapped under a "data" key so the parser can read it back as a
			// list of record strings; an empty or missing list saves nothing.
			this.jsonParser.setJson("{\"data\":" + syncPageResponse.toString() + "}");
			List<String> entityRecords = this.jsonParser.getArray("data");
			if (entityRecords != null && entityRecords.size() > 0) {
				saveSyncData(entityRecords);
			}
		}

	}

	/**
	 * Any value other than the three change constants maps to an empty string.
	 */
	private String getEntityState(int entityState) {
		String entityStateStr = "";

		switch (entityState) {

		case ADD:
			entityStateStr = "add";
			break;

		case MODIFY:
			entityStateStr = "modify";
			break;

		case DELETE:
			entityStateStr = "delete";
			break;

		default:
			break;
		}

		return entityStateStr;
	}

	@Override
	public float updateProgressValueCalculater(float subProgressValue) {

		// Called only from the page loop, where currentEntityState is 0 to 2 and the count is at
		// least 1; a zero count would leave progress unchanged.
		int entityCount = this.pageCountArray[this.currentEntityState];
		if (entityCount > 0) {
			this.progressValue = ((100.0f / ((TOTAL_ENTITY_STATES) * (entityCount))) + subProgressValue);
		}
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("Entity...progress value" + this.progressValue);
		}
		return this.progressValue;

	}

	/**
	 * Update progress value.
	 *
	 * @param totalSubProgress the index of the finished sync state
	 */
	private void updateProgressValue(int totalSubProgress) {

		// For example, COMPLETE ordinal 4 gives (4+1)*100/5 = 100.
		this.progressValue = (float) (((totalSubProgress + 1) * 100.0) / TOTAL_ENTITY_STATES);

		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

			DratevanLogger.debug("Entity : " + this.entityName, "E P : " + this.progressValue);
		}
	}

	/**
	 * Dispatches the records to add, update or delete according to the current phase, does nothing
	 * once cancelled, and only logs the elapsed save time.
	 */
	protected void saveSyncData(List<String> entityRecords) {
		if (!isSyncCancelled) {
			long timeBefore = System.currentTimeMillis();

			switch (this.currentEntityState) {

			case ADD:
				this.syncPersistenceService.add(this.entityName, entityRecords);
				break;

			case MODIFY:
				this.syncPersistenceService.update(this.entityName, entityRecords);
				break;

			case DELETE:
				this.syncPersistenceService.delete(this.entityName, entityRecords);
				break;

			default:
				break;
			}

			long timeNow = System.currentTimeMillis();

			long timeToSaveInMillis = timeNow - timeBefore;

			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
				DratevanLogger.debug("Time to Save : " + timeToSaveInMillis);
			}
		}
	}

	/**
	 * Validate response.
	 *
	 * @param response the response
	 * @return the object
	 */
	private Object validateResponse(Response response) {
		try {
			String status = response.getStatus();
			int statusCode = response.getStatusCode();

			String message = response.getMessage();
			Object data = response.getData();

			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

				DratevanLogger.debug("Reponse : ", "Entity : " + this.entityName + "\nEntityState : " + this.currentEntityState + "\nisSuccess : "
						+ response.isSuccess() + "\nStatus : " + status + "\nStatusCode : " + statusCode + "\nMessage : " + message + "\nData : " + data);
			}
			// The data must parse as a JSON array on every reply, even the completion one.
			// Otherwise, as with a null response or null data, the catch returns null and the step
			// is skipped without cancelling.
			JSONArray dataArray = new JSONArray(data.toString());

			if (response.isSuccess()) {
				// the completion response hands back its message instead of the data
				if (currentEntityState == COMPLETE) {
					return message;
				}
				// A successful page with an empty array returns null, so nothing is parsed or
				// saved.
				if (dataArray != null && dataArray.length() > 0) {
					return data;
				}
				return null;
			}

			// A failed reply with status 200 stops the sync only if its message is a configured
			// exit case, and then passes the data to the observer; other status-200 failures just
			// return null and the loop goes on. Any other status code cancels, with null data.
			if (statusCode == 200) {
				List<String> enteredList = SyncConfigurationManager.getInstance().getSyncExitCases();

				if (enteredList.contains(message)) {
					isSyncCancelled = true;
					observer.syncExitFor(message, data);
				}
			} else {
				isSyncCancelled = true;
				observer.syncExitFor(message, null);

			}
			return null;

		} catch (Exception e) {

			if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {

				DratevanLogger.error(e);

			}

			return null;
		}
	}

	@Override
	public void doCancel() {
		// Only sets the flag: a request or save already running finishes, and the next check stops
		// further work.
		isSyncCancelled = true;
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("cancelCurrentSync : Entity/Generic");

		}
	}
}

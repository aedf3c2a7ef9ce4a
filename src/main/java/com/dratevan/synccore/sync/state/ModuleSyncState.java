/*
 * Runs a list of entity sync states one after another and acts as their observer, rescaling each
 * child's 0 to 100 progress into one module-wide value before passing it on. Query parameters,
 * request digests and exit notices from children are forwarded to the module's own observer, and
 * an exit or cancel stops the remaining children. The module's observer must be set before sync.
 */
package com.dratevan.synccore.sync.state;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.ISyncProgress;
import com.dratevan.synccore.sync.ISyncStateObserver;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModuleSyncState extends GenericSyncState implements ISyncStateObserver, ISyncProgress {

	ISyncState currentEntitySyncSubState;

	private List<ISyncState> totalEntitySyncSubStates;

	private int currentEntityIndex;

	private float progressValue;

	public ModuleSyncState(List<ISyncState> totalEntitySyncSubStates, ISyncPersistenceService syncPersistenceService,
			ISyncCommunicationService syncCommunicationService, ISyncRequestBuilder syncRequestBuilder) {
		super("", syncPersistenceService, syncCommunicationService, syncRequestBuilder);
		// Copies the list, so later changes to the caller's list do not affect the run order.
		this.totalEntitySyncSubStates = new ArrayList<ISyncState>(totalEntitySyncSubStates);
	}

	@Override
	public void currentSyncCancelled() {
		observer.currentSyncCancelled();

	}

	@Override
	public void clearValues() {
		// reset all values before a sync
		currentEntityIndex = 0;
		this.progressValue = 0f;
		this.isSyncCancelled = false;
	}

	@Override
	public void doSync() {

		currentEntityIndex = 0;

		while (currentEntityIndex < totalEntitySyncSubStates.size()) {
			if (!isSyncCancelled) {
				currentEntitySyncSubState = totalEntitySyncSubStates.get(currentEntityIndex);
				// Each child is wired to this module just before its run, so its progress reports
				// are rescaled here.
				currentEntitySyncSubState.setObserver(this);
				currentEntitySyncSubState.sync();
			}
			// The index advances even when cancelled, so the loop runs out without starting
			// further children.
			this.currentEntityIndex++;
		}
	}

	@Override
	public float updateProgressValueCalculater(float progressValue) {

		float totalEntity = this.totalEntitySyncSubStates.size();
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled())
			DratevanLogger.debug("previousProgressValue : " + this.progressValue);

		if (progressValue >= 100f) {
			// A child at 100 pins progress to the end of its slot: with 4 entities, index 1 gives
			// 50.
			this.progressValue = ((float) (((float) (this.currentEntityIndex + 1) / totalEntity) * 100f));

		} else {

			// Otherwise the child's share is added to the finished slots: index 1 of 4 with the
			// child at 40 gives 25 + 10 = 35.
			this.progressValue = ((float) (((float) this.currentEntityIndex / totalEntity) * 100f)
					+ ((float) (progressValue / totalEntity)));
		}

		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("currentSubProgressValue : " + progressValue, "Modified progressValue : " + this.progressValue);
			DratevanLogger.debug("Module.......progress value : " + this.progressValue);
		}
		return this.progressValue;
	}

	@Override
	public void doCancel() {
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("cancelCurrentSync : Module");
		}
		isSyncCancelled = true;
		// Until doSync has picked an entity, currentEntitySyncSubState is null.
		if (currentEntitySyncSubState != null)
			currentEntitySyncSubState.cancelTheCurrentSync();

	}

	@Override
	public void update(String entity, String state, float progress) {

		updateProgressValueCalculater(progress);
		notifyObserver(entity, state, this.progressValue);
	}

	@Override
	public JSONObject getQueryParameterMap(String entityName) {

		return observer.getQueryParameterMap(entityName);
	}

	@Override
	public void syncExitFor(String msg, Object data) {
		// Setting the module's own flag keeps doSync from starting later entities.
		isSyncCancelled = true;
		observer.syncExitFor(msg, data);

	}

	@Override
	public String getRequestDigest(String request) {

		return observer.getRequestDigest(request);
	}

}

package com.dratevan.synccore.sync;

import android.webkit.URLUtil;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.synccore.sync.communication.ISyncCommunicationService;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;
import com.dratevan.synccore.sync.persistance.ISyncPersistenceService;
import com.dratevan.synccore.sync.request.builder.ISyncRequestBuilder;
import com.dratevan.synccore.sync.state.EntitySyncState;
import com.dratevan.synccore.sync.state.ISyncState;
import com.dratevan.synccore.sync.state.ModuleSyncState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The class implements ISyncFacade for default sync functionality.
 * It has implementation of both ISyncStateObserver and ISyncProgress Interface. 
 * 
 */
public class DefaultSyncFacade implements ISyncFacade , ISyncStateObserver , ISyncProgress 
{
	/**
	 * Observers are notified in insertion order; addObserver keeps at most one entry per observer,
	 * as judged by equals.
	 */
	private List<ISyncObserver> observerList;
	private ISyncPersistenceService syncPersistenceService;
	private ISyncCommunicationService syncCommunicationService;
	private ISyncRequestBuilder syncRequestBuilder;
	/**
	 * List of the modules added for Sync.
	 */
	private List<ISyncState> moduleSyncStateList;
	
	/**
	 * Set by cancelCurrentSync and checked before each module starts; syncAll clears it at the
	 * start of every run.
	 */
	volatile Boolean isSyncCancelled = false;
	/**
	 * Set by syncExitFor to stop the remaining modules; unlike a cancel, syncAll sends no
	 * currentSyncCancelled for it.
	 */
	private Boolean isSyncCancelledForExitReason = false;
	
	/**
	 * The module now syncing; cancelCurrentSync forwards the cancel to it.
	 */
	ISyncState currentModuleSyncState;
	/**
	 * Kept as a field rather than a loop local because updateProgressValueCalculater reads it
	 * while a module reports progress.
	 */
	private int currentModuleIndex;
	float progressValue;

	public DefaultSyncFacade(ISyncPersistenceService syncPersistenceService, ISyncCommunicationService syncCommunicationService, ISyncRequestBuilder syncRequestBuilder)
	{
		this.observerList = new ArrayList<ISyncObserver>();
		this.moduleSyncStateList = new ArrayList<ISyncState>();
		this.syncPersistenceService = syncPersistenceService;
		this.syncCommunicationService = syncCommunicationService;
		this.syncRequestBuilder = syncRequestBuilder;
	}
	
	/**
	 * Validates the sync configuration and then syncs each queued module in order,
	 * stopping when the sync is cancelled or exited.
	 * 
	 */
	@Override
	public void syncAll() {
		// Flags are reset first so a cancel or exit from an earlier run cannot stop this one.
		clearValues();
		// If the URL or request builder config is invalid, nothing syncs and no observer is told.
		if(validateSyncConfiguration() == false){
			return ;
		}
		// Modules run one after another in queue order, each sync() returning before the next
		// starts. The flags are checked only between modules, so a running module stops only
		// through cancelTheCurrentSync.
		for(currentModuleIndex = 0 ; currentModuleIndex < moduleSyncStateList.size(); currentModuleIndex++)
		{
			currentModuleSyncState = moduleSyncStateList.get(currentModuleIndex);
			if(isSyncCancelled || isSyncCancelledForExitReason)
				break;
			// The facade registers itself so module progress, cancel and exit pass through it to
			// the observers.
			currentModuleSyncState.setObserver(this);
			currentModuleSyncState.sync();
		}
		
		// Observers hear about the cancel only after the loop ends. An exit reason does not reach
		// here, because syncExitFor already told them.
		if(isSyncCancelled){
			for(ISyncObserver syncObserver : observerList){
				syncObserver.currentSyncCancelled();
			}
		}
	}
	
	private boolean validateSyncConfiguration(){
		boolean isSyncUrlValid = validateUrl(syncCommunicationService.getSyncUrl());
		boolean requestBuilderValidation = syncRequestBuilder.validateConfiguration();
		
		return isSyncUrlValid && requestBuilderValidation ;
	}
	
	private boolean validateUrl(String url) {
		// The URL must pass URLUtil.isValidUrl and must not be empty.
		return (URLUtil.isValidUrl(url) && (!url.equalsIgnoreCase("")) && (url != null));
	}
	
	/**
	 * This function creates entity objects with parameter passed,
	 * and the same added in entityList.
	 * 
	 * @param entityNames List of entities need to included in sync
	 * @return List of entity objects created
	 */
	@Override
	public List<ISyncState> getEntitySyncStatesFor(List<String> entityNames){
		ArrayList<ISyncState> syncStateArray = new ArrayList<ISyncState>();
		// One EntitySyncState per name, in the same order, all sharing this facade's services. An
		// empty list gives an empty result.
		for(int i = 0; i < entityNames.size(); i++){
			ISyncState entityState = new EntitySyncState(entityNames.get(i),syncPersistenceService, syncCommunicationService, syncRequestBuilder);
			syncStateArray.add(entityState);
		}
		return syncStateArray;
	}
	
	/**
	 * This function create module with the entity added		
	 * 
	 * @param entitySyncStates list of entity objects
	 * @return returns single state of module with multiple entity
	 */
	@Override
	public ISyncState createModuleWithEntities(List<ISyncState> entitySyncStates){
		ISyncState moduleSyncState = new ModuleSyncState(entitySyncStates,syncPersistenceService,syncCommunicationService, syncRequestBuilder);
		return moduleSyncState;
	}

	/**
	 * Adds a module to the sync queue
	 * 
	 * @param moduleSyncState module to be synced
	 */
	@Override
	public void addModuleInSyncQueue(ISyncState moduleSyncState) {
		// Duplicates are not filtered, so a module queued twice syncs twice. syncAll never empties
		// the queue, so modules stay for later runs.
		moduleSyncStateList.add(moduleSyncState);
	}

	/**
	 * Add Observer to the Observer List
	 * @param observer new Observer Object 
	 */
	@Override
	public void addObserver(ISyncObserver observer) {
		// contains uses equals, so an equal observer already in the list is not added again.
		if(!observerList.contains(observer))
			observerList.add(observer);
		else if(SyncConfigurationManager.getInstance().getSyncLogsEnabled())
			DratevanLogger.warn("Duplicate Observer is been Added");
			
	}

	/**
	 * Removes Observer from the Observer List
	 * @param observer Observer Object to remove
	 */
	@Override
	public void removeObserver(ISyncObserver observer) {
		observerList.remove(observer);
	}
	
	/**
	 * Cancel the Current Sync called by user.
	 */
	@Override
	public void cancelCurrentSync(){
		isSyncCancelled = true;
		if(currentModuleSyncState != null)
			currentModuleSyncState.cancelTheCurrentSync();
	}
	
	/**
	 * inform to all observers that sync is been cancel
	 */
	@Override
	public void currentSyncCancelled() {
		for(ISyncObserver syncObserver : observerList){
			syncObserver.currentSyncCancelled();
		}
	}
	
	/**
	 * Calculate the Progress value based on module counts,
	 * the current module index and the progress within the current module. 
	 */
	@Override
	public float updateProgressValueCalculater(float currentSubProgressValue)
	{
		// Float count, so the division is not truncated. With 4 modules, index 1 and sub progress
		// 50: 1/4*100 + 50/4 = 37.5. Sub progress of 100 or more gives (1+1)/4*100 = 50.
		float totalModuleSubStatesCount = moduleSyncStateList.size();
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("previousProgressValue : " + progressValue, "totalModuleSubStatesCount : "+ totalModuleSubStatesCount);
			DratevanLogger.debug("currentModuleIndex : " + currentModuleIndex);
		}
		
		if(currentSubProgressValue>=100)
		{
			progressValue = (( currentModuleIndex+1) / totalModuleSubStatesCount * 100F);
		}else
		{
			progressValue= ((currentModuleIndex / totalModuleSubStatesCount * 100F) + (currentSubProgressValue/totalModuleSubStatesCount));
		}
		if (SyncConfigurationManager.getInstance().getSyncLogsEnabled()) {
			DratevanLogger.debug("currentSubProgressValue : " + currentSubProgressValue, "progressValue : " + progressValue);
		}
		return progressValue;
	}
	
	@Override
	public void update(String entity, String substate , float progress) {
		// Observers receive the overall progressValue, not the module's raw progress.
		updateProgressValueCalculater(progress);
		for (int i = 0; i < observerList.size(); i++) 
		{
			observerList.get(i).update(entity, substate, progressValue);
		}
	}

	@Override
	public String getRequestDigest(String requestBody) {
		return "";
	}

	@Override
	public JSONObject getQueryParameterMap(String entityName) {
		return new JSONObject();
	}
	
	/**
	 * inform to all observers that sync is been stop for some specific case
	 */
	
	@Override
	public void syncExitFor(String reason,Object data){
		// Only sets the flag; the current module runs until it returns, then the loop stops.
		isSyncCancelledForExitReason = true;
		for(ISyncObserver syncObserver : observerList){
			syncObserver.syncExitFor(reason, data);
		}
	}
	
	private void clearValues(){
		currentModuleIndex = 0;
		isSyncCancelled = false;
		isSyncCancelledForExitReason = false;
		progressValue =0F;
	}
}

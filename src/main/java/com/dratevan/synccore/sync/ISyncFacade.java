package com.dratevan.synccore.sync;

import com.dratevan.synccore.sync.state.ISyncState;

import java.util.List;

/**
 * This interface is used for all the sync functionality
 *
 */
public interface ISyncFacade 
{
	/**
	 * This function calls individual modules synchronization and starts the synchronization
	 */
	void syncAll();
	
	/**
	 *  This function creates entity based on entity name passed to it
	 *   
	 *  @param entityNames : list of entities to be included in sync 
	 *  @return entityStates : returns a list of entity objects 
	 */
	List<ISyncState> getEntitySyncStatesFor(List<String> entityNames);
	
	/**
	 *  This function creates a module from the given entity states
	 *   
	 *  @param entitySyncStates : entity state to be included in sync to create Module 
	 *  @return ModuleSyncState : Module created contains entity states of passed as parameter
	 */
	ISyncState createModuleWithEntities(List<ISyncState> entitySyncStates);

	/**
	 *  This function adds module to a module state list
	 *   
	 *  @param moduleSyncState : module to be added
	 */
	void addModuleInSyncQueue(ISyncState moduleSyncState);

	/**
	 *  This function adds observer to the observerList
	 *   
	 *  @param observer : observer to be added to ObserverList
	 */
	void addObserver(ISyncObserver observer);

	/**
	 *  This function removes observer from observerList
	 *   
	 *  @param observer : observer to be removed from ObserverList
	 */
	void removeObserver(ISyncObserver observer);
	
	/**
	 * This function cancels the ongoing sync request 
	 */
	void cancelCurrentSync();

}

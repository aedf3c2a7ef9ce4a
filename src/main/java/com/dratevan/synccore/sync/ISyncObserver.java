/*
 * Receives the overall progress, cancellation and exit notices that DefaultSyncFacade relays to
 * each registered observer.
 */
package com.dratevan.synccore.sync;

public interface ISyncObserver
{
	void update(String title, String substate, float progress);
	
	void currentSyncCancelled();
	
	void syncExitFor(String reason,Object data);
}

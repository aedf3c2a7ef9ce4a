package com.dratevan.synccore.sync;

import org.json.JSONObject;

/**
 * Callbacks that a sync state uses to report progress, cancellation and exit, and to fetch query
 * parameters and a request digest; DefaultSyncFacade registers itself through setObserver.
 */
public interface ISyncStateObserver {
	void update(String title, String substate, float progress);

	void currentSyncCancelled();

	void syncExitFor(String reason, Object data);
	
	JSONObject getQueryParameterMap(String entity);

	String getRequestDigest(String requestBody);
}

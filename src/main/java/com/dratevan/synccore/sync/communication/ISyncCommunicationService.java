/*
 * Contract for sending sync requests and holding their settings. DefaultSyncFacade checks
 * getSyncUrl with its URL validation before any module syncs, so a missing or invalid URL stops
 * the whole sync.
 */
package com.dratevan.synccore.sync.communication;

import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

public interface ISyncCommunicationService {

	Response sendSyncRequest(String syncRequest, String requestDigest);
	
	void setNetworkManager(INetworkManager manager);
	
	INetworkManager getNetworkManager();
	
	void setSyncUrl(String integrationURL);
	
	void setRequestHeader(RequestHeader requestHeader);
	
	String getSyncUrl();
	
	void setRequestDigestKey(String requestDigestKey);
}

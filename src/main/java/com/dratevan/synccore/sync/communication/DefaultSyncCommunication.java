/*
 * Sends a sync request body as a POST to the stored sync URL through the stored network manager,
 * reusing one request header object for every call. The network manager and request header must be
 * set before sendSyncRequest is called, or it fails with a NullPointerException.
 */
package com.dratevan.synccore.sync.communication;

import static com.dratevan.synccore.sync.configration.CoreConstants.EMPTY_STRING;

import com.dratevan.network.communication.INetworkManager;
import com.dratevan.network.communication.RequestHeader;
import com.dratevan.network.communication.Response;

public class DefaultSyncCommunication implements ISyncCommunicationService{
	
	private RequestHeader _requestHeader;
	private INetworkManager _networkManager;
	private String integrationURL;
	private String requestDigestKey = EMPTY_STRING;


	@Override
	public Response sendSyncRequest(String syncRequest, String requestDigest) {
		// The same header object is reused, so each call overwrites the body left by the previous
		// call.
		_requestHeader.setRequestBody(syncRequest);
		// The digest header is added only after setRequestDigestKey has stored a key other than
		// EMPTY_STRING, and only when a digest is supplied.
		if (!requestDigestKey.equalsIgnoreCase(EMPTY_STRING) && requestDigest != null) {
			_requestHeader.addHeaderFields(requestDigestKey, requestDigest);
		}
		Response response = _networkManager.sendPostRequest(integrationURL,_requestHeader);
		return response;
	}

	@Override
	public void setNetworkManager(INetworkManager networkManager) {
		this._networkManager = networkManager;
	}

	@Override
	public INetworkManager getNetworkManager() {
		return _networkManager;
	}

	@Override
	public void setSyncUrl(String url) {
		integrationURL = url;
	}

	@Override
	public void setRequestHeader(RequestHeader requestHeader) {
		this._requestHeader = requestHeader;
	}

	@Override
	public String getSyncUrl() {
		return integrationURL;
	}
	
	@Override
	public void setRequestDigestKey(String requestDigestKey){
		this.requestDigestKey = requestDigestKey; 
	}
}

/*
 * Turns sync calls into serialized JSON request strings. Each call hands off to a dedicated header
 * builder, which stamps the user object and page size fixed at construction onto init, page and
 * completion requests.
 */
package com.dratevan.synccore.sync.request.builder;

import com.dratevan.android.component.logging.DratevanLogger;

import org.json.JSONObject;

/**
 * The Class DefaultSyncRequestBuilder.
 */
public class DefaultSyncRequestBuilder implements ISyncRequestBuilder {

	/** The page size. */
	private int pageSize;

	/** The user json. */
	private JSONObject userJson;


	/**
	 * Instantiates a new default sync request builder.
	 *
	 * @param pageSize the page size
	 * @param userJson the user json
	 */
	public DefaultSyncRequestBuilder(int pageSize, JSONObject userJson) {

		this.pageSize = pageSize;

		this.userJson = userJson;

	}

	@Override
	public String createSyncInitRequest(String entityName, String lastSyncDate, JSONObject queryParameterMap) {

		return new SyncInitRequestBuilder(entityName, this.userJson, lastSyncDate, this.pageSize, queryParameterMap).build().toString();

	}

	@Override
	public String createSyncPageRequest(String entityName, String action, int pageNumber, String lastSyncDate, JSONObject queryParameterMap) {

		return new SyncPageRequestBuilder(entityName, action, this.userJson, lastSyncDate, this.pageSize, pageNumber, queryParameterMap).build().toString();

	}

	@Override
	public String createSyncCompletionRequest(String entityName, String lastSyncDate, JSONObject queryParameterMap) {

		// The action argument is the literal "completion", and no page size or page number is
		// passed for completion requests.
		return new SyncCompletionRequestBuilder(entityName, "completion", this.userJson, lastSyncDate,queryParameterMap).build().toString();

	}

	@Override
	public boolean validateConfiguration() {

		boolean validCount = true;

		// Accepted page sizes are 1 to 10000 inclusive; 0, negatives and 10001 log an error and
		// make this return false rather than throw.
		if (this.pageSize <= 0 || this.pageSize > 10000) {

			DratevanLogger.error("Enter page size between 0 to 10,000");

			validCount = false;
		}

		return validCount;
	}

}

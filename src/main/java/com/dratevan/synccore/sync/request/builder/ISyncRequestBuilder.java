package com.dratevan.synccore.sync.request.builder;

import org.json.JSONObject;

/**
 * The Interface ISyncRequestBuilder.
 */
public interface ISyncRequestBuilder {

	/**
	 * Creates the sync init request.
	 *
	 * @param entityName the entity name
	 * @param lastSyncDate the last sync date
	 * @param queryParameterMap the query parameter map
	 * @return the string
	 */
	public String createSyncInitRequest(final String entityName, final String lastSyncDate, JSONObject queryParameterMap);

	/**
	 * Creates the sync page request.
	 *
	 * @param entityName   the entity name
	 * @param action       the action
	 * @param pageNumber   the page number
	 * @param lastSyncDate the last sync date
	 * @param queryParameterMap the query parameter map
	 * @return the string
	 */
	public String createSyncPageRequest(final String entityName, final String action, final int pageNumber,
			final String lastSyncDate, JSONObject queryParameterMap);

	/**
	 * Creates the sync completion request.
	 *
	 * @param entityName   the entity name
	 * @param lastSyncDate the last sync date
	 * @param queryParameterMap the query parameter map
	 * @return the string
	 */
	public String createSyncCompletionRequest(final String entityName, final String lastSyncDate, JSONObject queryParameterMap);

	/**
	 * Validate configuration.
	 *
	 * @return true, if successful
	 */
	public boolean validateConfiguration();
}

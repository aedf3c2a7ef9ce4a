package com.dratevan.synccore.sync.request.builder;

import org.json.JSONObject;

/**
 * Builds the final "sync"/"completion" request. Its data carries only the last sync date, with no
 * page size or page number.
 */
public class SyncCompletionRequestBuilder extends HeaderRequestBuilder {

    /**
     * Instantiates a new sync completion request builder.
     *
     * @param entity
     *            the entity
     * @param action
     *            the action (the request always uses "completion")
     * @param userJson
     *            the user json
     * @param lastSyncDate
     *            the last sync date
     * @param queryParameterMap
     *            the query parameter map
     */
    public SyncCompletionRequestBuilder(final String entity, final String action, final JSONObject userJson, final String lastSyncDate,
            JSONObject queryParameterMap) {

        // The action argument is ignored; the action key is always "completion".
        super("sync", entity, "completion", userJson, queryParameterMap);

        put(LAST_SYNC_DATE, lastSyncDate);

    }

}

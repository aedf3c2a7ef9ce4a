package com.dratevan.synccore.sync.request.builder;

import org.json.JSONObject;

/**
 * Builds the "sync"/"init" request. The server answers it with the page count for each change
 * kind.
 */
public class SyncInitRequestBuilder extends HeaderRequestBuilder {

    /**
     * Instantiates a new sync init request builder.
     *
     * @param entity
     *            the entity
     * @param userJson
     *            the user json
     * @param lastSyncDate
     *            the last sync date
     * @param pageSize
     *            the page size
     * @param queryParameterMap
     *            the query parameter map
     */
    public SyncInitRequestBuilder(final String entity, final JSONObject userJson, final String lastSyncDate, final int pageSize,
            JSONObject queryParameterMap) {

        super("sync", entity, "init", userJson, queryParameterMap);

        put(LAST_SYNC_DATE, lastSyncDate);

        put(PAGE_SIZE, pageSize);

        // Init always sends page number 0; real page numbering starts with the page requests.
        put(PAGE_NUMBER, 0);

    }

}

package com.dratevan.synccore.sync.request.builder;

import org.json.JSONObject;

/**
 * Requests one page of one change kind. The action is sent as given; EntitySyncState passes "add",
 * "modify" or "delete".
 */
public class SyncPageRequestBuilder extends HeaderRequestBuilder {

    /**
     * Instantiates a new sync page request builder.
     *
     * @param entity
     *            the entity
     * @param action
     *            the action
     * @param userJson
     *            the user json
     * @param lastSyncDate
     *            the last sync date
     * @param pageSize
     *            the page size
     * @param currentPageNo
     *            the page number
     * @param queryParameterMap
     *            the query parameter map
     */
    public SyncPageRequestBuilder(final String entity, final String action, final JSONObject userJson, final String lastSyncDate,
            final int pageSize, final int currentPageNo, JSONObject queryParameterMap) {

        super("sync", entity, action, userJson, queryParameterMap);

        put(LAST_SYNC_DATE, lastSyncDate);

        // Page numbers are zero based: EntitySyncState sends 0 up to pageCount - 1.
        put(PAGE_NUMBER, currentPageNo);

        put(PAGE_SIZE, pageSize);

    }

}
